// Stand-in for the Google IMA SDK (not served): rendering settings given to AdsManager.init.
package com.google.ads.interactivemedia.v3.api;

public class AdsRenderingSettings {
    private int bitrateKbps = -1;

    AdsRenderingSettings() {
    }

    public void setBitrateKbps(int bitrateKbps) {
        this.bitrateKbps = bitrateKbps;
    }
}
