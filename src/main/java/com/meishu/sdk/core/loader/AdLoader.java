/*
 * Base for loaders: keeps the context and the listener of type T that results are reported to;
 * both are fixed at construction.
 */
package com.meishu.sdk.core.loader;

import android.content.Context;

public abstract class AdLoader<T> {

    private final Context context;
    private final T loaderListener;

    protected AdLoader(Context context, T loaderListener) {
        this.context = context;
        this.loaderListener = loaderListener;
    }

    public Context getContext() {
        return context;
    }

    public T getLoaderListener() {
        return loaderListener;
    }
}
