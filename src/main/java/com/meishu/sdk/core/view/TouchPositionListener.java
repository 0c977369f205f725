package com.meishu.sdk.core.view;

import android.view.MotionEvent;

import com.meishu.sdk.meishu_ad.nativ.NativeAdData;

/**
 * Records where a touch went down and up on the ad, for the click URL's position macros.
 */
public class TouchPositionListener {

    private final NativeAdData ad;

    public TouchPositionListener(NativeAdData ad) {
        this.ad = ad;
    }

    public void onTouch(MotionEvent event) {
        int offset;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            offset = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            offset = 2;
        } else {
            return;
        }
        ad.getTouchPositions()[offset] = (int) event.getX();
        ad.getTouchPositions()[offset + 1] = (int) event.getY();
    }
}
