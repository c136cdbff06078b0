/*
 * Requests VAST ads through Media3's IMA ads loader, plays them in an ExoPlayer, and reports each
 * stage to a listener callback and to the fuse ad-event log. One shared instance handles a request
 * through initAds, which prepares one transaction id per expected ad and calls requestAds.
 * requestAds builds the ad tag URL and passes it to showMidRollAd, which either plays the ads over
 * a local dummy clip or, when responses are blocked, only asks the loader for ads. IMA then drives
 * onAdEvent and onAdError, which keep per-ad pass and fail lists and set the public static adevent
 * and transactionID fields before firing numbered callback codes. Both can end in onCompleteAds,
 * which releases everything and drops the instance, so the next getInstance starts with reset
 * counters.
 */
package tv.clasp.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.ui.PlayerView;

import com.amazon.device.ads.aftv.AmazonFireTVAdResponse;
import com.amazon.device.ads.aftv.AmazonFireTVAdsKeyValuePair;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

/**
 * Registered as both event and error listener on every ImaAdsLoader built in showMidRollAd, so all
 * IMA callbacks for the current request land on this one object.
 */
public class AdsPlayer implements AdEvent.AdEventListener, com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener {

    /**
     * Cleared by onCompleteAds, so a caller that kept the old reference after ads finish is no
     * longer using the instance that getInstance returns.
     */
    private static AdsPlayer instance;
    private ImaAdsLoader adsLoader;
    private ImaSdkSettings imaSdkSettings;
    /**
     * These four fields are public and static, so they survive the instance reset in
     * onCompleteAds. Each is set just before a numbered callback fires, so the listener reads
     * values that belong to that event.
     */
    public static String adevent;
    public static String transactionID;
    public static String adErrorDetails;
    public static String detailAdLog = "";
    private AsyncTaskListner callback = null;
    private Object_data data;
    private boolean isMidRoll;
    private PlayerView adPlayerView;
    private Context context;
    private boolean callIVAOnce;
    private String request_id;
    /**
     * Static, so one player is shared across instances. It is created lazily in showMidRollAd and
     * nulled only by onCompleteAds.
     */
    private static ExoPlayer adsPlayer;
    private String amznbrmId;
    private String amznregion;
    /**
     * When true, the ad tag is only requested and never played, onAdEvent ignores every event, and
     * onAdError skips the callback and the teardown.
     */
    private boolean blockADresponse = false;
    /**
     * Holds one pre-generated id per expected ad slot. STARTED events take them in order, indexed
     * by adCount.
     */
    private ArrayList<String> transationIDList = new ArrayList<>();
    private ArrayList<String> amazonbid = new ArrayList<>();
    /**
     * adCount counts STARTED events in the current request, and adSize is the number of slots
     * expected. STARTED reads a list id only while adCount is below adSize.
     */
    private int adCount = 0;
    private int adSize = 0;
    /**
     * Serves as the throttle clock for requestAds. It is also refreshed on STARTED and on ad
     * errors, so a new request within 3 seconds of either is skipped.
     */
    private long timeStamp_adrequest;
    /**
     * Built in requestAds and passed with every fuse log entry for this request.
     */
    String podId = "";
    String currentAdTagUrl = "";
    int totalAdCount=0;
    int passedAdCount = 0;
    int failedAdCount = 0;
    /**
     * Passed entries hold only the ad id. Failed entries are "adId|code|message". Both lists are
     * joined with commas for the summary logs.
     */
    private ArrayList<String> passedAdDetails = new ArrayList<>();
    private ArrayList<String> failedAdDetails = new ArrayList<>();
    /**
     * Only true when fuse is enabled, fuseAdRequest is 2, and responses are not blocked. It picks
     * the PREFETCH_ variant of each logged event name.
     */
    boolean isSecondPrefetchRequest=false;
    int totalAds =0;

    /**
     * Private so that instances come only from getInstance.
     */
    private AdsPlayer() {
    }

    public static String getQueryParam(String url, String key) {
        try {
            String[] parts = url.split("\\?");
            if (parts.length < 2) return null;

            String query = parts[1]; // Get the part after "?"
            String[] params = query.split("&"); // Split by "&" for multiple params

            Map<String, String> paramMap = new HashMap<>();
            for (String param : params) {
                // The limit of 2 keeps any later "=" inside the value. For example, "k=a=b" gives
                // key "k" and value "a=b".
                String[] pair = param.split("=", 2); // Split key-value pairs (limit 2)
                if (pair.length == 2) {
                    paramMap.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
                }
            }
            return paramMap.get(key); // Return value for the given key
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls share one instance. The instance is rebuilt
     * after onCompleteAds sets it to null.
     */
    public static synchronized AdsPlayer getInstance() {
        if (instance == null) {
            instance = new AdsPlayer();
        }
        return instance;
    }

    /**
     * Starts a new ad request unless the shared player is already playing an ad. In that case the
     * call is dropped without touching any state or firing the callback.
     */
    public void initAds(final Context context, PlayerView playerView, final Object_data data, boolean isMidRoll, AsyncTaskListner callback, boolean blockADresponse) {
        if (adsPlayer != null && adsPlayer.isPlayingAd()) {
            return;
        }
       
        // The pass and fail lists are cleared here, not in onCompleteAds, so the previous
        // request's summary entries stay until the next initAds.
        totalAdCount=0;
        passedAdDetails.clear();
        failedAdDetails.clear();
        
        this.context = context;
        adPlayerView = playerView;
        this.callback = callback;
        this.data = data;
        this.isMidRoll = isMidRoll;
        this.blockADresponse = blockADresponse;

        // The second prefetch request is the one that actually plays ads, which is why a blocked
        // request never counts as one.
        if (GlobalObject.enableFuse && GlobalObject.fuseAdRequest == 2 && !blockADresponse) {
            isSecondPrefetchRequest = true;
        }else{
            isSecondPrefetchRequest = false;
        }
        // Cleared on the first ad event that carries an ad during a mid-roll.
        callIVAOnce = true;
        if (!Utilities.checkEmptyorNullList(transationIDList)) {
            transationIDList.clear();
        }
        // Mid-roll sets a 180-second pod duration and pre-generates midrollsize ids. Anything else
        // sets 30 seconds and nonmidrollsize ids. For example, with midrollsize 4 the list holds 4
        // fresh ids.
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
        // Uses the data just stored, so requestAds sees the mode and block flag set above.
        requestAds(data);
    }

    /**
     * Despite the name, this serves every ad break. A fresh loader is built each time because the
     * previous one is released first.
     */
    private void showMidRollAd(final String midRollAdUrl) {
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }
        // IMA waits up to 60 s for VAST, 20 s for media loads and 30 s for ad preload.
        adsLoader = new ImaAdsLoader.Builder(context)
                .setImaSdkSettings(getImaSdkSettings())
                .setMediaLoadTimeoutMs(20000)
                .setVastLoadTimeoutMs(60000)
                .setAdPreloadTimeoutMs(30000L)//This is TimeoutMs
                .setFocusSkipButtonWhenAvailable(false)
                .setAdEventListener(this)
                .setAdErrorListener(this)
                .setDebugModeEnabled(false)
                .build();

        Uri midrollAdsList = Uri.parse(midRollAdUrl);
        DataSpec adTagDataSpec = new DataSpec(midrollAdsList);
        // The playing path wraps a local dummy clip in an AdsMediaSource so that IMA inserts the
        // ads around it. The blocked path below only fetches the ad response.
        if (!blockADresponse) {
            if (adsPlayer == null) {
                adsPlayer = new ExoPlayer.Builder(context).build();
            }
            adPlayerView.setPlayer(adsPlayer);

            // Must attach AdsLoader to the player before preparing the ads.
            Uri dummyUri = new Uri.Builder()
                    .scheme("android.resource")
                    .authority(context.getPackageName())
                    .appendPath(String.valueOf(R.raw.dummy_black_screen)) // res/raw/dummy_black_screen
                    .build();
            // The dummy clip is the raw resource dummy_black_screen, addressed through an
            // android.resource URI built from the package name.
            MediaItem mediaItem = new MediaItem.Builder().setUri(dummyUri).build();
            // Create a progressive media source with the dummy media item
            ProgressiveMediaSource dummyMediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                    .createMediaSource(mediaItem);
            // Ad media is fetched over HTTP with 21-second connect and read timeouts.
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setConnectTimeoutMs(21000) // Connection timeout (ms)
                    .setReadTimeoutMs(21000);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            // The ad tag URL string doubles as the ads id, and adPlayerView is passed so IMA can
            // draw its overlay there.
            AdsMediaSource adsMediaSource = new AdsMediaSource(dummyMediaSource, adTagDataSpec, midRollAdUrl, mediaSourceFactory, adsLoader, adPlayerView);
            adsLoader.setPlayer(adsPlayer);
            adsPlayer.setMediaSource(adsMediaSource);
            adsPlayer.prepare();
            // The lineitemid query value of the tag URL is attached to each fuse log entry. It is
            // null when the URL has no such parameter.
            if(isSecondPrefetchRequest){
                Utilities.logFuseAdEvent("FUSE_PREFETCH_REQUEST", GlobalObject.siteId, podId, getQueryParam(midRollAdUrl, "lineitemid"), System.currentTimeMillis(), null, null,null);
            }else {
                Utilities.logFuseAdEvent("FUSE_REQUEST", GlobalObject.siteId, podId, getQueryParam(midRollAdUrl, "lineitemid"), System.currentTimeMillis(), null, null,null);
            }
            adsPlayer.setPlayWhenReady(true);
        } else {
            // No player is attached here, so IMA loads the response but nothing plays. onAdEvent
            // drops whatever events follow.
            adsLoader.requestAds(adTagDataSpec, midRollAdUrl, adPlayerView);
            Utilities.logFuseAdEvent("FUSE_REQUEST", GlobalObject.siteId, podId, getQueryParam(midRollAdUrl, "lineitemid"), System.currentTimeMillis(), null, null,null);
        }
    }

    /**
     * Last ad id seen in a LOADED event. onAdError uses it to record the failing ad if that ad is
     * not yet in either list.
     */
    String loadedAdID;
    /**
     * Set by a LOG error that carries no ad, and consumed by the next COMPLETED, which files that
     * ad as failed. STARTED and THIRD_QUARTILE leave adevent alone while it is set.
     */
    private boolean isAdFailed = false;
    @Override
    public void onAdEvent(AdEvent adEvent) {

        // Every event is ignored while responses are blocked.
        if (!blockADresponse) {
            Ad ad = null;
            try {
                ad = adEvent.getAd();
                if (ad != null) {
                    detailAdLog = "";
                    // Rebuilt for every event that carries an ad, so it always describes the most
                    // recent ad.
                    detailAdLog = "title__" + ad.getTitle() + "__" + "AdDuration__" + ad.getDuration() +
                            "__" + "adId__" + ad.getAdId() +
                            "__" + "creativeId__" + ad.getCreativeId() +
                            "__" + "creativeAdId__" + ad.getCreativeAdId() +
                            "__" + "dealID__" + ad.getDealId() +
                            "__" + "AdvertiserName__" + ad.getAdvertiserName() +
                            "__" + "UniversalAdIdValue__" + ad.getUniversalAdIdValue() +
                            "__" + "UniversalAdIdRegistry__" + ad.getUniversalAdIdRegistry() +
                            "__" + "AdSystem__" + ad.getAdSystem() +
                            "__" + "Adbitrate__" + ad.getVastMediaBitrate() +
                            "__" + "AdMediatype__" + ad.getContentType();

                    if (isMidRoll && callIVAOnce) {
                        callIVAOnce = false;
                    }
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            try {
                switch (adEvent.getType()) {
                    // Ad is null here if getAd threw above, in which case loadedAdID keeps its
                    // previous value.
                    case LOADED:
                        // AdEventType.LOADED will be fired when ads are ready to be played.
                        if (ad != null) {
                            if (ad.getAdId() != null) {
                                loadedAdID = ad.getAdId();
                            }
                        }
                        break;
                    // totalAds keeps its previous value when the ad or its pod info is missing,
                    // and that value is what gets logged as the response size.
                    case CONTENT_PAUSE_REQUESTED:
                        if(adEvent.getAd() != null && adEvent.getAd().getAdPodInfo() != null){
                             totalAds = adEvent.getAd().getAdPodInfo().getTotalAds();
                        }
                        if (isSecondPrefetchRequest) {
                            Utilities.logFuseAdEvent("PREFETCH_VALID_RESPONSE", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),String.valueOf(totalAds), null, null);
                        }else {
                            Utilities.logFuseAdEvent("VALID_RESPONSE", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),String.valueOf(totalAds), null, null);
                        }
                        // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                        // ad is played.

                        Utilities.logDebug("tempp__ AD CONTENT_PAUSE_REQUESTED");
                        break;
                    case CONTENT_RESUME_REQUESTED:
                        // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                        // and you should start playing your content.

                        Utilities.logDebug("tempp__ AD CONTENT_RESUME_REQUESTED");
                        break;
                    // Summaries are logged before the callback. Callback 7 with playvideo=true
                    // must fire before onCompleteAds, because that call nulls callback.
                    case ALL_ADS_COMPLETED:

                        // Hides the ad view once the pod is finished, before the summaries and the
                        // callback.
                        adPlayerView.setVisibility(View.GONE);

                        Utilities.logDebug("tempp__ AD ALL_ADS_COMPLETED");

                        Map<String, Boolean> extras = new HashMap<>();
                        extras.put("playvideo", true);
                        if (!passedAdDetails.isEmpty()) {
                            String adsListPassed = String.join(",", passedAdDetails);
                            Utilities.logFuseAdEvent("FUSE_ADPLAY_SUCCESS", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, "pass",adsListPassed);
                        }
                        if (!failedAdDetails.isEmpty()) {
                            String adsListFailed = String.join(",", failedAdDetails);
                            Utilities.logFuseAdEvent("FUSE_ADPLAY_ERROR", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, "fail",adsListFailed);
                        }
                        callback.onTaskCompleted(7, null, null, null, extras);
                        onCompleteAds();
                        break;
                    // An ad without an id is neither counted nor filed. Only ads with an id move
                    // into the pass or fail list, and isAdFailed is reset for the next ad.
                    case COMPLETED:
                        if (ad != null) {
                            if(ad.getAdId() != null) {
                                // The error was seen in a LOG event before this ad completed.
                                // adErrorDetails from that event is paired with this ad's id, and
                                // callback 9 reports it.
                                if(isAdFailed){
                                    failedAdDetails.add(ad.getAdId() + "|" + adErrorDetails);
                                    try {
                                        detailAdLog = "title__" + ad.getTitle() +
                                                "__" + "adId__" + ad.getAdId() +
                                                "__" + "creativeId__" + ad.getCreativeId() +
                                                "__" + "creativeAdId__" + ad.getCreativeAdId() +
                                                "__" + "dealID__" + ad.getDealId() +
                                                "__" + "AdvertiserName__" + ad.getAdvertiserName() +
                                                "__" + "UniversalAdIdValue__" + ad.getUniversalAdIdValue() +
                                                "__" + "UniversalAdIdRegistry__" + ad.getUniversalAdIdRegistry() +
                                                "__" + "AdSystem__" + ad.getAdSystem() +
                                                "__" + "Adbitrate__" + ad.getVastMediaBitrate() +
                                                "__" + "AdMediatype__" + ad.getContentType();
                                        callback.onTaskCompleted(9, null, null, null, null);
                                    } catch (Exception ex) {

                                    }
                                }else{
                                        passedAdDetails.add(adEvent.getAd().getAdId());
                                }

                                totalAdCount++;
                                isAdFailed = false;
                            }
                        }
                        Utilities.logDebug("tempp__ COMPLETED");
                        break;
                    // Restarts the throttle clock, so a requestAds call within 3 seconds of an ad
                    // starting does nothing.
                    case STARTED:
                        timeStamp_adrequest = System.currentTimeMillis();
                        Utilities.logDebug("tempp__ AD LOADED");
                        try {
                            // Ids are handed out in pod order. For example, with adSize 3 and
                            // three ids, starts 0, 1 and 2 use the list, and a fourth start gets a
                            // fresh id. If the list is shorter than adSize, the index throws and
                            // the catch also supplies a fresh id.
                            if (adSize > adCount) {
                                transactionID = transationIDList.get(adCount);
                            } else {
                                transactionID = Utilities.getUniqueId(context);
                            }
                        } catch (Exception ex) {
                            transactionID = Utilities.getUniqueId(context);
                        }
                        // A failure already flagged for this ad keeps its error text in adevent
                        // instead of being overwritten.
                        if (!isAdFailed) {
                            adevent = "adStartedPlaying";
                        }
                        // Code 8 fires with transactionID set for this ad. Code 49 fires after the
                        // view is made visible.
                        callback.onTaskCompleted(8, null, null, null, null);
                        adCount++;

                        Utilities.logDebug("tempp__ AD STARTED");
                        adPlayerView.setVisibility(View.VISIBLE);

                        callback.onTaskCompleted(49, null, null, null, null);
                        break;
                    // Marks the ad as completed at the third quartile rather than at the COMPLETED
                    // event, unless it is flagged as failed.
                    case THIRD_QUARTILE:
                        Utilities.logDebug("tempp__ AD THIRD_QUARTILE");
                        if (!isAdFailed) {
                            adevent = "adCompleted";
                        }
                        callback.onTaskCompleted(48, null, null, null, null);
                        break;
                    // Only LOG events with a non-empty errorCode are handled. Others fall through
                    // with no effect.
                    case LOG:
                        if (adEvent.getAdData() != null) {
                            if ((adEvent.getAdData().get("errorCode") != null) && !adEvent.getAdData().get("errorCode").isEmpty()) {
                                // With an ad, the failure is counted and filed immediately and
                                // callback 9 fires. A later COMPLETED for the same ad will also
                                // file it as passed, because isAdFailed is not set on this path.
                                if (ad != null) {
                                    totalAdCount++;
                                    failedAdDetails.add(ad.getAdId() + "|" + adEvent.getAdData().get("errorCode") + "|" + adEvent.getAdData().get("errorMessage"));
                                    try {
                                        adevent = "adError" + adEvent.getAdData().get("errorMessage") + "_" + adEvent.getAdData().get("errorCode");
                                        detailAdLog = "title__" + ad.getTitle() +
                                                "__" + "adId__" + ad.getAdId() +
                                                "__" + "creativeId__" + ad.getCreativeId() +
                                                "__" + "creativeAdId__" + ad.getCreativeAdId() +
                                                "__" + "dealID__" + ad.getDealId() +
                                                "__" + "AdvertiserName__" + ad.getAdvertiserName() +
                                                "__" + "UniversalAdIdValue__" + ad.getUniversalAdIdValue() +
                                                "__" + "UniversalAdIdRegistry__" + ad.getUniversalAdIdRegistry() +
                                                "__" + "AdSystem__" + ad.getAdSystem() +
                                                "__" + "Adbitrate__" + ad.getVastMediaBitrate() +
                                                "__" + "AdMediatype__" + ad.getContentType();
                                        callback.onTaskCompleted(9, null, null, null, null);
                                    } catch (Exception ex) {

                                    }
                                } else {
                                    // Without an ad, the error is parked in adErrorDetails and
                                    // isAdFailed, and the next COMPLETED attaches it to its ad.
                                    adErrorDetails = adEvent.getAdData().get("errorCode") + "|" + adEvent.getAdData().get("errorMessage");
                                    adevent = "adError" + adEvent.getAdData().get("errorMessage") + "_" + adEvent.getAdData().get("errorCode");
                                    isAdFailed = true;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        } else {
            Utilities.logDebug("tempp__ adEvent 12");
        }
    }

    /**
     * Handles a request-level or playback error by filing the last loaded ad as failed if it is
     * not already listed. It logs the pass and fail summaries whether or not responses are
     * blocked.
     */
    @Override
    public void onAdError(AdErrorEvent error) {
        AdError.AdErrorCode errorCode = error.getError().getErrorCode();
        String message = error.getError().getMessage();
        // Matching uses substring contains on the joined entries, so an id that is a prefix of
        // another listed id also counts as present.
        boolean isPresent = false;

        // Check in failedAdDetails
        for (String detail : failedAdDetails) {
            if (detail.contains(loadedAdID)) {
                isPresent = true;
                break;
            }
        }
        // Check in passedAdDetails (only if not found in failedAdDetails)
        if (!isPresent) {
            for (String detail : passedAdDetails) {
                if (detail.contains(loadedAdID)) {
                    isPresent = true;
                    break;
                }
            }
        }
        // An error before any LOADED event leaves loadedAdID null, and nothing is added to the
        // fail list.
        if(loadedAdID != null){
            if(!isPresent){
                failedAdDetails.add(loadedAdID+"|"+errorCode+"|"+message);
            }
        }
        
        if (!passedAdDetails.isEmpty()) {
            Utilities.logFuseAdEvent("FUSE_ADPLAY_SUCCESS", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, "pass",String.join(",",passedAdDetails));
        }
        if (!failedAdDetails.isEmpty()) {
            Utilities.logFuseAdEvent("FUSE_ADPLAY_ERROR", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, "fail",String.join(",",failedAdDetails));
        }
        // Timeout is recognised by either of two error codes or by "timeout" in the message. The
        // empty check below is independent, so one error can log both events.
        boolean isTimeOutResponse = (errorCode == AdError.AdErrorCode.VAST_LOAD_TIMEOUT ||
                (message != null && message.toLowerCase().contains("timeout")) ||
                errorCode == AdError.AdErrorCode.VAST_MEDIA_LOAD_TIMEOUT);

        Utilities.logDebug("tempp__ adErrorEvent " + error.getError().getMessage());
        // Only an unblocked request reports to the callback and tears down. A blocked one just
        // logs and keeps its loader.
        if (!blockADresponse) {
            timeStamp_adrequest = System.currentTimeMillis();
            // Restarts the throttle clock, so a retry through requestAds within 3 seconds is
            // skipped.
            adevent = "adError" + error.getError().getMessage() + "_" + error.getError().getErrorCodeNumber();
            if (isSecondPrefetchRequest) {
                if (isTimeOutResponse) {
                    Utilities.logFuseAdEvent("PREFETCH_TIMEOUT_RESPONSE", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, null, null);
                }
                if(errorCode == AdError.AdErrorCode.VAST_NO_ADS_AFTER_WRAPPER || errorCode == AdError.AdErrorCode.VAST_EMPTY_RESPONSE) {
                    Utilities.logFuseAdEvent("PREFETCH_EMPTY_RESPONSE", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, null, null);
                }
            } else {
                if (isTimeOutResponse) {
                    Utilities.logFuseAdEvent("TIMEOUT_RESPONSE", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, null, null);
                }
                if(errorCode == AdError.AdErrorCode.VAST_NO_ADS_AFTER_WRAPPER || errorCode == AdError.AdErrorCode.VAST_EMPTY_RESPONSE) {
                    Utilities.logFuseAdEvent("EMPTY_RESPONSE", GlobalObject.siteId, podId,getQueryParam(currentAdTagUrl, "lineitemid"),System.currentTimeMillis(),null, null, null);
                }
            }
            detailAdLog = "";
            Utilities.logDebug("tempp__ adErrorEvent inside " + adevent);
            Map<String, Boolean> extras = new HashMap<>();
            extras.put("playvideo", true);
            // Callback 9 carries playvideo=true, which differs from the per-ad code 9 calls in
            // onAdEvent that pass no extras.
            if (callback != null) {
                callback.onTaskCompleted(9, null, null, null, extras);
            }
            // Releases the player and loader and drops the instance, so later IMA callbacks on
            // this object find nulled fields.
            onCompleteAds();
        } else {
            Utilities.logDebug("tempp__ adErrorEvent 12" + error.getError().getMessage());
        }
    }

    /**
     * Built once per instance and reused for every loader that instance creates. Debug mode is
     * off.
     */
    private ImaSdkSettings getImaSdkSettings() {
        if (imaSdkSettings == null) {
            imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
            imaSdkSettings.setDebugMode(false);
        }
        return imaSdkSettings;
    }

    /**
     * Releases the player and loader and nulls the per-request references and the singleton. The
     * static adevent, transactionID, adErrorDetails and detailAdLog fields keep their last values.
     */
    public void onCompleteAds() {
        if (adsPlayer != null) {
            adsPlayer.clearMediaItems();
            adsPlayer.release();
            adsPlayer = null;
        }
        if (adsLoader != null) {
            adsLoader.release();
            adsLoader = null;
        }
        adPlayerView = null;
        context = null;
        callback = null;
        data = null;
        // Next getInstance builds a new object, so the throttle clock, counters and settings all
        // start from zero.
        instance = null;
    }

    /**
     * Fetches Amazon bid key-values, then issues the ad request with them. A null response only
     * clears the bid state and issues no request.
     */
    private void requestAmazonKVPS() {
        new AamzonRequest().createRequest(context, data, isMidRoll, new GetDataCallBack() {
            @Override
            public void processResponse(Object responseObject) {
                // Bid state is reset before parsing, so values from an earlier response never leak
                // into this one.
                amazonbid.clear();
                amznregion = "";
                amznbrmId = "";
                request_id = "";
                if (responseObject != null) {
                    AmazonFireTVAdResponse response = (AmazonFireTVAdResponse) responseObject;
                    if (response.getAdServerTargetingParams() != null && response.getAdServerTargetingParams().size() > 0) {
                        List<AmazonFireTVAdsKeyValuePair> adServerTargetingParams = response.getAdServerTargetingParams();
                        amazonbid.clear();
                        for (AmazonFireTVAdsKeyValuePair pair : adServerTargetingParams) {
                            Utilities.logDebug("tempp__ APS_FIRE_TV_LOG Success" + (pair.getKey() + "__" + pair.getValue()));
                            // Keys match case-insensitively. Every amznslots pair is kept, while
                            // each other key keeps only its last value.
                            if (pair.getKey().equalsIgnoreCase("amznslots")) {
                                amazonbid.add(pair.getValue());
                            } else if (pair.getKey().equalsIgnoreCase("amznregion")) {
                                amznregion = pair.getValue();
                            } else if (pair.getKey().equalsIgnoreCase("request_id")) {
                                request_id = pair.getValue();
                            } else if (pair.getKey().equalsIgnoreCase("amznbrmId")) {
                                amznbrmId = pair.getValue();
                            }
                        }
                        // The ad request goes out whether or not targeting params came back, so
                        // missing bids only leave their macros without values.
                        requestAds(data);
                    } else {
                        Utilities.logDebug("tempp__ APS_FIRE_Error" + response.getReasonString());
                        requestAds(data);
                    }

                }
            }
        });
    }

    /**
     * Builds the ad tag URL for the current break and hands it to showMidRollAd. It reads mode and
     * block flag from the fields set in initAds.
     */
    private void requestAds(Object_data data) {
        long currentTimeMillis = System.currentTimeMillis();
        // Drops calls within 3 seconds of the last request, ad start or ad error, and in that case
        // no callback fires. For example, a clock of 10,000 ms and a call at 12,500 ms gives
        // 2,500, so the call is skipped. A fresh instance has a clock of 0, so its first call
        // always passes.
        if (currentTimeMillis - timeStamp_adrequest > 3000) {
            // The pod id concatenates device id, break time, node id and break number with no
            // separators.
            podId = GlobalObject.deviceId + GlobalObject.ADBREAK_TIME + data.nodeId + GlobalObject.ADBREAKNUMBER;
            if (timeStamp_adrequest == 0) {
                timeStamp_adrequest = System.currentTimeMillis();
            }
            // Resets the slot counter so that STARTED events in this request use the transaction
            // ids from index 0.
            adCount = 0;
             
                // The first mid-roll break uses its own size. Pre-roll also resets the global
                // break number to 0.
                if (isMidRoll) {
                    if(GlobalObject.ADBREAKNUMBER ==1) {
                        adSize = GlobalObject.firstMidrollSize;
                    }else{
                        adSize = GlobalObject.midrollsize;
                    }
                } else {
                    GlobalObject.ADBREAKNUMBER = 0;
                    adSize = GlobalObject.nonmidrollsize;
                }
            // Always starts from the first configured ad object's URL.
            currentAdTagUrl = GlobalObject.adObject.get(0).getUrl();
            // Mid-roll fuse requests with fuseAdRequest 2 are tagged as prefetch, and the
            // second-request flag is false when blocked and true when playing. Everything else is
            // tagged FT_PREFETCH_REQUEST=0.
            if (GlobalObject.enableFuse && GlobalObject.fuseAdRequest == 2 && isMidRoll) {
                if (blockADresponse) {
                    currentAdTagUrl = currentAdTagUrl + "&PREFETCH_SECOND_REQUEST=false";
                }else{
                    currentAdTagUrl = currentAdTagUrl + "&PREFETCH_SECOND_REQUEST=true";
                }
                currentAdTagUrl = currentAdTagUrl + "&FT_PREFETCH_REQUEST=1";
            }else{
                currentAdTagUrl = currentAdTagUrl + "&FT_PREFETCH_REQUEST=0";
            }

            // Amazon macros are filled first, then VAST macros from the content data. Both take
            // the already flagged URL.
            currentAdTagUrl = Utilities.replaceAmazonMacros(amazonbid, currentAdTagUrl, isMidRoll, amznregion, amznbrmId, blockADresponse, context);
            currentAdTagUrl = Utilities.replaceVastTagURL(currentAdTagUrl, data, isMidRoll);
            Utilities.logDebug("tempp__ ADURL " + currentAdTagUrl);
            // Fires callback 31 once per pre-generated id, with transactionID set to that id each
            // time. For example, three ids give three calls in list order.
            if (!blockADresponse) {
                    for (int i=0;i <transationIDList.size();i++) {
                        transactionID = transationIDList.get(i);
                        adevent = "adSentToIma";
                        callback.onTaskCompleted(31, null, null, null, null);
                    }
                }
            // Restamps the clock just before the request, so the early stamp for a zero clock
            // above only matters if this line is not reached.
            timeStamp_adrequest = System.currentTimeMillis();
            showMidRollAd(currentAdTagUrl);
        }
    }

    /**
     * Resumes the shared ad player if one exists, otherwise does nothing.
     */
    public void resumeAds() {
        if (adsPlayer != null) {
            adsPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Pauses the shared ad player if one exists, otherwise does nothing.
     */
    public void pauseAds() {
        if (adsPlayer != null) {
            adsPlayer.pause();
        }
    }
}
