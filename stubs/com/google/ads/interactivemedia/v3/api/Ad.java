// Stand-in for the Google IMA SDK (not served): one ad. The fields the stand-in has no source
// for answer fixed neutral values (creative ids repeat the ad id, bitrate 0, "unknown" universal
// ad id, video/mp4).
package com.google.ads.interactivemedia.v3.api;

public class Ad {
    private final String adId;
    private final String title;
    private final double duration;
    private final String adSystem;
    private final String traffickingParameters;
    private final AdPodInfo adPodInfo;

    /**
     * @param duration              seconds
     * @param traffickingParameters "" when the ad has none
     */
    public Ad(String adId, String title, double duration, String adSystem, String traffickingParameters, AdPodInfo adPodInfo) {
        this.adId = adId;
        this.title = title;
        this.duration = duration;
        this.adSystem = adSystem;
        this.traffickingParameters = traffickingParameters == null ? "" : traffickingParameters;
        this.adPodInfo = adPodInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public String getAdSystem() {
        return adSystem;
    }

    public String getTraffickingParameters() {
        return traffickingParameters;
    }

    public AdPodInfo getAdPodInfo() {
        return adPodInfo;
    }

    public String getCreativeId() {
        return adId;
    }

    public String getCreativeAdId() {
        return adId;
    }

    public String getDealId() {
        return "";
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getUniversalAdIdValue() {
        return "unknown";
    }

    public String getUniversalAdIdRegistry() {
        return "unknown";
    }

    public int getVastMediaBitrate() {
        return 0;
    }

    public String getContentType() {
        return "video/mp4";
    }
}
