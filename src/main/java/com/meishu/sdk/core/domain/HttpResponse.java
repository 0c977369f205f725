/*
 * Immutable pair of a status code and a body; isSuccessful holds only for 2xx codes, so 204 counts
 * and 304 does not.
 */
package com.meishu.sdk.core.domain;

public class HttpResponse<T> {

    private final int code;
    private final T responseBody;

    public HttpResponse(int code, T responseBody) {
        this.code = code;
        this.responseBody = responseBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T getResponseBody() {
        return responseBody;
    }
}
