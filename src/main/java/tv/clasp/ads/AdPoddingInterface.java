/*
 * Drives one ad pod through the IMA SDK and, for Amazon-bid creatives, mirrors its playback into
 * the APS IVA adapter. intiAds builds a loader over the given layout, fills one transaction ID per
 * expected ad and sends a VAST request whose URL comes from the first configured ad object after
 * Amazon and content macros are replaced. IMA then calls back into this same object:
 * onAdsManagerLoaded starts the manager, onAdEvent starts each loaded ad, reports progress and
 * tears down after the pod, and onAdError hands control back to content. Results reach the caller
 * through numbered callback.onTaskCompleted codes, with the public static transactionID, adevent
 * and detailAdLog fields written just before each call so the listener can read them. A Timer
 * feeds the IVA adapter a media state every 500 ms while a SIMID creative runs; stopADMedia,
 * cleaIVA and onCompleteAds release that state.
 */
package tv.clasp.ads;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.amazon.aps.iva.ApsIvaImaAdapter;
import com.amazon.aps.iva.ApsIvaListener;
import com.amazon.aps.iva.types.AdMediaState;
import com.amazon.aps.iva.types.Dimensions;
import com.amazon.aps.iva.types.EnvironmentData;
import com.amazon.aps.iva.types.SimidCreative;
import com.amazon.device.ads.aftv.AmazonFireTVAdResponse;
import com.amazon.device.ads.aftv.AmazonFireTVAdsKeyValuePair;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

/**
 * One object serves as the loaded, event and error listener of both the loader and the manager, so
 * every field below is shared across all IMA callbacks for the current pod.
 */
public class AdPoddingInterface implements AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
    /**
     * Lazily created single instance; all callers share its fields, so each intiAds call
     * overwrites the previous pod's player, callback and flags.
     */
    private static AdPoddingInterface adPoddingInterface;
    private AsyncTaskListner callback = null;
    private String amznregion;
    private String amznbrmId;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private AdDisplayContainer adDisplayContainer;
    private FrameLayout adlayout;
    private RelativeLayout interactiveadlayout;
    private ExoPlayer player;
    private PlayerView player_view;
    private boolean mIsAdDisplayed = false;
    private Context context;
    private ImaSdkFactory sdkFactory;
    private long timeStamp_adrequest;
    private boolean isMidRoll;
    private String request_id;
    private Object_data data;
    /**
     * Values of every amznslots key from the last Amazon response, passed into the macro
     * replacement that builds the tag URL.
     */
    private ArrayList<String> amazonbid = new ArrayList<>();
    /**
     * One generated ID per ad expected in the pod; LOADED picks entries by adCount and requestAds
     * reports each one once.
     */
    private ArrayList<String> transationIDList = new ArrayList<>();
    public static String transactionID;
    /**
     * adCount counts LOADED events since the last request; adSize is the number of IDs the pod is
     * expected to use.
     */
    private int adCount = 0;
    private int adSize = 0;
    public static String adevent;
    public static String detailAdLog = "";
    private Timer timer;
    private String TAG = "APS_IVA ";
    private ApsIvaImaAdapter ivaSdk = null;
    private boolean callIVAOnce;
    private boolean isADPlaying;
    private long currentTime = 0;
    /**
     * Whole seconds of ad playback counted by the IVA timer and sent as the creative's current
     * time.
     */
    private int temp = 0;
    private String adID;
    private int adPOS;
    private int adPOD;
    private TimerTask timerTaskObj;
    /**
     * When true, ad events and errors are ignored and no adSentToIma reports are made.
     */
    private boolean blockADresponse = false;
    private CountDownTimer countDownTimer;

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized AdPoddingInterface getAdPoddingInterface() {
        if (adPoddingInterface == null) {
            adPoddingInterface = new AdPoddingInterface();
        }
        return adPoddingInterface;
    }

    public void intiAds(Context context, FrameLayout layout, ExoPlayer player, Object_data data, boolean isMidRoll, AsyncTaskListner callback, boolean blockADresponse) {
        this.context = context;
        this.adlayout = layout;
        this.player = player;
        this.callback = callback;

        this.data = data;
        this.isMidRoll = isMidRoll;
        this.sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings settings = sdkFactory.createImaSdkSettings();
        // With auto-play off, IMA fires LOADED and waits; onAdEvent calls adsManager.start() at
        // that point.
        settings.setAutoPlayAdBreaks(false);
        settings.setDebugMode(false);
        this.adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(layout);

        adsLoader = sdkFactory.createAdsLoader(context, settings, adDisplayContainer);
        adsLoader.addAdsLoadedListener(this);
        adsLoader.addAdErrorListener(this);
        this.blockADresponse = blockADresponse;
        callIVAOnce = true;

        // Cleared so IDs from an earlier break are not reused by this one.
        if (!Utilities.checkEmptyorNullList(transationIDList)) {
            transationIDList.clear();
        }
        // Mid-roll pods get a 180 second pod duration and midrollsize IDs, other pods 30 seconds
        // and nonmidrollsize IDs.
        if (isMidRoll) {
            GlobalObject.ADPOD_DURATION = 180;
            for (int i = 0; i < GlobalObject.midrollsize; i++) {
                transationIDList.add(Utilities.getUniqueId(context));
            }
        } else {
            GlobalObject.ADPOD_DURATION = 30;
            for (int i = 0; i < GlobalObject.nonmidrollsize; i++) {
                transationIDList.add(Utilities.getUniqueId(context));
            }
        }

        requestAds(data);
    }

    /**
     * Fetches Amazon key-value targeting and then issues the IMA request; a null response ends
     * here without any request.
     */
    private void requestAmazonKVPS() {
        new AamzonRequest().createRequest(context, data, isMidRoll, new GetDataCallBack() {
            @Override
            public void processResponse(Object response) {
                // Bid fields are reset first so values from an earlier response never leak into
                // this URL when the new response lacks a key.
                amazonbid.clear();
                amznregion = "";
                amznbrmId = "";
                request_id = "";
                if (response != null) {
                    AmazonFireTVAdResponse adResponse = (AmazonFireTVAdResponse) response;
                    if (adResponse.getAdServerTargetingParams() != null && adResponse.getAdServerTargetingParams().size() > 0) {
                        List<AmazonFireTVAdsKeyValuePair> avliablityList = adResponse.getAdServerTargetingParams();
                        amazonbid.clear();
                        for (AmazonFireTVAdsKeyValuePair param : avliablityList) {
                            Utilities.logDebug("tempp__ APS_FIRE_TV_LOG Success" + param.getKey() + "__" + param.getValue());
                            if (param.getKey().equalsIgnoreCase("amznslots")) {
                                amazonbid.add(param.getValue());
                            } else if (param.getKey().equalsIgnoreCase("amznregion")) {
                                amznregion = param.getValue();
                            } else if (param.getKey().equalsIgnoreCase("request_id")) {
                                request_id = param.getValue();
                            } else if (param.getKey().equalsIgnoreCase("amznbrmId")) {
                                amznbrmId = param.getValue();
                            }
                        }

                        // Both branches go on to request ads, so a failed Amazon bid still yields
                        // a plain request with the cleared values.
                        requestAds(data);
                    } else {
                        Utilities.logDebug("tempp__ APS_FIRE_Error" + adResponse.getReasonString());
                        requestAds(data);
                    }
                }
            }
        });
    }

    private void requestAds(Object_data data) {
        // Throttle: the body runs only when more than 3000 ms have passed since
        // timeStamp_adrequest. On the first call the stamp is 0, so the difference is the whole
        // epoch time and it passes; a second call 2 s after a request, LOADED or error is dropped
        // silently.
        if ((System.currentTimeMillis() - timeStamp_adrequest) > 3000) {
            if (timeStamp_adrequest == 0) {
                timeStamp_adrequest = System.currentTimeMillis();
            }
            // The previous manager is destroyed before a new request so its listeners stop firing
            // for the old pod.
            if (adsManager != null) {
                adsManager.destroy();
            }
            adCount = 0;
            // The first mid-roll break uses firstMidrollSize; later breaks use midrollsize.
            // Pre-roll style requests reset the break number to 0.
            if (isMidRoll) {
                if (GlobalObject.ADBREAKNUMBER == 1) {
                    adSize=GlobalObject.firstMidrollSize;
                } else {
                    adSize=GlobalObject.midrollsize;
                }
            } else {
                GlobalObject.ADBREAKNUMBER = 0;
                adSize=GlobalObject.nonmidrollsize;
            }

            String url = GlobalObject.adObject.get(0).getUrl();
            // Amazon macros are replaced first, then content-specific VAST macros on the result.
            String replacedURL = Utilities.replaceAmazonMacros(amazonbid, url, isMidRoll, amznregion, amznbrmId, blockADresponse,context);
            String mVidUrl = Utilities.replaceVastTagURL(replacedURL, data, isMidRoll);
            Utilities.logDebug("tempp__ ADURL " + mVidUrl);

            AdsRequest request = sdkFactory.createAdsRequest();
            request.setAdTagUrl(mVidUrl);
            // Reports NOT_READY while an ad is displayed, the player is gone or its duration is
            // unknown (0 or less), so IMA gets content time only when it is meaningful.
            request.setContentProgressProvider(new ContentProgressProvider() {
                @Override
                public VideoProgressUpdate getContentProgress() {
                    if (mIsAdDisplayed || player == null || player.getDuration() <= 0) {
                        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                    }

                    return new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
                }
            });

            adsLoader.requestAds(request);
            // One report per transaction ID: with three IDs the callback receives code 31 three
            // times, transactionID set to each ID in turn.
            if (!blockADresponse) {
                for (int i = 0; i < transationIDList.size(); i++) {
                    transactionID = transationIDList.get(i);
                    adevent = "adSentToIma";
                    callback.onTaskCompleted(31, null, null, null, null);
                }
            }

            // Stamped after sending, so the throttle counts from this request.
            timeStamp_adrequest = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        // Rendering settings cap ad bitrate; init loads the ads, and the LOADED event then arrives
        // in onAdEvent.
        AdsRenderingSettings renderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings();
        renderingSettings.setBitrateKbps(GlobalObject.ADBITRATECAPPING);
        adsManager = event.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        adsManager.init(renderingSettings);
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Utilities.logDebug("tempp__ adErrorEvent " + adErrorEvent.getError().getMessage());
        if (!blockADresponse) {
            timeStamp_adrequest = System.currentTimeMillis();
            Utilities.logDebug(TAG + adErrorEvent.getError());
            // adevent carries the IMA message and numeric error code joined by an underscore for
            // the listener to log.
            adevent = "adError" + adErrorEvent.getError().getMessage() + "_" + adErrorEvent.getError().getErrorCodeNumber();
            detailAdLog = "";
            Utilities.logDebug("tempp__ adErrorEvent inside " + adevent);
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("playvideo", true);
            callback.onTaskCompleted(9, null, null, null, objectMap);
        }
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        if (!blockADresponse) {
            // Ad details are collected in their own try so a failure there is recorded to
            // Crashlytics without skipping the event switch below.
            try {
                Ad ad = adEvent.getAd();
                if (ad != null) {
                    detailAdLog = "";
                    detailAdLog = "title__" + ad.getTitle() + "__" +
                            "AdDuration__" + ad.getDuration() + "__" +
                            "adId__" + ad.getAdId() + "__" +
                            "creativeId__" + ad.getCreativeId() + "__" +
                            "creativeAdId__" + ad.getCreativeAdId() + "__" +
                            "dealID__" + ad.getDealId() + "__" +
                            "AdvertiserName__" + ad.getAdvertiserName() + "__" +
                            "UniversalAdIdValue__" + ad.getUniversalAdIdValue() + "__" +
                            "UniversalAdIdRegistry__" + ad.getUniversalAdIdRegistry() + "__" +
                            "AdSystem__" + ad.getAdSystem() + "__" +
                            "Adbitrate__" + ad.getVastMediaBitrate() + "__" +
                            "AdMediatype__" + ad.getContentType();
                    if (isMidRoll) {
                        if (callIVAOnce) {
                            callIVAOnce = false;
                        }
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            try {
                switch (adEvent.getType()) {
                    case LOADED:
                        // AD has been loaded, will play immediately as START is triggered afterwards.
                        // AdsManager.start is not called until we receive LOADED.
                        if (adsManager != null) {
                            adsManager.start();
                            timeStamp_adrequest = System.currentTimeMillis();
                            Utilities.logDebug(TAG + "AD LOADED");
                            try {
                                // Guards the ID lookup: with adSize 2, the third LOADED sees
                                // adCount 2 and gets a fresh ID, and the catch covers a list
                                // shorter than adSize, as when firstMidrollSize exceeds
                                // midrollsize.
                                if (adSize > adCount) {
                                    transactionID = transationIDList.get(adCount);
                                } else {
                                    transactionID = Utilities.getUniqueId(context);
                                }
                            } catch (Exception e) {
                                transactionID = Utilities.getUniqueId(context);
                            }
                            adevent = "adStartedPlaying";
                            callback.onTaskCompleted(8, null, null, null, null);
                            // Incremented after the callback so the listener sees the ID of the ad
                            // that just loaded.
                            adCount = adCount + 1;
                        }
                        break;
                    case STARTED:
                        // AD playback has started.
                        Utilities.logDebug(TAG + "AD STARTED");
                        // Each started ad is checked for an Amazon SIMID creative to hand to the
                        // IVA adapter.
                        createSimidCreative(adEvent);
                        break;
                    case FIRST_QUARTILE:
                        Utilities.logDebug("tempp__ FIRST_QUARTILE");

                        break;
                    case THIRD_QUARTILE:
                        // Completion is reported at the third quartile with code 48, before the ad
                        // actually ends.
                        adevent = "adCompleted";
                        callback.onTaskCompleted(48, null, null, null, null);
                        break;
                    case COMPLETED:
                        // AD playback has completed.
                        stopADMedia();
                        Utilities.logDebug("tempp__ AD COMPLETED");
                        break;
                    case ALL_ADS_COMPLETED:
                        // There are no more ads to display.
                        if ((System.currentTimeMillis() - timeStamp_adrequest) > 3000) {
                            onCompleteAds();
                        }

                        Utilities.logDebug("tempp__ AD ALL_ADS_COMPLETED");
                        Map<String, Object> objectMap = new HashMap<>();
                        objectMap.put("playvideo", true);
                        callback.onTaskCompleted(7, null, null, null, objectMap);
                        break;
                    case CONTENT_PAUSE_REQUESTED:
                        // An ad will start, so the player content should pause.
                        isADPlaying = true;
                        callback.onTaskCompleted(28, null, null, null, null);
                        Utilities.logDebug(TAG + "Content pause");

                        break;
                    case CONTENT_RESUME_REQUESTED:
                        // The ad has finished or was stopped, so player content can resume.
                        isADPlaying = false;
                        Utilities.logDebug(TAG + "Content Resume");
                        callIVAOnce = true;
                        break;
                    case PAUSED:
                        isADPlaying = false;
                        Utilities.logDebug(TAG + "AD Pause");
                        break;
                    case RESUMED:
                        // RESUMED also calls resume on the manager, in addition to setting the
                        // playing flag.
                        isADPlaying = true;
                        if (adsManager != null) {
                            adsManager.resume();
                        }
                        Utilities.logDebug(TAG + "AD Resume");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Resume and pause do nothing when no manager exists, for example before loading or after
     * onCompleteAds.
     */
    public void resumeAds() {
        if (adsManager != null) {
            adsManager.resume();

        }
    }

    public void pauseAds() {
        if (adsManager != null) {
            adsManager.pause();
        }
    }


    /**
     * Returns null when IVA is disabled. Geometry is read from the views at call time, so calling
     * before layout gives zero sizes; the first Dimensions is the player view, the second the
     * overlay layout. Creatives started later rely on ivaSdk being set here.
     */
    public ApsIvaImaAdapter createIVAAdapter(Context context, PlayerView player_view, RelativeLayout layout, Activity activity) {
        if (!GlobalObject.disableIVASDK) {
            this.player_view = player_view;
            layout.setVisibility(View.VISIBLE);
            this.interactiveadlayout = layout;
            Utilities.logDebug("APS_IVA createIVAAdapter Load");
            EnvironmentData environmentData = EnvironmentData.builder(
                    Dimensions.builder()
                            .x((int) player_view.getX())
                            .y((int) player_view.getY())
                            .width(player_view.getWidth())
                            .height(player_view.getHeight())
                            .build(),
                    Dimensions.builder()
                            .x((int) layout.getX())
                            .y((int) layout.getY())
                            .width(layout.getWidth())
                            .height(layout.getHeight())
                            .build(),
                    true,
                    true,
                    false,
                    context.getPackageName(),
                    context.getString(R.string.amazonpubuid))
                    .build();
            ivaSdk = ApsIvaImaAdapter.builder(context, new ApsIvaListener() {
                @Override
                public void onIvaCreativeRequestPlay(String creativeId) {
                    // The adapter's play and pause requests are posted to the UI thread before the
                    // manager is touched, then acknowledged back to the adapter with the same
                    // creative ID.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.logDebug("APS_IVA  RESUME " + creativeId);
                            if (adsManager != null) {
                                adsManager.resume();
                            }
                            ivaSdk.adMediaPlayed(creativeId);
                        }
                    });
                }

                @Override
                public void onIvaCreativeRequestPause(String creativeId) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.logDebug("APS_IVA  PAUSE " + creativeId);
                            if (adsManager != null) {
                                adsManager.pause();
                            }
                            ivaSdk.adMediaPaused(creativeId);
                        }
                    });
                }
            }, environmentData, layout).build();
            return ivaSdk;
        }
        return null;
    }

    /**
     * Builds a creative only for ads whose ad system is exactly "Amazon" and whose trafficking
     * parameters are non-empty; otherwise returns null.
     */
    private SimidCreative createSimidCreative(AdEvent adEvent) {
        SimidCreative creative = null;
        if (!GlobalObject.disableIVASDK) {
            Ad ad = adEvent.getAd();
            adID = adEvent.getAd().getAdId();
            adPOS = adEvent.getAd().getAdPodInfo().getAdPosition();
            adPOD = adEvent.getAd().getAdPodInfo().getPodIndex();
            boolean isAmazonBid = ad.getAdSystem().equals("Amazon");
            boolean isNotBidTrafficParam = ad.getTraffickingParameters().isEmpty();

            if (isAmazonBid && !isNotBidTrafficParam) {
                // The creative key concatenates adId, pod index, position, break number and nodeId
                // as strings: adId "A1", pod 0, position 2, break 1, nodeId "N" gives "A1021N".
                // updateIVA and stopADMedia rebuild the same key, so the parts must stay in this
                // order.
                creative = SimidCreative.builder()
                        .pubProvidedAdId(adID + adPOD + adPOS + GlobalObject.ADBREAKNUMBER + data.nodeId)
                        .simidCreativeData(ad.getTraffickingParameters())
                        .build();
                ivaSdk.loadAndStartSimidCreative(creative);
                // Resets the second counter and its reference time for the new creative.
                currentTime = System.currentTimeMillis();
                temp = 0;
                // Mute state and volume are read once here and reused by every timer tick.
                updateIVA(adEvent, player.isDeviceMuted(), player.getVolume());
            }
        }
        return creative;
    }

    /**
     * Replaces any running timer with one ticking every 500 ms after a 250 ms delay. On the timer
     * thread it adds a second when at least 1000 ms passed while playing, then posts the state to
     * the main looper. Integer division means 999 ms counts as 0, so playing from time 0 gives
     * temp 1 at the 1250 ms tick.
     */
    private void updateIVA(AdEvent adEvent, boolean isMuted, float volume) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (((System.currentTimeMillis() - currentTime) / 1000) >= 1 && isADPlaying) {
                    temp++;
                    currentTime = System.currentTimeMillis();
                    Utilities.logDebug("APS_IVA currentTIME TEMP" + temp);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Utilities.logDebug("APS_IVA currentTIME" + temp + "isADPlaying__ " + isADPlaying);
                        AdMediaState mediaState = AdMediaState.builder()
                                .currentTime(temp)
                                .duration((float) adEvent.getAd().getDuration())
                                .ended(false)
                                .muted(isMuted)
                                .paused(!isADPlaying)
                                .volume(volume).fullscreen(true).build();

                        ivaSdk.updateAdMediaState(adID + adPOD + adPOS + GlobalObject.ADBREAKNUMBER + data.nodeId, mediaState);
                    }
                });
            }
        };
        timer.schedule(timerTask, 250, 500);
    }

    /**
     * Cancels the timer first so no further state updates follow the ended notification.
     */
    public void stopADMedia() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (ivaSdk != null)
            ivaSdk.adMediaEnded(adID + adPOD + adPOS + GlobalObject.ADBREAKNUMBER + data.nodeId);
        if (timerTaskObj != null) {
            timerTaskObj.cancel();
            timerTaskObj = null;
        }
    }

    /**
     * Full release: IMA objects via onCompleteAds, then the adapter's creatives, then the timer.
     */
    public void cleaIVA() {
        onCompleteAds();
        if (ivaSdk != null) {
            ivaSdk.clear();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Detaches this object from the loader and drops the loader and factory, so a later requestAds
     * needs intiAds to run again. The manager is paused before it is destroyed.
     */
    public void onCompleteAds() {
        if (adsLoader != null) {
            adsLoader.removeAdsLoadedListener(this);
            adsLoader.removeAdErrorListener(this);
            adsLoader = null;
        }
        if (adsManager != null) {
            adsManager.pause();
        }
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (sdkFactory != null) {
            sdkFactory = null;
        }
        if (adDisplayContainer != null) {
            adDisplayContainer.destroy();
        }

    }
}
