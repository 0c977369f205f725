/*
 * Immutable SDK setting that tells ad views whether to show the ad logo.
 */
package com.meishu.sdk.core;

public class AdConfig {

    private final boolean showLogo;

    public AdConfig(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public boolean showLogo() {
        return showLogo;
    }
}
