/*
 * Numeric codes that the SDK attaches to its load errors and error reports.
 */
package com.meishu.sdk.core.exception;

public class ErrorCodeUtil {

    public static final int EMPTY_SRC_URL = 1001;
    public static final int RES_LOAD_ERROR = 1002;
    public static final int UNSUPPORTED_TYPE = 1003;
}
