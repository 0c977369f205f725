/*
 * Base for platform loaders: holds the slot of type S and the AdLoader of type L, whose listener
 * of type T receives results. The context is copied from the loader once, at construction, and
 * loadAd starts the load.
 */
package com.meishu.sdk.platform.ms;

import android.content.Context;

import com.meishu.sdk.core.loader.AdLoader;

public abstract class MeishuLoader<S, L extends AdLoader<T>, T> {

    protected Context context;
    protected S adSlot;
    private final L adLoader;

    public MeishuLoader(L adLoader, S adSlot) {
        this.adLoader = adLoader;
        this.adSlot = adSlot;
        this.context = adLoader.getContext();
    }

    public S getAdSlot() {
        return adSlot;
    }

    public L getAdLoader() {
        return adLoader;
    }

    public T getLoaderListener() {
        return adLoader.getLoaderListener();
    }

    public Context getContext() {
        return context;
    }

    public abstract void loadAd();
}
