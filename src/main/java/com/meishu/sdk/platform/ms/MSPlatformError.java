/*
 * A platform error that delivers itself to a draw ad listener by posting to the main looper, so
 * the callback runs on the UI thread; a null listener is skipped.
 */
package com.meishu.sdk.platform.ms;

import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.loader.AdPlatformError;

public class MSPlatformError extends AdPlatformError {

    public MSPlatformError(String msg, int code) {
        super(msg, code);
    }

    public void post(DrawAdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdPlatformError(this));
        }
    }
}
