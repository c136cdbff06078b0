// Stand-in for the Google IMA SDK (not served): creates the SDK objects. Every ad tag is answered
// with one ad: the one set with setServedAd, or by default a plain ad with a fresh id.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();
    private static Ad servedAd;
    private static int adCounter = 0;

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        return new AdsLoader(settings, container);
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }

    /** Stand-in only: the ad every later request answers with; null goes back to the default. */
    public static synchronized void setServedAd(Ad ad) {
        servedAd = ad;
    }

    /** The ad for the next answered request. */
    static synchronized Ad nextAd() {
        if (servedAd != null) {
            return servedAd;
        }
        adCounter++;
        return new Ad("stand-in-ad-" + adCounter, "Stand-in ad " + adCounter, 10.0, "StandIn", "", new AdPodInfo(1, 0, 1));
    }
}
