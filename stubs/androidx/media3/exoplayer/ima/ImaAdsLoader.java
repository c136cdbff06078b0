// Stand-in for media3's IMA extension (androidx.media3:media3-exoplayer-ima, not served): a media3
// AdsLoader that runs the IMA stand-in. On start (or requestAds) it asks the IMA stand-in for the
// ad tag and hands its events (or its AdErrorEvent, for an empty ad tag) to the listeners given
// to the Builder; the player gets an AdPlaybackState without ad groups, so the content plays on.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.io.IOException;
import java.util.Objects;

public final class ImaAdsLoader implements AdsLoader {
    private static final String TAG = "ImaAdsLoader";

    public static final class Builder {
        private final Context context;
        private ImaSdkSettings imaSdkSettings;
        private AdEvent.AdEventListener adEventListener;
        private AdErrorEvent.AdErrorListener adErrorListener;
        private int mediaLoadTimeoutMs = -1;
        private int vastLoadTimeoutMs = -1;
        private long adPreloadTimeoutMs = -1;
        private boolean focusSkipButtonWhenAvailable = true;
        private boolean debugModeEnabled = false;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            this.mediaLoadTimeoutMs = mediaLoadTimeoutMs;
            return this;
        }

        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            this.vastLoadTimeoutMs = vastLoadTimeoutMs;
            return this;
        }

        public Builder setAdPreloadTimeoutMs(long adPreloadTimeoutMs) {
            this.adPreloadTimeoutMs = adPreloadTimeoutMs;
            return this;
        }

        public Builder setFocusSkipButtonWhenAvailable(boolean focusSkipButtonWhenAvailable) {
            this.focusSkipButtonWhenAvailable = focusSkipButtonWhenAvailable;
            return this;
        }

        public Builder setDebugModeEnabled(boolean debugModeEnabled) {
            this.debugModeEnabled = debugModeEnabled;
            return this;
        }

        /**
         * The media load, VAST load and ad preload timeouts and the skip-button focus flag are
         * stored by their setters but never used here, whereas media3 applies them.
         */
        public ImaAdsLoader build() {
            ImaSdkSettings settings = imaSdkSettings != null ? imaSdkSettings : ImaSdkFactory.getInstance().createImaSdkSettings();
            if (debugModeEnabled) {
                settings.setDebugMode(true);
            }
            return new ImaAdsLoader(context, settings, adEventListener, adErrorListener);
        }
    }

    private final Context context;
    private final ImaSdkSettings imaSdkSettings;
    private final AdEvent.AdEventListener adEventListener;
    private final AdErrorEvent.AdErrorListener adErrorListener;

    private Player player;
    private int[] supportedContentTypes = new int[0];
    private AdsLoader.EventListener eventListener;
    /** The ad request in flight or done, for adsId. */
    private Object adsId;
    private com.google.ads.interactivemedia.v3.api.AdsLoader imaLoader;
    private AdDisplayContainer adDisplayContainer;
    private AdsManager adsManager;
    private boolean adLoaded = false;
    private boolean playRequested = false;

    private ImaAdsLoader(Context context, ImaSdkSettings imaSdkSettings,
                         AdEvent.AdEventListener adEventListener, AdErrorEvent.AdErrorListener adErrorListener) {
        this.context = context;
        this.imaSdkSettings = imaSdkSettings;
        this.adEventListener = adEventListener;
        this.adErrorListener = adErrorListener;
    }

    /** Requests the ads of adTagDataSpec ahead of playback; start with the same adsId plays them. */
    public void requestAds(DataSpec adTagDataSpec, Object adsId, ViewGroup adViewGroup) {
        load(adTagDataSpec, adsId, adViewGroup);
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        destroyAds();
        eventListener = null;
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
        this.supportedContentTypes = contentTypes.clone();
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, AdsLoader.EventListener eventListener) {
        // Unlike media3, start does not check that setPlayer was called first, and this stub never
        // reads the stored player.
        this.eventListener = eventListener;
        // No ad groups in the content: the player plays the content straight away while the ad
        // events go to the IMA listeners.
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        load(adTagDataSpec, adsId, adViewProvider == null ? null : adViewProvider.getAdViewGroup());
        playRequested = true;
        if (adLoaded && adsManager != null) {
            adsManager.start();
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, AdsLoader.EventListener eventListener) {
        if (this.eventListener == eventListener) {
            this.eventListener = null;
        }
        destroyAds();
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
        Log.d(TAG, "prepared ad " + adGroupIndex + "/" + adIndexInAdGroup);
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
        // Only logs here, whereas media3's loader marks the ad as failed in its ad playback state.
        Log.w(TAG, "failed to prepare ad " + adGroupIndex + "/" + adIndexInAdGroup, exception);
    }

    private void load(DataSpec adTagDataSpec, Object adsId, ViewGroup adViewGroup) {
        if (imaLoader != null && Objects.equals(this.adsId, adsId)) {
            return;
        }
        destroyAds();
        this.adsId = adsId;
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        adDisplayContainer = factory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(adViewGroup);
        final com.google.ads.interactivemedia.v3.api.AdsLoader loader =
                factory.createAdsLoader(context, imaSdkSettings, adDisplayContainer);
        imaLoader = loader;
        imaLoader.addAdsLoadedListener(new com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener() {
            @Override
            public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
                if (loader == imaLoader) {
                    onAdsManagerReady(event.getAdsManager());
                } else {
                    // Answer to a request dropped since (stop, release or a new adsId).
                    event.getAdsManager().destroy();
                }
            }
        });
        if (adErrorListener != null) {
            imaLoader.addAdErrorListener(adErrorListener);
        }
        AdsRequest request = factory.createAdsRequest();
        request.setAdTagUrl(adTagDataSpec == null ? null : adTagDataSpec.uri.toString());
        imaLoader.requestAds(request);
    }

    private void onAdsManagerReady(final AdsManager manager) {
        adsManager = manager;
        if (adEventListener != null) {
            manager.addAdEventListener(adEventListener);
        }
        if (adErrorListener != null) {
            manager.addAdErrorListener(adErrorListener);
        }
        manager.addAdEventListener(new AdEvent.AdEventListener() {
            @Override
            public void onAdEvent(AdEvent adEvent) {
                if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                    adLoaded = true;
                    if (playRequested) {
                        manager.start();
                    }
                }
            }
        });
        manager.init(ImaSdkFactory.getInstance().createAdsRenderingSettings());
    }

    private void destroyAds() {
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (imaLoader != null) {
            if (adErrorListener != null) {
                imaLoader.removeAdErrorListener(adErrorListener);
            }
            imaLoader = null;
        }
        if (adDisplayContainer != null) {
            adDisplayContainer.destroy();
            adDisplayContainer = null;
        }
        adsId = null;
        adLoaded = false;
        playRequested = false;
    }
}
