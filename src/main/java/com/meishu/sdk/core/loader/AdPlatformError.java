/*
 * Immutable error holding a message and a numeric code, such as the ErrorCodeUtil values, for
 * onAdPlatformError.
 */
package com.meishu.sdk.core.loader;

public class AdPlatformError {

    private final String msg;
    private final int code;

    public AdPlatformError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
