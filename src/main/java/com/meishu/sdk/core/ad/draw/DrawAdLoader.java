/*
 * Pairs the app's context with its DrawAdListener, in the AdLoader form that platform loaders read
 * from.
 */
package com.meishu.sdk.core.ad.draw;

import android.content.Context;

import com.meishu.sdk.core.loader.AdLoader;

public class DrawAdLoader extends AdLoader<DrawAdListener> {

    public DrawAdLoader(Context context, DrawAdListener listener) {
        super(context, listener);
    }
}
