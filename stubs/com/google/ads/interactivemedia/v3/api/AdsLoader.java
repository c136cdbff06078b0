// Stand-in for the Google IMA SDK (not served): answers requestAds on the main looper, with an
// AdErrorEvent (VAST_EMPTY_RESPONSE) for an empty ad tag (no address, whatever parameters the app
// appended), otherwise with an
// AdsManagerLoadedEvent whose AdsManager plays one ad.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImaSdkSettings settings;
    private final AdDisplayContainer adDisplayContainer;
    private final List<AdsLoadedListener> adsLoadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> adErrorListeners = new ArrayList<>();

    AdsLoader(ImaSdkSettings settings, AdDisplayContainer adDisplayContainer) {
        this.settings = settings;
        this.adDisplayContainer = adDisplayContainer;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        adsLoadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        adsLoadedListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.remove(listener);
    }

    public ImaSdkSettings getSettings() {
        return settings;
    }

    /**
     * No ad tag is fetched here, unlike IMA, which loads and parses the VAST response. A tag
     * containing "://" yields a canned ad from ImaSdkFactory.nextAd, and anything else fails with
     * VAST_EMPTY_RESPONSE.
     */
    public void requestAds(AdsRequest request) {
        final String adTagUrl = request == null ? null : request.getAdTagUrl();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adTagUrl == null || !adTagUrl.contains("://")) {
                    AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ad tag URL was given"));
                    for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(adErrorListeners)) {
                        listener.onAdError(event);
                    }
                } else {
                    AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(ImaSdkFactory.nextAd()));
                    for (AdsLoadedListener listener : new ArrayList<>(adsLoadedListeners)) {
                        listener.onAdsManagerLoaded(event);
                    }
                }
            }
        });
    }
}
