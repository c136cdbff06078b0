/*
 * Holds the app's process-wide settings and screen state as public static fields on the
 * Application subclass, so any activity can read or change them without passing objects around.
 * When Android starts the process, onCreate installs a default crash handler and records the
 * instance for getInstance. init must run with a context before the endpoint fields are usable. On
 * its first call it records the context, device id, title, manufacturer and device type string,
 * then calls initApis, which builds the endpoint URL fields from siteId, auth_token, deviceId,
 * deviceTypeStr and a few local values. host lets one system property send every server request to
 * a single place.
 */
package tv.clasp.firetv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Map;

import tv.clasp.datamanager.DataManager;
import tv.clasp.dto.APSdata;
import tv.clasp.dto.AdObject;
import tv.clasp.dto.Object_data;
import tv.clasp.network.APIClient;
import tv.clasp.network.APIInterface;
import tv.clasp.util.Utilities;

/**
 * This class will  hold and modify data of local/global variables
 *
 */

public class GlobalObject extends Application {
    /**
     * Set in onCreate and returned by getInstance, so it is null until Android has created the
     * Application object.
     */
    private static GlobalObject application;

    /**
     * Final constants set to true, so any branch that tests them is decided at compile time and
     * cannot change at run time.
     */
    public static final boolean isFIRETV = true;
    public static final boolean isKidsCode = true;

    /**
     * Also marks that init has already run: init fills the device fields and builds the URLs only
     * while this is still null.
     */
    public static Context appCtx;
    /**
     * Starts empty. Every URL that carries a device id copies this value, so initApis reads it
     * again when it is still empty and a context is known.
     */
    public static String deviceId = "";
    /**
     * Built in init as "android-" + manufacturer + "tv-" + short app name. With manufacturer "m"
     * and short name "s" it becomes "android-mtv-s". It must be set before initApis, because the
     * log URLs copy it.
     */
    public static String deviceTypeStr = "";
    public static String appTitle;
    public static String firebaseDeviceIDs;
    public static String platformMnf = "";
    public static int PLAYER = 1;
    public static int deviceType;
    /**
     * CLEAR_RECENTHISTORY copies this value when initApis runs. A later change only reaches that
     * URL if initApis runs again.
     */
    public static String sessionId = "";
    public static String uname = "Guest", uemail = "Guest@gmail.com";
    public static String loginMsg = "";
    /**
     * Defaults to 0 and, like sessionId, is copied into CLEAR_RECENTHISTORY only when that URL is
     * built.
     */
    public static int uid;
    public static int HOME;
    public static String searchStr = "";
    public static String gridstyle = "";
    /**
     * One list shared by every reader in the process. Code that adds to it changes what all other
     * screens see.
     */
    public static ArrayList<AdObject> adObject = new ArrayList<AdObject>();
    public static int midrollsize = 0, nonmidrollsize = 0;
    public static boolean enableLogin = false, enableLogging = true, showWatermark = true;
    public static String watermarkUrl = "";
    public static boolean enableRepeatVideo = true;
    public static boolean enableVideoResume = false;
    public static int resumeVidMinDuration = 0;
    public static String playlistSwitchingStrategy = "";

    public static String amazonPartnerId = "";
    public static String FIRETV_SYNTHETCIAD_ID = "";
    public static String FT_CONTENT_LANGUAGE = "";
    public static String FT_CONTENT_NETWORK = "";
    public static String PRIMARY_GENRE = "";
    public static boolean ENABLE_BLOCKFEATURE;
    public static boolean enableMidAds = true;

    /**
     * siteId, auth_token and the other request keys below are read by initApis and copied into
     * almost every endpoint URL. Changing them later has no effect on those URLs until initApis is
     * called again.
     */
    public static String siteId = "YOUR_SITE_ID";

    public static String auth_token = "YOUR_AUTH_TOKEN";

    public static String AmazonSearchKey = "YOUR_AMAZON_SEARCH_KEY";

    /**
     * This field and the other URL fields that follow it stay empty strings until initApis assigns
     * them.
     */
    public static String MAIN_URL = "";
    public static String LOG_URL = "";
    public static String VIDEO_LOG_URL = "";
    public static String SEARCH_CAT_URL = "";
    public static String SUGGESTION_URL = "";
    public static String SEARCH_URL = "";
    public static String VIDEO_INFO_URL = "";
    public static String REGISTER_URL = "";
    public static String LOGIN_URL = "";
    public static String LOGOUT_URL = "";
    public static String FAVORITE_LIST_URL = "";
    public static String MARK_FAV_URL = "";
    public static String RMV_FAV_URL = "";
    public static String NOTIFICATION_URL = "";
    public static String LOGIN_STATUS_URL = "";
    public static String RELATED_VIDEO_URL = "";
    public static String AMAZON_VIDEOAPICALL = "";
    public static String AMAZON_TVSHOWAPICALL = "";
    public static String AMAZON_EPISODESAPICALL = "";
    public static String AMAZON_SEASONAPICALL = "";
    public static String DRM_LICENSE = "";
    public static String DRM_URL_PROXY = "";
    public static String BLOCK_CONTENT = "";
    public static String UNBLOCK_CONTENT = "";
    public static String AD_LOG_APICALL = "";
    public static String RECOMMENDEDAPPS_URL = "";
    public static String CLEAR_RECENTHISTORY = "";
    public static String SIMILARVIDEOS = "";
    public static String ADDTOQUEUE = "";
    public static String REMOVEFROMQUEUE = "";
    public static String CHECKINQUEUE = "";






    //Static values for deep link intents  for new launching intent
    public  static final String LAUNCH_PLAYLIST = "playlistLaunch";
    public  static final String LAUNCH_PLAYBAR = "playbarLaunch";
    public  static final String SEARCH = "search";
    public  static final String LAUNCH_VIDEOINFO = "videoinfo";

    public  static final String SEARCH_RESULTS = "searchResultsScreen";
    public  static final String FETCH_MORE = "fetchmore";

    // flag for enabling cue point preference
    public static boolean enableCuePts = false;


    /**
     * Created once when the class loads, so the whole process shares this single DataManager.
     */
    public static DataManager dataManagerObj = new DataManager();

    public static String defaultActionKey = "defaultAction";

    public static String VASTTAGURL = "";
    public static String BUGADURL = "";
    /**
     * VASTTAG starts at 5 and the other counters at 0. On its first call, init sets AdCount back
     * to 0.
     */
    public static int VASTTAG=5, AdProbability,FirstAdInterval,AdInterval, AdCount;

    //Amazon Fire TV ads Config Settings

    public static String FIRETV_ADS_TRACKING_ID = "";
    public static int FIRETV_ADS_TRACKING_ENABLED = 0;

    public static String FIRETV_ADS_USER_AGENT = "";
    public static String FIRETV_ADS_HEIGHT = "";
    public static String FIRETV_ADS_WIDTH = "";
    public static String FIRETV_ADS_APP_NAME = "";
    public static String FIRETV_ADS_IP_ADDRESS = "";
    public static long MAXADBITRATE = 0;
    public static int ADBITRATECAPPING = 10000;
    public static int ADBREAKNUMBER = 0;
    public static int ADSLOTNUMBER = 0;
    public static long ADBREAK_TIME=0;
    public static String AD_TYPE = "";

//Recommended apps
    public static boolean enableRecommendedApps = false;
    public static boolean enableLogatAdRequest = false;

    /**
     * Shared, mutable list that starts empty. Its contents last for the life of the process,
     * across screens.
     */
    public static ArrayList<String> QueueList = new ArrayList<String>();
    /**
     * Null until some code assigns it, so readers must check for null before using it.
     */
    public static ArrayList<Object_data> childAppHistory = null;
    public static String rootCatLoadingImage  = "", rootBannerLoadingImage = "";

    public static int rootCatPosition  = 0;

    public static String APPID = "";
    public static String USPRIVACY = "";
    public static String SSELECTED_L1 = "";
    public static boolean NOTREQUESTAMAZONSDK = false;

    public static  boolean author = false;
    public static APSdata apSdata = null;

    public static String Domain = "";
    public static String HEADER_LOGO = "";
    public static String AD_LOADING = "";
    public static String APPLAUNCH__LOG_URL = "";

    /**
     * Both ad log bases are built when the class is first loaded, through host, and initApis does
     * not rebuild them. The clasp.host property therefore has to be set before the class loads if
     * it should apply here.
     */
    public static String FUSE_DEBUG_AD_LOG_BASE_URL = host("http://qa.adtags.media-backend.example") + "/safeads?";
    public static String FUSE_RELEASE_AD_LOG_BASE_URL = host("https://fuse.ad-network.example") + "/safeads?";

    public static  int firstMidrollSize = 0;
    public static boolean firebaseLog = false;

    //API interface
    public static APIInterface apiInterface = APIClient.getRetrofitInstance().create(APIInterface.class);
    public static boolean disableIVASDK = false;

    public static int fuseAdRequest = 0;
    public static boolean enableFuse = false;

    public static int fuseAdRequestprefetchTime = 60;

    public static boolean blockADresponse = false;


    public static boolean enableNotification = true;
    public static int notificationInterval = 24;


    public static  boolean MidAdRepeatMode = true;
    public static int MidAdTimeInterval = 9;

    public static String ANDROID_TV_OS = "";

    public static String textColorNumber = "";

    public static String TITLE_COLOR = "";
    public static  String AGE_RATING_COLOR = "";

    public static String ABOUT_OPTION_ICON="",ABOUT_OPTION_ICON_SELECTED="";

    public static  String HERO_GRADIENT_IMAGE="";
    public static String RESUME_SCREEN_GRADIENT_IMAGE="";
    public static String CAROUSEL_GRADIENT_IMAGE="";
    public static String SEARCH_BACKGROUND_IMAGE="";
    public static String MORE_BACKGROUND_IMAGE="";
    public static String DEFAULT_GRADIENT_IMAGE="";
    public static String OPTIONS_ICON_NORMAL_URL="",OPTIONS_ICON_SELECTED_URL="";


    public static boolean  TOPRIGHT_IMAGE = false;

    public static  boolean DISPLAY_NEW_OVERLAY = false;
    public static  String NEW_OVERLAY_IMAGE_LANDSCAPE = "";
    public static  String NEW_OVERLAY_IMAGE_PORTRAIT = "";


    public static  String NEW_EPISODE_OVERLAY_IMAGE_LANDSCAPE = "";
    public static  String NEW_EPISODE_OVERLAY_IMAGE_PORTRAIT = "";

    public static  String LEAVING_SOON_OVERLAY_IMAGE_LANDSCAPE = "";
    public static  String LEAVING_SOON_OVERLAY_IMAGE_PORTRAIT = "";

    public static  String TOP_TEN_OVERLAY_IMAGE_LANDSCAPE = "";
    public static  String TOP_TEN_OVERLAY_IMAGE_PORTRAIT = "";




    public static boolean showAds = true;
    public static boolean showVideoInfo = true;


    public static boolean mixedContentconditionhandle = false;
    public static boolean backfromSeasonpagemixedcontent = false;
    public static boolean focusFirstL1OndeeplinkBack = false;
    public static boolean focusFirstItemOndeeplinkBack = false;
    public static boolean isShowOpenDeeplink = false;


    public static boolean isShimmerOn = true;

    public static boolean IS_SEASON_ONSCREEN =false;
    public static boolean IS_HOME_ONSCREEN =false;
    public static boolean isTrickPlayAvailable = true;

    public static String selectedTvShowTitle = "";

    public static boolean enableSkipIntroSetting = false;

    public static String DEFAULT_SEARCH_URL = "";
    public  static  int Search_Back_Postion = 0;

    public static  int Search_Back_View = 0;

    /**
     * Null until a search stores its results, so readers must check for null.
     */
    public  static ArrayList<Object_data> searchResultList = null;
    public  static int rootCategPosition = 1;

    public  static int carouselBackPostion = 0;

    public static boolean DISABLESHIMMER=false;
    public static boolean DISABLETRICKPLAY=false;
    public static boolean DISABLEDYNID=false;
    public static boolean DISABLEMIDCAROUSEL =false;
    public static boolean DISABLETOPCARAOUSEL =false;

    public static boolean DISABLEVIDEOPLAYINMIDCARAOUSEL =false;
    public static boolean enableDisplayNumber =false;
    public static boolean enableDynamicDeepLink =false;
    public static boolean showadvancedsearch =false;
    public static String PLAYLIST_TITLE="Playlist";



    public static  String rowstyle = "";

    /**
     * A boxed Boolean rather than a primitive. If null is ever assigned, reading it as a boolean
     * throws NullPointerException.
     */
    public static  Boolean enableMixedGrid = false;

    public static boolean IS_CARAOSEL_AVAILABLE=false;
    public static boolean IS_CARAOSEL_VISIBlE=false;

    public static boolean BlockPressed = false;




    public static boolean isNonClickableCarousel = false;
    public static boolean hideCarouselonSearch = false;

    public static boolean isCarouselFirstTimeLoaded = false;

    public static boolean handledcondition = false;

    public static boolean fetchFocusonPlaybutton = false;

    public static boolean valueChangedForfirstlaunch = false;


    public static boolean moreEpisodesClick = false, showbackfromMedia = false, tvShowdeepLinkPressed = false;
    public static boolean backContinueplayconditionhandle = false;
    public static boolean carouselconditionhandle = false;
    public static boolean backfromsearchshow = false;

    public static boolean isShowDirectlyPlayed = false;

    public static boolean episodeSelectedfromCarouselShowresume = false, isPlayingFromCarousel = false, movieplayedfromcarousel = false;


    public static  boolean onStopHandle = true;


    public static boolean isAlexaClicked =false;

    public static boolean handlemenurightclick = false;

    public static boolean isInAppVoiceSearch = false;



    /**
     * A raw Map that is null until assigned. Readers must check for null and cast the entries
     * themselves.
     */
    public static Map prevGridState = null;

    public static int lastDirectShowPlayposition = 0;

    public static String topcarouselUrl = "";


    public static boolean ENABLE_AGERATING = true;

    public static boolean isMLPCLICKEDBACKPress = false;
    public static boolean isShowClickedInMLP =false;

    public static int MLProwposition = 0;
    public static int MLPItemposition = 0;


    public static boolean isWaterFallAd = false;

    public static String livetvGenre = "";


    public static  int ADPOD_DURATION = 0;
    public static String SESSION_ID ="";


    private Thread.UncaughtExceptionHandler androidDefaultUEH;
    @Override
    public void onCreate() {
        // The framework's own setup runs first, before the app sets up logging and the crash
        // handler.
        super.onCreate();
        // The method body is empty, so this call has no effect for now.
        saveLogcatToFile(getApplicationContext());
        // TopExceptionHandler becomes the handler for any thread that has no uncaught-exception
        // handler of its own. It gets the application context, which lives as long as the process.
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(getApplicationContext()));

        // Stored only after the handler is in place, so getInstance returns null during the steps
        // above.
        application = this;
    }

    /**
     * Returns null if called before Android has run onCreate.
     */
    public static GlobalObject getInstance() {
        return application;
    }
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable e) {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing task, so SplashActivity
            // starts as the only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            androidDefaultUEH.uncaughtException(thread, e);
            Utilities.logDebug(e.getMessage().toString());
        }
    };

    /**
     * Safe to call more than once: the device fields and URLs are set up only on the first call,
     * while the notification service starts on every call.
     */
    public static void init(Context app_ctx) {

        // The null check keeps later calls from overwriting the first context, the device id and
        // the built URLs.
        if (appCtx == null) {
            appCtx = app_ctx;
            deviceId = Utilities.getDeviceId(appCtx);
            Utilities.createSessionId(appCtx);
            appTitle = app_ctx.getResources().getString(R.string.app_name);
            // The manufacturer is read here, before deviceTypeStr is built from it two lines
            // below.
            platformMnf = Utilities.getMaufacturerString(appCtx);
            // Always 2 here; it is not derived from the device.
            deviceType = 2;
            AdCount = 0;
            // Must be set before initApis, since LOG_URL, AD_LOG_APICALL, VIDEO_LOG_URL and
            // APPLAUNCH__LOG_URL copy it.
            deviceTypeStr = "android-" + platformMnf + "tv-" + app_ctx.getResources().getString(R.string.app_short_name);
            
            // Runs only after deviceId and deviceTypeStr are filled in, so the URLs get real
            // values instead of empty strings.
            initApis();

        }
        // This uses the stored appCtx, not the argument. On later calls the service is started
        // with the context from the first call.
        Utilities.initNotificationService(appCtx);

    }

    /**
     * Ends the whole process, so every static field here is lost and is set up again on the next
     * launch.
     */
    public static void exitApplication() {
        Utilities.logDebug("GlobalObject: exitApplication() called");
        System.exit(0);


    }

    /**
     * Sends a broadcast, limited by setPackage to the Fire TV launcher package, that tells the
     * launcher how to start this app. It should open SplashActivity with the VIEW action and
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void BroadcastCapabilities(Context context) {
        Intent localIntent = new Intent();
        localIntent.setPackage("com.amazon.tv.launcher");
        localIntent.setAction("com.amazon.device.CAPABILITIES");
        localIntent.putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", "android.intent.action.VIEW");
        localIntent.putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", "tv.clasp.firetv");
        localIntent.putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", "tv.clasp.firetv.SplashActivity");
        localIntent.putExtra("amazon.intent.extra.PLAY_INTENT_FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reads amazonPartnerId as it is at call time. If it has not been set yet, the launcher
        // receives the empty default.
        localIntent.putExtra("amazon.intent.extra.PARTNER_ID", amazonPartnerId);
        localIntent.putExtra("amazon.intent.extra.DISPLAY_NAME", context.getResources().getString(R.string.app_name));
        context.sendBroadcast(localIntent);


    }

    /**
     * Builds every URL from the current field values by plain string concatenation. Query values
     * are not URL-encoded, apart from the space replacement on the two log URLs.
     */
    public static void initApis() {

        // Fills in a missing device id before building the URLs. If appCtx is still null, deviceId
        // stays empty and the URLs carry an empty deviceId.
        if (deviceId.equalsIgnoreCase("")) {
            if(appCtx != null){
                deviceId = Utilities.getDeviceId(appCtx);
            }
        }
        // An empty prefix, so the concatenations below start directly with the host.
        String search_url = "";
        // sdkver and appid are copied into most URLs. appver goes only into VIDEO_LOG_URL.
        String sdkver = "sv6.0";
        String appver = "7.36.21";
        String appid = "7";

        // Example with the property unset, siteId S, auth_token T and deviceId D: the host given
        // here, then /index.php?appId=7&siteId=S&auth-token=T&version=sv6.0&deviceId=D.
        MAIN_URL = search_url + host("https://rapi.media-backend.example") + "/index.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + deviceId;
        // The device id is sent under the parameter name appid here, not deviceId.
        LOG_URL = search_url + host("https://log.media-backend.example") + "/applogger.php?apptype=" + deviceTypeStr + "&siteId=" + siteId + "&appid=" + deviceId;
        SEARCH_CAT_URL = search_url + host("https://rapi.media-backend.example") + "/category.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + deviceId;
        // Ends with "keys=" and has no device id. The caller appends the typed text; the server
        // returns at most 20 suggestions.
        SUGGESTION_URL = search_url + host("https://rapi.media-backend.example") + "/getSuggestions.php?searchType=suggestion&appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version=" + sdkver + "&max-results=20&keys=";
        // Also ends with "keys=" for the search text appended by the caller, with up to 50
        // results.
        SEARCH_URL = search_url + host("https://rapi.media-backend.example") + "/recipes.php?searchType=search&appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + deviceId + "&max-results=50&keys=";
        // Ends with "nid=", so the caller appends the item id to fetch its details.
        VIDEO_INFO_URL = search_url + host("https://rapi.media-backend.example") + "/recipeInfo.php?searchType=nid&appId=" + appid + "&version=" + sdkver + "&siteId=" + siteId + "&auth-token=" + auth_token + "&nid=";
        REGISTER_URL = search_url + host("https://rapi.media-backend.example") + "/register.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&deviceId=" + deviceId;
        LOGIN_URL = search_url + host("https://rapi.media-backend.example") + "/login.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&deviceId=" + deviceId;
        LOGOUT_URL = search_url + host("https://rapi.media-backend.example") + "/logout.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&deviceId=" + deviceId;
        FAVORITE_LIST_URL = search_url + host("https://rapi.media-backend.example") + "/getFavorites.php?appId=" + appid + "&siteId=" + siteId + "&version=" + sdkver + "&auth-token=" + auth_token + "&deviceId=" + deviceId;
        // MARK_FAV_URL and RMV_FAV_URL both end with "videoId=" for the caller to append. Neither
        // carries a device id.
        MARK_FAV_URL = search_url + host("https://rapi.media-backend.example") + "/addFavorite.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&videoId=";
        RMV_FAV_URL = search_url + host("https://rapi.media-backend.example") + "/removeFavorite.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&videoId=";
        NOTIFICATION_URL = search_url + host("https://rapi.media-backend.example") + "/notification.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&deviceId=" + deviceId;
        LOGIN_STATUS_URL = search_url + host("https://rapi.media-backend.example") + "/getLoginStatus.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&deviceId=" + deviceId;
        RELATED_VIDEO_URL = search_url + host("https://rapi.media-backend.example") + "/similar.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token;
        // The session-id and sort_type parameters are sent empty, and the caller appends the key
        // after "keys=".
        AMAZON_TVSHOWAPICALL = search_url + host("https://rapi.media-backend.example") + "/shows.php?searchType=listoflist&appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + GlobalObject.deviceId + "&session-id=&sort_type=&keys=";
        AMAZON_VIDEOAPICALL = search_url + host("https://rapi.media-backend.example") + "/promo-content.php?appId=" + appid + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + deviceId + "&siteId=" + siteId + "&type=video&key=";
        AD_LOG_APICALL = search_url + host("https://log.media-backend.example") + "/applogger.php?auth-token=" + auth_token + "&version=" + sdkver + "&apptype=" + deviceTypeStr + "&appid=" + deviceId + "&siteId=" + siteId + "&format=json";
        // Spaces, which deviceTypeStr can bring in from the manufacturer or app name, become %20.
        // No other character is escaped.
        LOG_URL = LOG_URL.replace(" ", "%20");
        // Adds the device model, the Android SDK level and appver. Build.MODEL can contain spaces,
        // which the next line turns into %20.
        VIDEO_LOG_URL = search_url + host("https://log.media-backend.example") + "/applogger.php?auth-token=" + auth_token + "&version=" + sdkver + "&apptype=" + deviceTypeStr + "&appid=" + deviceId + "&siteId=" + siteId + "&format=json&deviceModel=" + Build.MODEL + "&firmware=" + Build.VERSION.SDK_INT + "&build=" + appver;
        VIDEO_LOG_URL = VIDEO_LOG_URL.replace(" ", "%20");
        RECOMMENDEDAPPS_URL = search_url + host("https://rapi.media-backend.example") + "/recipes.php?searchType=rid&keys=RCMD_HOME&appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&sort_type=&deviceId=" + deviceId + "&prevNode=";
        // Copies sessionId and uid as they are at this moment. A login after this call leaves the
        // old values in the URL until initApis runs again.
        CLEAR_RECENTHISTORY = search_url + host("https://rapi.media-backend.example") + "/clearSolrHistory.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&auth-key=YOUR_AUTH_KEY&deviceId=" + deviceId + "&session-id=" + sessionId + "&uid=" + uid;
        SIMILARVIDEOS = search_url + host("https://rapi.media-backend.example") + "/recipes.php?searchType=similar&qt=standard&appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&deviceId=" + deviceId + "&version="+sdkver+"&keys=";
        ADDTOQUEUE = search_url + host("https://rapi.media-backend.example") + "/addQueue.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&deviceId=" + deviceId;
        REMOVEFROMQUEUE = search_url + host("https://rapi.media-backend.example") + "/removeQueue.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&deviceId=" + deviceId;
        CHECKINQUEUE = search_url + host("https://rapi.media-backend.example") + "/getQueuelist.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&deviceId=" + deviceId;
        // Same form as AMAZON_VIDEOAPICALL except type=episode; the caller appends the key.
        AMAZON_EPISODESAPICALL = search_url  + host("https://rapi.media-backend.example") + "/promo-content.php?appId=" + appid + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + deviceId + "&siteId=" + siteId + "&type=episode&key=";
        AMAZON_SEASONAPICALL = search_url + host("https://rapi.media-backend.example") + "/recipes.php?searchType=new-qid&appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&sort_type=&order=0&deviceModel=" + Build.MODEL + "&deviceId=" + deviceId + "&parent=Home";
        // Fixed trailing parameters send the action key as a single encoded space and both indexes
        // as 0.
        APPLAUNCH__LOG_URL = search_url + host("https://log.media-backend.example") + "/applogger.php?auth-token=" + auth_token + "&apptype=" + deviceTypeStr + "&version=" + sdkver + "&appid=" + deviceId + "&siteId=" + siteId + "&format=json&deviceModel=" + Build.MODEL + "&firmware=" + Build.VERSION.SDK_INT + "&actionkey=%20&Xactionindex=0&Yactionindex=0";
        DRM_LICENSE = search_url + host("https://rapi.media-backend.example") + "/drm.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version=" + sdkver + "&deviceId=" + deviceId + "&deviceFwVer=4.99";
        BLOCK_CONTENT = search_url + host("https://rapi.media-backend.example") + "/blockitem.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&deviceId=" + deviceId;
        UNBLOCK_CONTENT = search_url + host("https://rapi.media-backend.example") + "/unblockitem.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&deviceId=" + deviceId;
        // Requests up to 100 results and ends with "keys=" for the caller to append.
        DEFAULT_SEARCH_URL = host("https://rapi.media-backend.example") + "/recipes.php?searchType=popular&appId="+appid+"&siteId=" + siteId + "&auth-token="+auth_token+"&version="+sdkver+"&deviceId=" + deviceId + "&max-results=100&keys=";
        // Same shared query prefix as the other API URLs, with widevine as the DRM type.
        DRM_URL_PROXY = host("https://rapi.media-backend.example") + "/drmService.php?appId=" + appid + "&siteId=" + siteId + "&auth-token=" + auth_token + "&version="+sdkver+"&deviceId=" + deviceId+"&drm_type=widevine";
    }

    /**
     * The host of a server URL. A run points every server of the app at one place with the system
     * property clasp.host (e.g. http://127.0.0.1:8080); without it the given host stays.
     */
    public static String host(String given) {
        // The property is read on every call. Running initApis again after changing it rebuilds
        // those URLs with the new host.
        return System.getProperty("clasp.host", given);
    }

    // Logcat capture is currently disabled
    public static void saveLogcatToFile(Context context) {
    }
}
