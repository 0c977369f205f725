/*
 * Callbacks a draw ad load reports to the app: loaded, ready, exposure, render failure, errors and
 * closing.
 */
package com.meishu.sdk.core.ad.draw;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface DrawAdListener {

    void onAdExposure();

    void onAdReady(IDrawAd ad);

    void onAdError();

    void onAdRenderFail(String msg, int code);

    void onAdLoaded(IDrawAd ad);

    void onAdClosed();

    void onAdPlatformError(AdPlatformError error);
}
