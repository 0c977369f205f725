package com.meishu.sdk.platform.ms.recycler;

import android.content.Context;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

/**
 * The media listener that the video is bound to: passes each video event on to the wrapper's
 * listener. The context and the slot are taken as the wrapper hands them; the events need neither.
 */
public class MeishuAdMediaListenerAdapter implements RecyclerAdMediaListener {

    private final RecyclerAdMediaListener listener;

    public MeishuAdMediaListenerAdapter(Context context, NativeAdSlot adSlot, RecyclerAdMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoLoaded() {
        listener.onVideoLoaded();
    }

    @Override
    public void onVideoStart() {
        listener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        listener.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        listener.onVideoResume();
    }

    @Override
    public void onVideoCompleted() {
        listener.onVideoCompleted();
    }

    @Override
    public void onVideoError() {
        listener.onVideoError();
    }
}
