/*
 * A loaded draw ad: its view, plus a listener that is told of clicks.
 */
package com.meishu.sdk.core.ad.draw;

import android.view.View;

public interface IDrawAd {

    View getAdView();

    void setInteractionListener(InteractionListener listener);

    interface InteractionListener {

        void onAdClicked();
    }
}
