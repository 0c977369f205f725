/*
 * Outcome of an asynchronous GET: the response with its body bytes, or the IOException that ended
 * it. HttpUtil passes an IOException thrown by onResponse to onFailure.
 */
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface HttpGetBytesCallback {

    void onFailure(@NotNull IOException e);

    void onResponse(HttpResponse<byte[]> response) throws IOException;
}
