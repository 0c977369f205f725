/*
 * Wraps a full-size VideoView and turns its prepared, completion and error callbacks into
 * RecyclerAdMediaListener events, which are dropped while no listener is set.
 */
package com.meishu.sdk.meishu_ad.nativ;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

import java.util.function.Consumer;

/**
 * Plays the ad's video and tells its media listener of each event. In a recycler it waits for
 * resume() instead of starting by itself when prepared.
 */
public class NormalMediaView extends FrameLayout {

    private final VideoView videoView;
    private RecyclerAdMediaListener mediaListener;
    /**
     * Must be set before the video is prepared to prevent the automatic start, because the
     * prepared callback reads it only when it fires.
     */
    private boolean recycler;
    /**
     * Stays false until the first resume, so that resume reports onVideoStart and every later one
     * reports onVideoResume.
     */
    private boolean started;

    public NormalMediaView(Context context, String videoUrl) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(player -> {
            tell(RecyclerAdMediaListener::onVideoLoaded);
            if (!recycler) {
                resume();
            }
        });
        videoView.setOnCompletionListener(player -> tell(RecyclerAdMediaListener::onVideoCompleted));
        videoView.setOnErrorListener((player, what, extra) -> {
            tell(RecyclerAdMediaListener::onVideoError);
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not call the completion listener.
            return true;
        });
        // Setting the URI starts preparation at once, which is why the listeners are wired before
        // it.
        videoView.setVideoURI(Uri.parse(videoUrl));
    }

    public void setMediaListener(RecyclerAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRecycler(boolean recycler) {
        this.recycler = recycler;
    }

    public void resume() {
        videoView.start();
        tell(started ? RecyclerAdMediaListener::onVideoResume : RecyclerAdMediaListener::onVideoStart);
        started = true;
    }

    public void pause() {
        videoView.pause();
        tell(RecyclerAdMediaListener::onVideoPause);
    }

    private void tell(Consumer<RecyclerAdMediaListener> event) {
        if (mediaListener != null) {
            event.accept(mediaListener);
        }
    }
}
