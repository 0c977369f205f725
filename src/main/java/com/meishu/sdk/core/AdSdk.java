/*
 * Keeps the config passed to init in a static field; it stays null until init runs.
 */
package com.meishu.sdk.core;

public class AdSdk {

    private static AdConfig adConfig;

    public static void init(AdConfig config) {
        adConfig = config;
    }

    public static AdConfig adConfig() {
        return adConfig;
    }
}
