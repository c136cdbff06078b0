// Stand-in for the Google IMA SDK (not served): SDK settings, kept but not acted on.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
    private boolean autoPlayAdBreaks = true;
    private boolean debugMode = false;

    ImaSdkSettings() {
    }

    public void setAutoPlayAdBreaks(boolean autoPlayAdBreaks) {
        this.autoPlayAdBreaks = autoPlayAdBreaks;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
