package com.meishu.sdk.core.utils;

public class MacroUtil {

    /**
     * Fills the exposure URL's timestamp macro with the current time in milliseconds.
     */
    public static String replaceExposureMacros(String url) {
        return url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
    }
}
