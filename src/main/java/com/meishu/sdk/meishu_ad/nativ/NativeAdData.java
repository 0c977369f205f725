package com.meishu.sdk.meishu_ad.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

public class NativeAdData {

    private final NativeAdSlot adSlot;
    private final NormalMediaView mediaView;
    private final INativeAdListener adListener;
    /** Down x, down y, up x, up y of the last touch, as TouchPositionListener records them. */
    private final int[] touchPositions = new int[4];
    private IDrawAd.InteractionListener interactionListener;

    public NativeAdData(NativeAdSlot adSlot, NormalMediaView mediaView, INativeAdListener adListener) {
        this.adSlot = adSlot;
        this.mediaView = mediaView;
        this.adListener = adListener;
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }

    public View getMediaView() {
        return mediaView;
    }

    public View getAdView() {
        return mediaView;
    }

    public int[] getTouchPositions() {
        return touchPositions;
    }

    /**
     * Hands the media listener to the video, and reports the exposure once the container is
     * attached to a window.
     */
    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener mediaListener) {
        mediaView.setMediaListener(mediaListener);
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adListener.onADExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    public void setInteractionListener(IDrawAd.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
