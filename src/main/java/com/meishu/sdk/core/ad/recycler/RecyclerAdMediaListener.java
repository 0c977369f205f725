/*
 * Video playback events that NormalMediaView reports as its player loads, plays, pauses and fails.
 */
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError();
}
