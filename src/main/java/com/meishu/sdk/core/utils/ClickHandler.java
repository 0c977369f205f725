/*
 * Opens an ad's click URL in an ACTION_VIEW activity started from the ad view's context. Native
 * ads fill the position macros from their recorded touch, while draw ads pass no positions, so
 * their macros stay literal.
 */
package com.meishu.sdk.core.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.platform.ms.draw.MeishuDrawAd;

public class ClickHandler {

    /**
     * The order matches the touch positions array: down x, down y, up x, up y.
     */
    private static final String[] POSITION_MACROS = {"__DOWN_X__", "__DOWN_Y__", "__UP_X__", "__UP_Y__"};

    public static void handleClick(MeishuDrawAd ad) {
        open(ad.getAdView(), ad.getAdSlot(), null);
    }

    public static void handleClick(NativeAdData ad) {
        open(ad.getAdView(), ad.getAdSlot(), ad.getTouchPositions());
    }

    private static void open(View view, NativeAdSlot slot, int[] positions) {
        String url = slot.getClickUrl();
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Macros are replaced by index; for example, positions {10, 20, 30, 40} turn
        // p=__DOWN_X__,__DOWN_Y__,__UP_X__,__UP_Y__ into p=10,20,30,40.
        for (int i = 0; positions != null && i < positions.length; i++) {
            url = url.replace(POSITION_MACROS[i], String.valueOf(positions[i]));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start succeed even when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
