// Stand-in for the Google IMA SDK (not served): where an ad stands in its pod.
package com.google.ads.interactivemedia.v3.api;

public class AdPodInfo {
    private final int adPosition;
    private final int podIndex;
    private final int totalAds;

    public AdPodInfo(int adPosition, int podIndex, int totalAds) {
        this.adPosition = adPosition;
        this.podIndex = podIndex;
        this.totalAds = totalAds;
    }

    /** 1-based position of the ad in its pod. */
    public int getAdPosition() {
        return adPosition;
    }

    public int getPodIndex() {
        return podIndex;
    }

    public int getTotalAds() {
        return totalAds;
    }
}
