package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * The fire-and-forget callback: it runs on the request's worker thread and only logs the outcome.
 */
public class DefaultHttpGetWithNoHandlerCallback implements HttpGetBytesCallback {

    private static final String TAG = "HttpGet";

    @Override
    public void onFailure(@NotNull IOException e) {
        LogUtil.i(TAG, "request failed: " + e);
    }

    @Override
    public void onResponse(HttpResponse<byte[]> response) {
        LogUtil.d(TAG, "request answered, successful: " + response.isSuccessful());
    }
}
