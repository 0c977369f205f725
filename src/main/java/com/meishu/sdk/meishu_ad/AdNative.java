/*
 * Turns a slot that already carries a video URL into native ad data backed by a NormalMediaView,
 * reporting to the listener synchronously within the call.
 */
package com.meishu.sdk.meishu_ad;

import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.meishu_ad.nativ.INativeAdListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;

import java.util.Collections;

public class AdNative {

    private final Context context;

    public AdNative(Context context) {
        this.context = context;
    }

    /**
     * The slot already holds the ad: makes its video ad data, or reports a slot without video.
     */
    public void loadPasterAd(NativeAdSlot adSlot, INativeAdListener listener) {
        // TextUtils.isEmpty treats null and "" alike, so either one is reported as EMPTY_SRC_URL
        // and no view is built.
        if (TextUtils.isEmpty(adSlot.getVideoUrl())) {
            listener.onADError("the ad has no video url", ErrorCodeUtil.EMPTY_SRC_URL);
            return;
        }
        // Building the view already hands the URL to its VideoView, so preparation starts here;
        // the reported list always holds exactly this one ad.
        NormalMediaView mediaView = new NormalMediaView(context, adSlot.getVideoUrl());
        listener.onADLoaded(Collections.singletonList(new NativeAdData(adSlot, mediaView, listener)));
    }
}
