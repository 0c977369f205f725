/*
 * The draw ad handed to the app: keeps the slot it was built from, its view and the app's click
 * listener.
 */
package com.meishu.sdk.platform.ms.draw;

import android.view.View;

import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

public class MeishuDrawAd implements IDrawAd {

    private final NativeAdSlot adSlot;
    /**
     * Not final, because setAdView can swap in another view after construction.
     */
    private View adView;
    /**
     * Stays null until the app sets one, so any caller reading it must check for null.
     */
    private InteractionListener interactionListener;

    public MeishuDrawAd(NativeAdSlot adSlot, View adView) {
        this.adSlot = adSlot;
        this.adView = adView;
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }
}
