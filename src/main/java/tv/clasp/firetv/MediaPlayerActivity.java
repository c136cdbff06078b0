/*
 * Plays a playlist of videos or live channels full screen with ExoPlayer, mixing in pre-roll and
 * mid-roll ads from AdsPlayer and, for live TV, a programme guide. onCreate picks the launch mode
 * from the intent: a contentID deep link, a guide channel list, or a cached playlist row. Every
 * request made through GlobalObject.dataManagerObj comes back to onTaskCompleted, which branches
 * on its integer task code. Ordinary playback runs ScheduleVideoPlayback, then checkAdPlayback or
 * loadVideo, then prepareAndPLay; when an ad ends, postAdActivities and closeAdPlayback resume or
 * reload the video. When an item ends, handleNextClick and playNextVideo choose the next unblocked
 * item, moving through show seasons and, via loopL3Again, home rows, while a main-looper task
 * polls playback each second to fire mid-rolls.
 */
package tv.clasp.firetv;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tv.clasp.ads.AdsPlayer;
import tv.clasp.constant.Constant;
import tv.clasp.customviews.MoviesLandingScreen;
import tv.clasp.customviews.PlayerMenu;
import tv.clasp.customviews.PlayerSearch;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.datamanager.ParseJsonData;
import tv.clasp.dto.Object_VideoInfo;
import tv.clasp.dto.Object_data;
import tv.clasp.dto.TrickPlayModel;
import tv.clasp.epg.EPG;
import tv.clasp.epg.EPGClickListener;
import tv.clasp.epg.EPGData;
import tv.clasp.epg.domain.EPGChannel;
import tv.clasp.epg.domain.EPGEvent;
import tv.clasp.epg.misc.EPGDataImpl;
import tv.clasp.epg.misc.GetChannelDataService;
import tv.clasp.epg.model.FTIEpg;
import tv.clasp.epg.model.Programs;
import tv.clasp.listeners.MoviePageListeners;
import tv.clasp.network.APIClient;
import tv.clasp.network.APIInterface;
import tv.clasp.util.FileReader;
import tv.clasp.util.FileWriter;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

/**
 * Every GlobalObject.dataManagerObj.getData call made with this activity as listener answers
 * through onTaskCompleted, and the code passed to getData selects the case there, so a new request
 * needs a code that switch handles.
 */
public class MediaPlayerActivity extends Activity implements AsyncTaskListner {
    /**
     * Request code for the search screen; onActivityResult forwards only results with this code,
     * and only while a player exists.
     */
    public static final int SEARCH_RESULTS_REQUEST = 1;
    /**
     * Created once by initializePlayer and reused for every item; releasePlayer nulls it in
     * onDestroy. Many methods null-check it because callbacks can arrive before it is built or
     * after it is released.
     */
    private ExoPlayer player;
    /**
     * Main-thread handler for the guide's hide timer, redraw task and end-of-programme logging;
     * only the guide launch path creates it, so it is null for ordinary playlists and its users
     * check for that.
     */
    private Handler periodicTaskHandler;
    private PlayerView player_view;
    /**
     * One Retrofit service shared by all instances, used by loadEPGData to fetch guide listings.
     */
    private static final APIInterface apiInterface = APIClient.getRetrofitInstance().create(APIInterface.class);
    /**
     * Delay in milliseconds, 8000 being 8 seconds, between the last key press in guide mode and
     * HideEPGTask hiding the guide.
     */
    private static final long hideEPGTime = 8000;
    /**
     * Current playlist, indexed by curPosition. Several task codes replace it wholesale, so an
     * index kept across an async request has to be checked against the new size.
     */
    private ArrayList<Object_data> vods = null;
    /**
     * Season lists of the show being played continuously, indexed by currentRowPosition; null or
     * empty means no show is in progress.
     */
    private ArrayList<Object_data> tvSeriesvodsList = null;
    /**
     * Season column inside tvSeriesvodsList that loopL3Again advances to reach a show's next
     * season list.
     */
    private int currentColumnPositionTVSeries = 0;
    private ArrayList<Object_data> rootCats = null;
    /**
     * Row index into tvSeriesvodsList; it grows as seasons finish and returns to 0 when a show or
     * home row ends.
     */
    private int currentRowPosition = 0;
    /**
     * Index returned as vodIdx when exitActivity finishes with a result, so the caller can refocus
     * the item the session started from.
     */
    private int returncurPosition = 0;
    /**
     * Random source for checkAdPlayback's probability rule, used only when GlobalObject.AdInterval
     * is 0.
     */
    private Random rndNumGen = new Random();
    private LayoutInflater inflater = null;
    private ArrayList<Boolean> vodsFetchStatus = null;
    /**
     * Set together with resumePoint just before a mid-roll so the item can continue afterwards;
     * resumeVideo and the ad-finish codes clear it.
     */
    private boolean resumeVideo = false;
    /**
     * Playback position in milliseconds where the mid-roll started, or -1 when none is pending.
     */
    private int resumePoint = -1;
    /**
     * Static, so both survive across instances of this activity in the same process:
     * firstPrerollTime marks the last pre-roll start and spaces checkAdPlayback's ads by 120
     * seconds; lastAdPlayTime marks the last ad finish and gates the resume screen's ad.
     */
    private static long firstPrerollTime, lastAdPlayTime;
    /**
     * One flag per ad break of the current item, true once that break has played. loadVideo
     * rebuilds it from adsBreak, fillAdDuration and the poll build it in repeat mode, and
     * updateVmapStatus re-arms flags after a seek.
     */
    private ArrayList<Boolean> vmapStatus = null;
    /**
     * Repeat-mode mid-roll times in seconds, built by fillAdDuration when the player becomes ready
     * and cleared by loadVideo for each new item.
     */
    private ArrayList<Integer> adsDuration;
    /**
     * True until the first normal loadVideo completes; while true, loadVideo reads the cached home
     * rows, and onResume does not resume the menu or player.
     */
    private boolean firstTimeFlag = true;
    /**
     * Feed URL of the playlist now shown, passed to PlayerMenu; deep-link and continuous-play
     * paths overwrite it before each request.
     */
    private String loadedCategoryUrl = "";

    /**
     * Static handle to the overlay menu; every onCreate branch builds it before anything uses it,
     * and later methods call it without a null check.
     */
    public static PlayerMenu menuObj;
    /**
     * Index of the playing item in vods; each path that changes vods resets or re-searches it and
     * then steps past blocked items.
     */
    private int curPosition = 0;
    private boolean fetchContentRequested = false;
    private int adPlaylistCount = 0;
    /**
     * True while the ad being requested or shown is a mid-roll. playAd uses it to pick the ad type
     * and break number, and closeAdPlayback to decide between resuming the paused item and loading
     * it fresh.
     */
    private boolean isMidRoll = false;
    /**
     * Last player position seen by the poll, in milliseconds; the poll acts only when it changes,
     * so a paused or stalled player triggers nothing.
     */
    private int curVideoProgress = 0;
    private Toast shortToast = null;
    /**
     * Runs mUpdateTimeTask. onStop and handleNextClick null it to end the poll; prepareAndPLay and
     * onResume build a new one when it is null.
     */
    private Handler mHandler = new Handler(
            Looper.getMainLooper());
    /**
     * The ad player's view; its visibility also serves as the "ad on screen" state read by key
     * handling, the lifecycle methods and the inactivity timer.
     */
    private PlayerView adPlayerView;

    /**
     * Identifier regenerated for each ad break through Utilities.getUniqueId.
     */
    private String adUniqueId = null;
    private boolean bBackkeyPressed = false;
    /**
     * Position in milliseconds that prepareAndPLay seeks to when called with false, -1 otherwise.
     * It is set from saved resume data, the resume intent's seektopoint, or the player-error
     * retry.
     */
    private int resumeVideo_seektopoint = -1;

    /**
     * True when the activity started with a contentID extra; it changes how onStart and onResume
     * restart playback and where exitActivity returns.
     */
    private boolean videoStart_depplink = false;
    private boolean tvshow_video_depplink = false;
    private boolean movie_video_depplink = false;
    /**
     * Show key and episode id handed back to HomescreenActivity by exitActivity.
     */
    private String tvshowID = "", episodeselected = "";
    /**
     * Home screen rows, read from the cached "file_nextplaylistdata" on the first loadVideo;
     * loopL3Again walks them to carry on into the next row.
     */
    private ArrayList<Object_data> dataArrayList = null;
    /**
     * True while playback moves through a show's seasons rather than a flat list; playNextVideo
     * checks it at the end of a list.
     */
    private boolean tvSeriesPlayedContinious = false;
    /**
     * Column of the current show within tvSeriesROWData.
     */
    private int currentTVseriesColumnHome = 0;
    private boolean isTVSHOW = false;
    private String currentVideoURL = "";
    /**
     * Index in dataArrayList of the home row now feeding playback.
     */
    private int saveRowPostionHome = 0;
    /**
     * Set before the first season request made by loadVideo, so case 27 only stores the season
     * list instead of also fetching its first season.
     */
    private boolean firstTimeDownload = false;
    /**
     * Home row whose items are shows; currentTVseriesColumnHome indexes it.
     */
    private ArrayList<Object_data> tvSeriesROWData;
    /**
     * Count of items started without a pre-roll check, persisted under "firstad_play"; ad checks
     * begin only once it equals GlobalObject.FirstAdInterval.
     */
    private int preRollAdPlay = 0;
    /**
     * Whether captions are visible; closeCaption toggles and persists it.
     */
    private boolean downloadCCfile;
    /**
     * When true, postAdActivities leaves the ad view up rather than returning to the video; the
     * ad-finish codes set it when their args give no "playvideo" go-ahead.
     */
    private boolean addMissingMidRoll = false;
    /**
     * Layout for interactive ads; while it and the ad view are visible, a DPAD_CENTER press is
     * passed on to the views.
     */
    private RelativeLayout interactiveADLayout;
    /**
     * Count of consecutive playback errors; the error handler retries twice before skipping the
     * item.
     */
    private int errorattempt = 0;
    private boolean enableLoaingAferAdPlay = false;
    /**
     * Node id of the item to start on after a deep link; cases 4 and 30 and the recommended-row
     * reader search vods for it.
     */
    private String notifyID = "";
    /**
     * Set for recommended-row deep links; loadVideo skips reading the cached home rows once and
     * clears it.
     */
    private boolean recommendedrowurl = false;
    /**
     * Set once the cached playlist has been read and the player built, so onStart and onResume do
     * not initialize and schedule playback a second time.
     */
    private boolean initializePlayer = false;
    /**
     * True between onResume and onStop; closeAdPlayback restarts playback only while it is true.
     */
    private boolean activitystateresume = false;
    /**
     * Item played before the current one, passed with currentvideopos to the change log in
     * loadVideo.
     */
    private Object_data preNode;
    /**
     * Tells the recursive playNextVideo call to keep the preNode set by the call that made it.
     */
    private boolean notsavePreviousNode;
    /**
     * Time of the last accepted ad request; playAd drops any request made within 5000 ms of it.
     */
    private long timeStamp_preLoadAds = 0;
    /**
     * How far, in seconds, the previous item had played when playback moved on; logged with
     * preNode.
     */
    private int currentvideopos;
    /**
     * pausenext is set while a season fetch from case 27 is pending, and a next press then shows a
     * wait toast instead of advancing; the other three record where the session was launched from.
     */
    private boolean pausenext = false, isFromSearch = false, isFromShowSearch = false, isFromCaraousel = false;
    private String searchRrecommendedUrl = "";
    /**
     * True on the guide launch path; initializePlayer then skips the first-video log.
     */
    private boolean hasEPG = false;
    private int EPGCounterPlayList = 0;

    /**
     * In seconds, either when the current channel started or, briefly during logging, how long it
     * was watched: a channel started at 1000 and left at 1090 logs 90, then the field is reset to
     * the new start.
     */
    private long channeltimeDuration = 0;
    /**
     * Time of the last loadChannel call, 0 for none; loadChannel compares it with now to choose
     * between an immediate and a delayed channel load.
     */
    private long channelSwitchtime = 0;
    /**
     * videoDuration is the current item's length in whole seconds, read when the player becomes
     * ready; epgDuration, 86400 or one day in seconds, is logged as the length of wurl guide
     * events.
     */
    private int videoDuration, epgDuration = 86400;
    /**
     * Handler and pending runnable for loadChannel's delayed load, kept so a newer flip can cancel
     * the older one.
     */
    private Handler loadEGPHandler;
    private Runnable loadEGPrunnable;
    /**
     * Pending end-of-programme log task; continiousLoggingLivetv replaces it.
     */
    private LoggedEPGdata loggedEPGTask;
    /**
     * epgUpdated stays false until guide data loads or fails, and dispatchKeyEvent refuses keys
     * until then; NotshowEPGProgressDialoag makes loadVideo hide the progress image;
     * disablekeys_livetv is handed to PlayerMenu for live items; checkcontiniousplay_tvshow makes
     * the next ScheduleVideoPlayback skip the resume screen.
     */
    private boolean epgUpdated, NotshowEPGProgressDialoag = false, disablekeys_livetv = false,
            checkcontiniousplay_tvshow = false;
    /**
     * epg_layout is the full guide grid and epg_layout_overlay the small now-playing banner; the
     * key handler shows one and hides the other.
     */
    private LinearLayout epg_layout, epg_layout_overlay;
    private EPG epg;
    private TextView showEPGbutton, currentEventdescription, currentEventTitle,
            currentEventduration, currentEventrating, nowPlaying, channel_number;
    private ImageView favEPGButton, downToggle, upToggle, channlelogo;
    private ProgressBar durationProgress;
    private ImageView programImage, loadingBannerImageView;
    private HideEPGTask hideEPGTask;

    private TextView nowPlaying_overlay, currentEventduration_overlay, currentEventTitle_overlay,
            currentEventrating_overlay, currentEventdescription_overlay,adcount;
    private ProgressBar durationProgress_overlay;
    private ImageView programImage_overlay;
    /**
     * Positions kept as row__column__homeRow__homeColumn, for example "1__2__0__3", passed back to
     * HomescreenActivity.
     */
    private String backdataFrom_MLP_Dialog = "";
    /**
     * checkMLPfromdialog marks a resume started from the landing dialog, so ScheduleVideoPlayback
     * skips its own resume screen; redirectFromSelectScreen sends exitActivity back to the home
     * screen.
     */
    private boolean checkMLPfromdialog = false, redirectFromSelectScreen = false;
    /**
     * Countdown of 25200000 ms, seven hours, restarted on every key and user interaction; see
     * startInactivityTimer.
     */
    private CountDownTimer inactivityCountdown;
    private MoviesLandingScreen moviesLandingScreen;

    /**
     * detectHomeButonPress is set when the activity leaves by its own choice (exitActivity or the
     * restart timer), so onStop neither logs a home-button exit nor pauses ads.
     */
    private boolean detectHomeButonPress = false, requestGone = false;
    /**
     * Set when onCreate finds the "alexa" flag left by onStop with no contentID; exitActivity then
     * restarts the home screen instead of returning a result.
     */
    private boolean appKilledWhileplaying = false;
    /**
     * Set when a show is played directly; exitActivity then returns to HomescreenActivity with the
     * show's extras.
     */
    private boolean managingDirectShowPlayBackpress = false;
    /**
     * isDeepLinkEnabled lets handleNextClick fetch the item's dynamic deep-link list;
     * isDeepLinkLoaded marks that such a list already replaced vods, so it is not fetched again.
     */
    private boolean isDeepLinkEnabled = false;
    private boolean isDeepLinkLoaded = false;
    /**
     * Copied from GlobalObject.backContinueplayconditionhandle on each playNextVideo call.
     */
    private boolean deeplinkSeasonContinuosPlay = false;
    /**
     * Flips at each mid-roll break and is forced true before a pre-roll; playAd records break
     * tracking only when it or isCurrentIteam is true, and clears it after a non-prefetch request.
     */
    private boolean firstRequestgone = false;
    /**
     * Channel image shown on the progress overlay while a live channel loads.
     */
    private String loadedEPGChannelUrl = "";

    /**
     * Sets up the full-screen window and views, restores caption and ad-counter preferences, then
     * takes one of three launch paths: deep link, guide channel list, or cached playlist. The
     * guide and playlist paths start playback from the cached "file_playlist_row" file; the
     * deep-link path starts it after the code 1 and content requests answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // requestWindowFeature has to come before setContentView; the full-screen and
        // keep-screen-on flags stop the screen from sleeping during long playback.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.media_player);
        // Shared flags read elsewhere are reset for this session, and the playlist title starts as
        // the normal title until a dynamic deep link replaces it.
        GlobalObject.NOTREQUESTAMAZONSDK = true;
        GlobalObject.isAlexaClicked = false;
        GlobalObject.PLAYLIST_TITLE = getString(R.string.normalplaylisttitle);

        interactiveADLayout = findViewById(R.id.interactiveadlayout);
        adPlayerView = findViewById(R.id.vidAdFrame);

        loadingBannerImageView = findViewById(R.id.loadingimage);
        adcount = findViewById(R.id.adcount);
        // The ad view holds the loading banner until the first video or ad takes the screen.
        adPlayerView.setVisibility(View.VISIBLE);
        setLoadingBannerImage();

        epg_layout = findViewById(R.id.epg_layout);
        epg_layout_overlay = findViewById(R.id.epg_layout_overlay);

        epg_layout.setVisibility(View.GONE);
        epg_layout_overlay.setVisibility(View.GONE);
        firstTimeFlag = true;
        checkMLPfromdialog = false;

        // Caption visibility and the pre-roll counter are read before any path can schedule
        // playback, since prepareAndPLay and ScheduleVideoPlayback use them.
        downloadCCfile = Utilities.getBoolValueFromPrefs(MediaPlayerActivity.this, "closecaption",
                "closecaption_onoff");
        preRollAdPlay = Utilities.getIntValueFromPrefs(MediaPlayerActivity.this,
                "ads_preference", "firstad_play");
        player_view = findViewById(R.id.video_view);

        // Intent extras select the launch mode: a contentID deep link, a live guide list (the
        // "epg" extra), or an ordinary cached playlist.
        Intent launchingIntent = getIntent();
        String contentIDFromNotification = launchingIntent.getStringExtra("contentID");
        currentTVseriesColumnHome = launchingIntent.getIntExtra("saveTVShowPostionHome", -1);
        isFromSearch = launchingIntent.getBooleanExtra("isFromSearch", false);
        searchRrecommendedUrl = launchingIntent.getStringExtra("loadedCategoryUrl");

        // No contentID with the "alexa" flag still true means the activity was stopped and never
        // resumed, since onStop sets the flag and onResume clears it; the saved globals are
        // restored, code 1 is requested, and the flag is cleared so the next launch is normal.
        if (contentIDFromNotification == null &&
                Utilities.getBoolValueFromPrefs(this, "alexa", "alexa_clicked_value")) {
            appKilledWhileplaying = true;
            GlobalObject.init(this);

            GlobalObject.DISABLETRICKPLAY = Utilities.getBoolValueFromPrefs(this, "alexa_trickplay",
                    "alexa_clicked_trickplay_value");
            GlobalObject.DISABLEDYNID = Utilities.getBoolValueFromPrefs(this, "alexa_dynid",
                    "alexa_clicked_dynid_value");
            GlobalObject.rowstyle = Utilities.getStringValuefromPrefs(this,
                    "alexa_rowstyle",
                    "alexa_clicked_rowstyle_value");
            GlobalObject.carouselBackPostion = Utilities.getIntValueFromPrefs(this, "alexa_carouselbackcategory",
                    "alexa_clicked_carouselbackcategory_value");
            GlobalObject.dataManagerObj.getData("", 1, this);
            Utilities.saveBoolValueInPrefs(this, "alexa", "alexa_clicked_value", false);
        } else {

            // A contentID launch restores only the trick-play and dynamic-id switches from
            // preferences.
            if (contentIDFromNotification != null) {
                GlobalObject.DISABLETRICKPLAY = Utilities.getBoolValueFromPrefs(this, "alexa_trickplay",
                        "alexa_clicked_trickplay_value");
                GlobalObject.DISABLEDYNID = Utilities.getBoolValueFromPrefs(this, "alexa_dynid",
                        "alexa_clicked_dynid_value");
            }
        }
        // Only grids other than "flat-movie" replace the placeholder image URL.
        if (!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
            Constant.NOCONTENT_URL = GlobalObject.host("http://static.content.example") + "/files/images/iptv/nocontentAndroid.png";
        }

        // Below API 26, audio focus is requested here with no listener; onResume requests it again
        // on every version.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            Context context = getApplicationContext();
            AudioManager audioManager;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Deep-link launch: the global APIs are set up and code 1 requested, while the form of the
        // contentID decides the feed URL and ids that case 1 then fetches.
        if (contentIDFromNotification != null) {
            videoStart_depplink = true;
            Utilities.saveBoolValueInPrefs(this,
                    "alexa_home",
                    "alexa_clicked_value_home",
                    false);
            if (!isFromSearch)
                GlobalObject.focusFirstL1OndeeplinkBack = true;
            GlobalObject.initApis();
            // An empty device id means MAIN_URL has no device suffix yet, so the device id is
            // appended to it.
            if (GlobalObject.deviceId.length() == 0) {
                GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
            }

            GlobalObject.dataManagerObj.getData("", 1, this);
            String[] split;
            String[] split2;
            // An id such as "123episode45" splits into show "123" and episode "45", giving a feed
            // URL of AMAZON_EPISODESAPICALL followed by "dy-123-45".
            if (contentIDFromNotification.contains("episode")) {
                tvshow_video_depplink = true;
                split2 = contentIDFromNotification.split("episode");
                loadedCategoryUrl = GlobalObject.AMAZON_EPISODESAPICALL;
                String TVShowID = split2[0];
                String episodeID = split2[1];
                loadedCategoryUrl = loadedCategoryUrl + "dy-" + TVShowID + "-" + episodeID;
                episodeselected = episodeID;
                notifyID = episodeID;
                tvshowID = TVShowID;
                saveRowPostionHome = launchingIntent.getIntExtra("saveRowPostionHome", -1);
                currentTVseriesColumnHome = launchingIntent.getIntExtra("saveTVShowPostionHome", -1);
            } else if (contentIDFromNotification.contains("resumeplayVideo_")) {
                Bundle args = launchingIntent.getBundleExtra("resumedata");
                tvshow_video_depplink = true;
                checkcontiniousplay_tvshow = true;
                curPosition = args.getInt("curPosition", 0);
                if (curPosition > 0)
                    curPosition = curPosition - 1;
                returncurPosition = curPosition;
                loadedCategoryUrl = args.getString("loadedCategoryUrl");
                isTVSHOW = args.getBoolean("isTVSHOW");
                currentRowPosition = args.getInt("currentrowposition", 0);

                if (currentRowPosition > 0)
                    currentRowPosition = currentRowPosition - 1;

                currentColumnPositionTVSeries = curPosition;
                saveRowPostionHome = args.getInt("saveRowPostionHome", 0);
                currentTVseriesColumnHome = args.getInt("saveTVShowPostionHome", 0);
                backdataFrom_MLP_Dialog = currentRowPosition + "__" + currentColumnPositionTVSeries + "__" + saveRowPostionHome
                        + "__" + currentTVseriesColumnHome;
                episodeselected = args.getString("episodeselected");
                tvshowID = args.getString("tvshowID");
                // seektopoint, in milliseconds, is applied by prepareAndPLay when the item starts
                // with false.
                if (args.containsKey("seektopoint"))
                    resumeVideo_seektopoint = args.getInt("seektopoint", 0);
                // Makes ScheduleVideoPlayback skip its resume screen, since the user already chose
                // in the dialog.
                checkMLPfromdialog = true;
            } else if (contentIDFromNotification.contains("tvshow")) {
                tvshow_video_depplink = true;
                split = contentIDFromNotification.split("tvshow");
                loadedCategoryUrl = GlobalObject.AMAZON_SEASONAPICALL;
                loadedCategoryUrl = loadedCategoryUrl + "&akp=-" + split[0];
                loadedCategoryUrl = loadedCategoryUrl + "&keys=" + split[0];
                episodeselected = split[0];
                tvshowID = split[1];
            } else if (contentIDFromNotification.contains("recommendedrow")) {
                preRollAdPlay = 0;
                Utilities.appLaunchMode("recommendationbytheapp;" + contentIDFromNotification);
                recommendedrowurl = true;
                tvshow_video_depplink = false;
                try {
                    notifyID = contentIDFromNotification.split("-")[1];
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }

            } else {
                try {
                    notifyID = contentIDFromNotification.split("-")[1];
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
                movie_video_depplink = true;
                tvshow_video_depplink = false;
                loadedCategoryUrl = isFromSearch ? searchRrecommendedUrl : GlobalObject.AMAZON_VIDEOAPICALL + contentIDFromNotification;
            }
            // The menu is built only after loadedCategoryUrl is final, because PlayerMenu receives
            // the URL when constructed.
            findViewById(R.id.playerBgImg).setVisibility(View.GONE);
            menuObj = new PlayerMenu(MediaPlayerActivity.this, loadedCategoryUrl);
            menuObj.hidePlayerInfo();
        } else {
            videoStart_depplink = false;
            Intent intentMedia = getIntent();
            // Guide launch: keys are limited as for live items, the ad view is hidden, and every
            // guide view is bound to the EPG widget before any data arrives.
            if (intentMedia.hasExtra("epg")) {
                disablekeys_livetv = true;
                if( intentMedia.hasExtra("epg_video_url")){
                    currentVideoURL = intentMedia.getStringExtra("epg_video_url");
                }

                loadedEPGChannelUrl = intentMedia.getStringExtra("epg_channel_image");
                loadedCategoryUrl = intentMedia.getStringExtra("loadedCategoryUrl");
                curPosition = intentMedia.getIntExtra("curPosition", 0);
                if (intentMedia.getBooleanExtra("redirectFromSelecScreen", false)) {
                    redirectFromSelectScreen = true;
                }

                menuObj = new PlayerMenu(MediaPlayerActivity.this, loadedCategoryUrl);
                menuObj.hidePlayerInfo();
                adPlayerView.setVisibility(View.GONE);
                hasEPG = true;
                epgUpdated = false;
                epg = findViewById(R.id.epg);
                programImage = findViewById(R.id.program_image);
                currentEventduration = findViewById(R.id.current_event_time);
                currentEventTitle = findViewById(R.id.current_event);
                currentEventrating = findViewById(R.id.current_event_agerating);
                currentEventdescription = findViewById(R.id.current_event_description);
                durationProgress = findViewById(R.id.durationprogress);
                nowPlaying = findViewById(R.id.nowplaying);

                nowPlaying_overlay = findViewById(R.id.nowplaying_overlay);
                programImage_overlay = findViewById(R.id.program_image_overlay);
                currentEventduration_overlay = findViewById(R.id.current_event_time_overlay);
                currentEventTitle_overlay = findViewById(R.id.current_event_overlay);
                currentEventrating_overlay = findViewById(R.id.current_event_agerating_overlay);
                currentEventdescription_overlay = findViewById(R.id.current_event_description_overlay);
                durationProgress_overlay = findViewById(R.id.durationprogress_overlay);
                showEPGbutton = findViewById(R.id.showepg);
                showEPGbutton.requestFocus();
                favEPGButton = findViewById(R.id.addtofav);

                channlelogo = findViewById(R.id.channlelogo);
                channel_number = findViewById(R.id.channel_number);
                downToggle = findViewById(R.id.downtoggle);
                upToggle = findViewById(R.id.toggle);
                returncurPosition = curPosition;
                // The EPG widget fills both the full grid's detail panel and the overlay banner;
                // curPosition tells it which channel is current.
                epg.setCurrentEventView(programImage, currentEventTitle,
                        currentEventrating, currentEventduration,
                        currentEventdescription, durationProgress, nowPlaying);
                epg.setCurrentEvent_overlay(programImage_overlay, currentEventTitle_overlay,
                        currentEventrating_overlay, currentEventduration_overlay,
                        currentEventdescription_overlay, durationProgress_overlay, nowPlaying_overlay,
                        channlelogo, channel_number, curPosition);

                // Created on the main thread; it carries the hide timer, the redraw task and the
                // end-of-programme logging.
                periodicTaskHandler = new Handler();
                hideEPGTask = new HideEPGTask();

                epg.setEPGClickListener(new EPGClickListener() {

                    public void onChannelClicked(int channelIndex, EPGChannel channel) {
                    }

                    public void onEventClicked(boolean playable, EPGEvent event, EPGEvent focussedEvent,
                                               String videoUrl, boolean has_epg, EPGChannel channel) {
                        // Cancels the pending end-of-programme log and logs the time watched
                        // before switching; event is the newly picked programme and is null when
                        // none was picked.
                        continiousLoggingLivetv();
                        // channeltimeDuration becomes the seconds watched here and turns back into
                        // a start time at the end of this listener.
                        channeltimeDuration = (System.currentTimeMillis() / 1000) - channeltimeDuration;

                        long epgDuration = MediaPlayerActivity.this.epgDuration;
                        if (event != null) {
                            Utilities.logDebug("UserLog " + event.getNodeID() + event.getEventType() +
                                    "_" + event.getTitle() + "___" + focussedEvent.getNodeID() +
                                    focussedEvent.getEventType() + "_" + focussedEvent.getTitle());
                            // Non-wurl events log their own length in seconds from millisecond
                            // start and end times; wurl events log epgDuration.
                            Utilities.continiousLiveTV_Log(focussedEvent, event, !event.getEventType().equalsIgnoreCase("wurl") ?
                                    (event.getEnd() - event.getStart()) / 1000 : epgDuration, channeltimeDuration);
                        } else {
                            Utilities.userExitfromPlayingLiveTV_Log(focussedEvent, !focussedEvent.getEventType().equalsIgnoreCase("wurl") ?
                                    (focussedEvent.getEnd() - focussedEvent.getStart()) / 1000 : epgDuration, channeltimeDuration);
                        }
                        channeltimeDuration = System.currentTimeMillis() / 1000;

                        NotshowEPGProgressDialoag = false;
                        loadedEPGChannelUrl = channel.getImageURL();
                        // Both outcomes load the chosen URL; an unplayable one also shows the
                        // error toast first.
                        if (playable) {
                            currentVideoURL = videoUrl;
                            loadVideo(false);
                        } else {
                            Utilities.showToast(getString(R.string.error8), MediaPlayerActivity.this);
                            currentVideoURL = videoUrl;
                            loadVideo(false);
                        }
                    }

                    public void onResetButtonClicked() {

                    }
                });

                // Channels come from the cached "file_playlist_row" file; an empty or missing file
                // requests nothing and leaves the loading banner on screen.
                FileReader obj = new FileReader(this, "file_playlist_row", new GetDataCallBack() {
                    @Override
                    public void processResponse(Object response) {
                        ArrayList<Object_data> nodesList = (ArrayList<Object_data>) response;
                        if (!Utilities.checkEmptyorNullList(nodesList)) {
                            vods = nodesList;
                            findViewById(R.id.playerBgImg).setVisibility(View.GONE);
                            // The guide fetch starts before the player is built; loadVideo then
                            // plays currentVideoURL, which on this path came from the
                            // epg_video_url extra.
                            initApp();
                            EPGCounterPlayList = 0;
                            loadEPGData(vods);
                            initializePlayer = true;
                            initializePlayer();
                            loadVideo(false);
                        }
                    }
                });
                obj.execute();
            } else {
                hasEPG = false;
                loadedCategoryUrl = intentMedia.getStringExtra("loadedCategoryUrl");
                tvshowID = intentMedia.getStringExtra("tvshowID");
                menuObj = new PlayerMenu(MediaPlayerActivity.this, loadedCategoryUrl);
                menuObj.hidePlayerInfo();
                // A livetv extra marks the item as live and starts timing the channel in seconds.
                if (intentMedia.hasExtra("livetv")) {
                    disablekeys_livetv = true;
                    channeltimeDuration = System.currentTimeMillis() / 1000;
                } else {
                    disablekeys_livetv = false;
                }
                if (menuObj != null) {
                    PlayerMenu.updateDisableevent(disablekeys_livetv);
                }

                curPosition = intentMedia.getIntExtra("curPosition", 0);
                isTVSHOW = intentMedia.getBooleanExtra("isTVSHOW", false);
                tvSeriesPlayedContinious = isTVSHOW;
                // When the caller passes currentpositionfromdialog, that index is returned on exit
                // instead of the start index.
                if (intentMedia.hasExtra("currentpositionfromdialog")) {
                    returncurPosition = intentMedia.getIntExtra("currentpositionfromdialog", 0);
                } else {
                    returncurPosition = curPosition;
                }

                dataArrayList = new ArrayList<>();
                // Shows keep their home row and column so continuous play can move to the next
                // show; movies use the row index as the home row.
                if (isTVSHOW) {
                    currentRowPosition = intentMedia.getIntExtra("currentrowposition", 0);
                    currentColumnPositionTVSeries = curPosition;
                    saveRowPostionHome = intentMedia.getIntExtra("saveRowPostionHome", 0);
                    currentTVseriesColumnHome = intentMedia.getIntExtra("saveTVShowPostionHome", 0);
                } else {
                    currentRowPosition = intentMedia.getIntExtra("currentrowposition", 0);
                    saveRowPostionHome = currentRowPosition;
                }

                if (intentMedia.hasExtra("isDeepLinkEnabled"))
                    isDeepLinkEnabled = intentMedia.getBooleanExtra("isDeepLinkEnabled", false);

                // The playlist is read from the same cached file, and playback starts only if it
                // has items.
                FileReader obj = new FileReader(this, "file_playlist_row", new GetDataCallBack() {
                    @Override
                    public void processResponse(Object response) {
                        ArrayList<Object_data> nodesList = (ArrayList<Object_data>) response;
                        if (!Utilities.checkEmptyorNullList(nodesList)) {
                            vods = nodesList;
                            findViewById(R.id.playerBgImg).setVisibility(View.GONE);
                            initApp();
                            // Direct show play starts at the first unblocked episode and routes
                            // back presses to the show page; carouselconditionhandle makes the
                            // next loopL3Again start at row 0.
                            if (intentMedia.hasExtra("IsShowDirectlyPlayed")) {
                                GlobalObject.carouselconditionhandle = true;
                                isFromShowSearch = intentMedia.getBooleanExtra("isFromShowSearch", false);
                                isFromCaraousel = intentMedia.getBooleanExtra("isFromCaraousel", false);

                                tvshow_video_depplink = true;
                                for (int i = 0; i < vods.size(); i++) {
                                    if (!vods.get(i).blockItem) {
                                        episodeselected = vods.get(i).nodeId;
                                        curPosition = i;
                                        break;
                                    }
                                }
                                managingDirectShowPlayBackpress = true;
                            }
                            if (intentMedia.hasExtra("IsMovieDirectlyPlayed")) {
                                GlobalObject.carouselconditionhandle = true;
                            }

                            initializePlayer = true;
                            // A start index beyond the list falls back to the first item.
                            if (curPosition >= vods.size()) {
                                curPosition = 0;
                            }

                            initializePlayer();
                            ScheduleVideoPlayback(false);
                        }
                    }
                });
                obj.execute();
            }
        }
    }

    /**
     * Picks the loading banner: the root category image if set, then the root banner image, then
     * the bundled drawable. Glide refuses loads into a destroyed activity, hence the isDestroyed
     * checks before each load.
     */
    private void setLoadingBannerImage() {
        if (!isDestroyed() && (Utilities.checknotnullandBlank(GlobalObject.rootCatLoadingImage))) {
            Glide.with(this).load(GlobalObject.rootCatLoadingImage).into(loadingBannerImageView);
        } else if (!isDestroyed() && (GlobalObject.rootBannerLoadingImage != null && !GlobalObject.rootBannerLoadingImage.isEmpty())) {
            Glide.with(this).load(GlobalObject.rootBannerLoadingImage).into(loadingBannerImageView);
        } else {
            loadingBannerImageView.setImageDrawable(getResources().getDrawable(R.drawable.loading));
        }
    }

    /**
     * Shows the watermark, using the bundled drawable when no watermark URL is set, rebinds the ad
     * view, and resets progress tracking. A null loadedCategoryUrl, possible when the intent lacks
     * the extra, becomes an empty string.
     */
    private void initApp() {

        if (GlobalObject.showWatermark) {
            findViewById(R.id.watermarkLogo).setVisibility(View.VISIBLE);
            if (GlobalObject.watermarkUrl == null) {
                ImageView watermarkLogo = findViewById(R.id.watermarkLogo);
                watermarkLogo.setImageDrawable(null);
                watermarkLogo.setImageDrawable(getResources().getDrawable(R.drawable.watermark));
            } else {
                Utilities.loadImage_Glide(this, GlobalObject.watermarkUrl, "", (ImageView) findViewById(R.id.watermarkLogo), false, 0, 0, false);
            }
        }

        adPlayerView = findViewById(R.id.vidAdFrame);

        if (loadedCategoryUrl == null)
            loadedCategoryUrl = "";
        curVideoProgress = 0;
    }

    /**
     * Loads and starts the item at curPosition, or currentVideoURL in guide mode. platAd is handed
     * to prepareAndPLay as playatPrevPoint: true starts without seeking, false seeks to
     * resumeVideo_seektopoint. With no player or no playlist it shows an alert whose button leaves
     * the screen.
     */
    public void loadVideo(boolean platAd) {
        // Clearing the repeat-mode ad times makes fillAdDuration rebuild them for this item once
        // the player is ready.
        if (!Utilities.checkEmptyorNullList(adsDuration)) {
            adsDuration.clear();
            adsDuration = null;
        }
        pausenext = false;
        adPlayerView.setVisibility(View.GONE);
        findViewById(R.id.mediaPlayerSec).setVisibility(View.VISIBLE);
        player_view.setVisibility(View.VISIBLE);

        // On the first load only, the cached home rows go into dataArrayList so continuous play
        // can later reach the next row. For shows, the cached show row is also read and its
        // seasons requested with code 27, and firstTimeDownload makes that case only store them.
        if (firstTimeFlag && !recommendedrowurl) {
            Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
            GetDataCallBack getDataCallBack = new GetDataCallBack() {
                @Override
                public void processResponse(Object response) {
                    if (!Utilities.checkEmptyorNullList((ArrayList<Object_data>) response)) {
                        try {
                            dataArrayList = (ArrayList<Object_data>) response;

                            if (isTVSHOW) {
                                Map<String, Object> args = new HashMap<String, Object>();
                                args.put("isDynamic", 1);
                                firstTimeDownload = true;
                                if (isTVSHOW) {
                                    GetDataCallBack getDataCallBack = new GetDataCallBack() {
                                        @Override
                                        public void processResponse(Object response) {
                                            ArrayList<Object_data> nodesList = (ArrayList<Object_data>) response;
                                            if (!Utilities.checkEmptyorNullList(nodesList)) {
                                                tvSeriesROWData = nodesList;
                                                // A saved show column past the end of the row falls
                                                // back to the first show.
                                                if (currentTVseriesColumnHome >= tvSeriesROWData.size()) {
                                                    currentTVseriesColumnHome = 0;
                                                }
                                                GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url, 27, MediaPlayerActivity.this, args);
                                            }
                                        }
                                    };
                                    FileReader obj = new FileReader(MediaPlayerActivity.this, "file_nextplaylistdatarow", getDataCallBack);
                                    obj.execute();
                                } else {
                                    GlobalObject.dataManagerObj.getData(dataArrayList.get(saveRowPostionHome).url, 26, MediaPlayerActivity.this, args);
                                }
                            }
                        } catch (Exception e) {
                            Utilities.logDebug(e.getMessage());
                        }
                    }
                }
            };
            FileReader obj = new FileReader(this, "file_nextplaylistdata", getDataCallBack);
            obj.execute();
        } else {
            // A recommended-row launch skips the cached rows once; the flag is consumed here.
            recommendedrowurl = false;
        }

        menuObj.hidePlayerInfo();
        // live TV with EPG
        if (epg != null) {
            // Quick channel flips set NotshowEPGProgressDialoag in loadChannel, so no spinner
            // covers the banner; otherwise the channel image is shown while the stream loads.
            if (NotshowEPGProgressDialoag) {
                Utilities.hideProgressImage(player_view, MediaPlayerActivity.this);
            } else {
                Utilities.showProgressImage(player_view, MediaPlayerActivity.this, loadedEPGChannelUrl);
            }
            Object_data videoNode = vods.get(curPosition);
            GlobalObject.FT_CONTENT_LANGUAGE = videoNode.content_language;
            // The stream URL has its VAST tag and, for wurl channels, its macros substituted
            // before each load.
            currentVideoURL = Utilities.replaceVastTagURL(currentVideoURL, vods.get(curPosition), isMidRoll);
            if (vods.get(curPosition).epg_type.equalsIgnoreCase("wurl")) {
                currentVideoURL = Utilities.replaceWURLMacros(currentVideoURL);
            }
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(currentVideoURL)
                    .build();

            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
        }
        else if (player != null && !Utilities.checkEmptyorNullList(vods)) {
            // vods may have shrunk since curPosition was set, so an index past the end restarts
            // the list.
            if (curPosition >= vods.size()) {
                curPosition = 0;
            }
            if (menuObj != null) {
                menuObj.showPlayBar();
            }
            Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
            player_view.setVisibility(View.VISIBLE);
            // A playing player is stopped before the new item replaces the old one.
            if (player.isPlaying()) {
                player.stop();
            }
            if (menuObj != null) {
                menuObj.update(curPosition, vods, loadedCategoryUrl);
            }
            curVideoProgress = 0;
            // Live items limit the menu's keys; every other feed type re-enables them.
            if (vods.get(curPosition).feed_type.equalsIgnoreCase("live")) {
                disablekeys_livetv = true;
            } else {
                disablekeys_livetv = false;
            }
            if (menuObj != null) {
                PlayerMenu.updateDisableevent(disablekeys_livetv);
            }
            // Logs the change from the previous item, with how far it had played, once a previous
            // item is known.
            if (preNode != null && vods.get(curPosition)!=null) {
                Utilities.continiousVideoCall_Log(vods.get(curPosition), preNode, videoDuration, currentvideopos);
            }
            String url = vods.get(curPosition).url;
            GlobalObject.FT_CONTENT_LANGUAGE = vods.get(curPosition).content_language;

            // One false flag per cue-point break: breaks at 300 and 900 seconds give [false,
            // false]. Items without breaks leave it null until fillAdDuration or the poll builds
            // one.
            vmapStatus = null;
            if (vods.get(curPosition).adsBreak != null && vods.get(curPosition).adsBreak.size() > 0) {
                vmapStatus = new ArrayList<>();
                for (int i = 0; i < vods.get(curPosition).adsBreak.size(); i++) {
                    vmapStatus.add(false);
                }
            }
            currentVideoURL = url;
            // DRM items get a Widevine configuration that uses the global licence proxy and allows
            // multiple sessions.
            if (vods.get(curPosition).isDRM == 1) {
                MediaItem.DrmConfiguration drmConfiguration = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(GlobalObject.DRM_URL_PROXY)
                        .setMultiSession(true)
                        .build();
                prepareAndPLay(vods.get(curPosition), drmConfiguration, platAd);
            } else {
                prepareAndPLay(vods.get(curPosition), null, platAd);
            }
            // Only this branch clears the first-load flag.
            firstTimeFlag = false;
        } else {
            Utilities.showAlert_(this, getString(R.string.alert), getString(R.string.error5),
                    getString(R.string.gotoapp), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            exitActivity();
                        }
                    });
        }
    }

    /**
     * Builds a MediaItem for currentVideoURL with optional captions and DRM, starts it, and
     * restarts the one-second progress poll. playatPrevPoint false seeks to
     * resumeVideo_seektopoint first; true starts at the default position. Trick-play thumbnails
     * are requested with code 43 when the item has a tp_url and GlobalObject.DISABLETRICKPLAY is
     * off.
     */
    public void prepareAndPLay(Object_data proRes, MediaItem.DrmConfiguration drmConfiguration, boolean playatPrevPoint) {

        // Stays false until code 43 delivers trick-play data for this item.
        GlobalObject.isTrickPlayAvailable = false;
        MediaItem.SubtitleConfiguration subtitle = null;
        if (!TextUtils.isEmpty(proRes.tp_url)) {
            if (!GlobalObject.DISABLETRICKPLAY) {
                GlobalObject.dataManagerObj.getData(proRes.tp_url, 43, this);
            }
        }


        if (proRes != null) {
            MediaItem.Builder mediaItemBuilder;
            if ( Utilities.checknotnull(proRes.subtitlePath) && !proRes.subtitlePath.trim().equals("")) {

                findViewById(R.id.closedcaption).setVisibility(View.VISIBLE);
                // A path containing ".vtt" is loaded as WebVTT; any other caption path as SubRip.
                if(proRes.subtitlePath.contains(".vtt")){
                    subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(proRes.subtitlePath))
                            .setMimeType(MimeTypes.TEXT_VTT)
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build();
                }
                else{
                    subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(proRes.subtitlePath))
                        .setMimeType(MimeTypes.APPLICATION_SUBRIP)
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build();
                }
                try {
                    // The caption icon and subtitle view follow the saved preference; closeCaption
                    // flips them later.
                    if (downloadCCfile) {
                        ((ImageView) findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_enable);
                        player_view.getSubtitleView().setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) findViewById(R.id.closedcaption)).setImageResource(R.drawable.ic_closed_caption_black_42dp);
                        player_view.getSubtitleView().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                subtitle = null;
                findViewById(R.id.closedcaption).setVisibility(View.GONE);
            }
            if (subtitle != null)
                mediaItemBuilder = new MediaItem.Builder().setUri(currentVideoURL).setSubtitleConfigurations(
                        ImmutableList.of(subtitle));
            else
                mediaItemBuilder = new MediaItem.Builder().setUri(currentVideoURL);

            if (drmConfiguration != null)
                mediaItemBuilder.setDrmConfiguration(drmConfiguration);
            if (mediaItemBuilder != null && player != null) {
                // The seek applies to the item just set, so it must follow setMediaItem and
                // prepare, and come before play.
                player.setMediaItem(mediaItemBuilder.build());
                player.prepare();
                Utilities.logDebug("tempp__ resumeVideo_seektopoint" + resumeVideo_seektopoint+playatPrevPoint);
                if (!playatPrevPoint) {
                    player.seekTo(resumeVideo_seektopoint);
                }
                player.play();
                player_view.requestFocus();
                // onStop and handleNextClick null the handler to end the poll, so it is rebuilt
                // here before posting.
                if (mHandler == null) {
                    mHandler = new Handler(
                            Looper.getMainLooper());
                }
                menuObj.enableSkipButtons();
                // The first poll runs after 100 ms, and the task then reposts itself every second.
                mHandler.postDelayed(mUpdateTimeTask, 100);
            }

        }

    }

    /**
     * Runs once a second on the main looper: it feeds the menu, passes the whole playback second
     * with the intro and end-credit marks, and fires mid-rolls at cue-point seconds or at
     * repeat-mode times. It reposts itself only while player, handler and task exist; an exception
     * before the repost ends the loop after recording it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                if (player != null && mHandler != null && mUpdateTimeTask != null) {
                    menuObj.onVideoProgress();
                    if (player.isPlaying() && curVideoProgress != (int) player.getCurrentPosition()) {
                        curVideoProgress = (int) player.getCurrentPosition();
                        // The integer division already truncates, so 125700 ms gives second 125.
                        int playbackSec = Math.round(curVideoProgress / 1000);
                        if (vods.size() > curPosition) {
                            menuObj.passRunningSecond(playbackSec, vods.get(curPosition).intro_st,
                                    vods.get(curPosition).intro_et,
                                    vods.get(curPosition).endcredit_st,
                                    vods.get(curPosition).endcredit_et);
                        }
                        if (GlobalObject.showAds && GlobalObject.enableMidAds && vods.size() > curPosition) {

                            if (!(Utilities.checkEmptyorNullList(vods.get(curPosition).adsBreak)) && GlobalObject.enableCuePts) {
                                // Prefetch: a break exactly fuseAdRequestprefetchTime seconds
                                // ahead triggers an early playAd(true); with a prefetch time of 5
                                // and a break at 600, that happens at second 595. Only when fuse
                                // is on and fuseAdRequest is 2.
                                if (playbackSec > 0 && playbackSec >GlobalObject.fuseAdRequestprefetchTime
                                        && vods.get(curPosition).adsBreak.contains(GlobalObject.fuseAdRequestprefetchTime + playbackSec)) {
                                    Utilities.logDebug("tempp__ MediaPLayer: Midroll playback time _1 "+playbackSec);
                                    if(GlobalObject.enableFuse && GlobalObject.fuseAdRequest==2) {
                                        isMidRoll = true;
                                        firstRequestgone = true;
                                        playAd(true);
                                    }
                                }
                                // At a break's own second, each unplayed break with that time is
                                // marked played, the position is kept for resuming,
                                // firstRequestgone flips, and playAd(false) starts the mid-roll.
                                // The flag stops later polls at the same second from firing the
                                // break again.
                                if (vods.get(curPosition).adsBreak.contains(playbackSec) && (playbackSec > 0)) {
                                    Utilities.logDebug("MediaPLayer: Midroll playback time");
                                    for (int i = 0; i < vods.get(curPosition).adsBreak.size(); i++) {
                                        if (vods.get(curPosition).adsBreak.get(i) == playbackSec) {
                                            if (!vmapStatus.get(i)) {
                                                adUniqueId = Utilities.getUniqueId(MediaPlayerActivity.this);
                                                resumeVideo = true;
                                                resumePoint = curVideoProgress;
                                                isMidRoll = true;
                                                vmapStatus.set(i, true);
                                                if (firstRequestgone) {
                                                    firstRequestgone = false;
                                                } else {
                                                    firstRequestgone = true;
                                                }
                                                playAd(false);
                                            }
                                        }
                                    }
                                }
                            } else if (GlobalObject.MidAdRepeatMode && GlobalObject.MidAdTimeInterval > 0) {

                                if (!Utilities.checkEmptyorNullList(adsDuration)) {
                                    if (playbackSec > 0 && playbackSec >GlobalObject.fuseAdRequestprefetchTime
                                            && adsDuration.contains(GlobalObject.fuseAdRequestprefetchTime + playbackSec)) {
                                       if(GlobalObject.enableFuse && GlobalObject.fuseAdRequest==2) {
                                            isMidRoll = true;
                                            firstRequestgone = true;
                                            playAd(true);
                                        }
                                        Utilities.logDebug("tempp__ MediaPLayer: Midroll playback time _2 "+playbackSec+ isMidRoll);
                                    }
                                    // With no flags yet, one false flag is created per whole
                                    // interval in videoDuration; for example 2500 seconds at a
                                    // 10-minute interval gives 4.
                                    if (adsDuration.contains(playbackSec) && (playbackSec > 0)) {
                                        if (Utilities.checkEmptyorNullList(vmapStatus)) {
                                            if (player != null) {
                                                int durationIntervalinSec = GlobalObject.MidAdTimeInterval * 60;
                                                int noofMidRollsInCue = videoDuration / durationIntervalinSec;
                                                videoDuration = (int) player.getDuration() / 1000;
                                                vmapStatus = new ArrayList<>();
                                                for (int i = 0; i < noofMidRollsInCue; i++) {
                                                    vmapStatus.add(false);
                                                }
                                            }
                                        }
                                        // Plays the first unplayed slot, not the slot matching
                                        // this second; reaching the last slot clears every flag
                                        // first, so the cycle starts over. [true, true, false] is
                                        // cleared and slot 2 plays, and slot 0 is next.
                                        for (int i = 0; i < adsDuration.size(); i++) {
                                            if (!Utilities.checkEmptyorNullList(vmapStatus) && vmapStatus.size() > i) {
                                                if (vmapStatus.size() - 1 == i) {
                                                    for (int p = 0; p < vmapStatus.size(); p++) {
                                                        vmapStatus.set(p, false);
                                                    }
                                                }
                                                if (!vmapStatus.get(i)) {
                                                    adUniqueId = Utilities.getUniqueId(MediaPlayerActivity.this);
                                                    resumeVideo = true;
                                                    resumePoint = curVideoProgress;
                                                    isMidRoll = true;
                                                    vmapStatus.set(i, true);
                                                    if (firstRequestgone) {
                                                        firstRequestgone = false;
                                                    } else {
                                                        firstRequestgone = true;
                                                    }
                                                    playAd(false);

                                                    break;
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    mHandler.postDelayed(this, 1000);
                }

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    };

    /**
     * Decides how the item at curPosition starts. Live items load at once. Otherwise the pre-roll
     * counter, the saved resume list and the continuous-play flags choose between checkAdPlayback,
     * the resume landing screen, and a direct loadVideo. backfrom_continueplayList marks an
     * automatic advance, which never offers the resume screen.
     */
    public void ScheduleVideoPlayback(boolean backfrom_continueplayList) {

        Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
        // Live items get no pre-roll and start without a seek.
        if (disablekeys_livetv) {
            adPlayerView.setVisibility(View.GONE);
            loadVideo(true);
        } else {
            if (player_view == null) {
                player_view = findViewById(R.id.video_view);
            }
            if (interactiveADLayout == null) {
                interactiveADLayout = findViewById(R.id.interactiveadlayout);
            }
            adPlaylistCount = 0;
            isMidRoll = false;
            // Each scheduled item bumps the global counter that checkAdPlayback tests against
            // AdInterval.
            GlobalObject.AdCount++;
            GlobalObject.ADBREAKNUMBER = 0;
            // Resume chosen in the landing dialog: when ads are due, the check runs with false so
            // the saved seek point still applies after the ad; otherwise the counter moves toward
            // FirstAdInterval and the video loads at the seek point.
            if (checkMLPfromdialog) {
                if (GlobalObject.showAds && preRollAdPlay == GlobalObject.FirstAdInterval) {
                    checkAdPlayback(false);
                } else {
                    // The counter stops at FirstAdInterval: with 2 it goes 0, 1, 2, and from then
                    // on every item runs the ad check.
                    if (preRollAdPlay < GlobalObject.FirstAdInterval) {
                        preRollAdPlay++;
                        Utilities.saveIntgerValueInPrefs(MediaPlayerActivity.this,
                                "ads_preference", "firstad_play", preRollAdPlay);
                    }
                    adPlayerView.setVisibility(View.GONE);
                    loadVideo(false);
                }
            } else {

                // The resume list is a preference string of node ids; an empty string means no
                // item has a saved position.
                String resumeVideolist = Utilities.getStringValuefromPrefs(MediaPlayerActivity.this,
                        "resume_video_list",
                        "resume_video_list_nodes");

                ArrayList<String> list = null;
                if (!resumeVideolist.equalsIgnoreCase("")) {
                    list = Utilities.StringToArrayList(resumeVideolist);
                }

                // Cleared so that only a resume-list entry below can set a seek point.
                resumeVideo_seektopoint = -1;

                // Automatic advance and the resume-dialog launch start from the beginning; the
                // one-shot flag from onCreate is consumed here, and the pre-roll counter is not
                // advanced on this path.
                if (backfrom_continueplayList || checkcontiniousplay_tvshow) {
                    // continuous playing of tv shows
                    checkcontiniousplay_tvshow = false;
                    Utilities.writeDatatoFirebase(MediaPlayerActivity.this,
                            "Before Preroll PlayAd or Video " + "" +
                                    "GlobalObject.showAds " + GlobalObject.showAds + "__" + preRollAdPlay + "__" + GlobalObject.FirstAdInterval, GlobalObject.firebaseDeviceIDs);
                    if (GlobalObject.showAds && preRollAdPlay == GlobalObject.FirstAdInterval) {
                        checkAdPlayback(true);
                    } else {
                        adPlayerView.setVisibility(View.GONE);
                        loadVideo(true);
                    }
                } else {
                    // No saved positions at all: pre-roll check or a plain start.
                    if (list == null) {
                        if (GlobalObject.showAds && preRollAdPlay == GlobalObject.FirstAdInterval) {
                            checkAdPlayback(true);

                        } else {
                            if (preRollAdPlay < GlobalObject.FirstAdInterval) {
                                preRollAdPlay++;
                                Utilities.saveIntgerValueInPrefs(MediaPlayerActivity.this,
                                        "ads_preference", "firstad_play", preRollAdPlay);
                            }
                            adPlayerView.setVisibility(View.GONE);
                            loadVideo(true);
                        }
                    } else {
                        // A saved position, for example 95 seconds, becomes a 95000 ms seek point
                        // and a formatted time for the landing screen, which offers resume or
                        // start over.
                        if (list.contains(vods.get(curPosition).nodeId)) {
                            int resumeSec = Utilities.getIntValueFromPrefs(MediaPlayerActivity.this,
                                    "resume_video_nodes",
                                    vods.get(curPosition).nodeId);
                            resumeVideo_seektopoint = resumeSec * 1000;
                            String timeStr = Utilities.convertMillisToTime(resumeSec * 1000);
                            adPlayerView.setVisibility(View.GONE);

                            moviesLandingScreen = new MoviesLandingScreen(MediaPlayerActivity.this,
                                    vods.get(curPosition), timeStr, new MoviePageListeners() {
                                @Override
                                public void resumeClick() {
                                    Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
                                    moviesLandingScreen.hide();
                                    Utilities.logMediaActions(getString(R.string.medialog4));
                                    // Resume plays an ad only when more than 120 seconds have
                                    // passed since the last ad ended; checkAdPlayback(false) and
                                    // loadVideo(false) both keep the seek point.
                                    long time = (System.currentTimeMillis() - lastAdPlayTime) / 1000;
                                    long difference = 120;

                                    if (time > difference && (GlobalObject.showAds)) {
                                        Utilities.writeDatatoFirebase(MediaPlayerActivity.this,
                                                "Before Preroll PlayAd on resume video", GlobalObject.firebaseDeviceIDs);
                                        checkAdPlayback(false);
                                    } else {
                                        loadVideo(false);
                                    }
                                }

                                @Override
                                public void playFromBeginning() {
                                    Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
                                    moviesLandingScreen.hide();
                                    // Starting over drops the seek point and the stored resume
                                    // entry, then follows the usual pre-roll rule.
                                    resumeVideo_seektopoint = -1;
                                    Utilities.logMediaActions(getString(R.string.medialog5));
                                    Utilities.removeVideoDataFromPref(MediaPlayerActivity.this,
                                            vods.get(curPosition).nodeId);
                                    menuObj.hidePlayerInfo();
                                    Utilities.writeDatatoFirebase(MediaPlayerActivity.this,
                                            "Before Preroll PlayAd on Starting from video " +
                                                    "GlobalObject.showAds " + GlobalObject.showAds, GlobalObject.firebaseDeviceIDs);
                                    if (GlobalObject.showAds && preRollAdPlay == GlobalObject.FirstAdInterval) {
                                        checkAdPlayback(true);
                                    } else {
                                        if (preRollAdPlay < GlobalObject.FirstAdInterval) {
                                            preRollAdPlay++;
                                            Utilities.saveIntgerValueInPrefs(MediaPlayerActivity.this,
                                                    "ads_preference", "firstad_play", preRollAdPlay);
                                        }

                                        loadVideo(true);
                                    }
                                }

                                @Override
                                public void onBackPress() {
                                    Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
                                    moviesLandingScreen.hide();
                                    Utilities.logMediaActions(getString(R.string.medialog6));
                                    exitActivity();
                                }

                                @Override
                                public void goToSelectionScreen() {
                                }

                                @Override
                                public void addOrRemoveFromWatchlist(boolean isAdd) {
                                }
                            });
                            moviesLandingScreen.hide();
                            moviesLandingScreen.show();
                            Utilities.hideProgressImage(player_view, MediaPlayerActivity.this);

                        } else {
                            // Item not in the resume list: the same pre-roll rule as with an empty
                            // list.
                            if (GlobalObject.showAds && preRollAdPlay == GlobalObject.FirstAdInterval) {
                                checkAdPlayback(true);

                            } else {
                                if (preRollAdPlay < GlobalObject.FirstAdInterval) {
                                    preRollAdPlay++;
                                    Utilities.saveIntgerValueInPrefs(MediaPlayerActivity.this,
                                            "ads_preference", "firstad_play", preRollAdPlay);
                                }
                                adPlayerView.setVisibility(View.GONE);
                                loadVideo(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether a pre-roll plays. With AdInterval set, an ad plays when AdCount minus one
     * equals FirstAdInterval or AdCount is a multiple of AdInterval; AdInterval 3 and
     * FirstAdInterval 0 play on counts 1, 3, 6 and skip 2, 4, 5. With AdInterval 0, a random draw
     * decides. A due ad is still skipped when the last pre-roll began 120 seconds ago or less.
     * platAd is passed through to loadVideo.
     */
    private void checkAdPlayback(boolean platAd) {
        loadingBannerImageView.setVisibility(View.VISIBLE);
        boolean adPLay = false;
        try {
            Utilities.writeDatatoFirebase(MediaPlayerActivity.this,
                    "checkAdPlayback_ GlobalObject.showAds " + GlobalObject.showAds
                    + System.currentTimeMillis(), GlobalObject.firebaseDeviceIDs);
            if (GlobalObject.showAds) {
                adUniqueId = Utilities.getUniqueId(this);
                boolean playAdOnCurrent = false;
                //AdInterval is used for frequency of playing ads.
                if (GlobalObject.AdInterval != 0) {
                    Utilities.logDebug("tempp__ adinterval calculation" + (GlobalObject.AdCount % GlobalObject.AdInterval) +
                            "___" + GlobalObject.AdCount + "___" + GlobalObject.AdInterval + "___" + GlobalObject.FirstAdInterval);
                    if ((GlobalObject.AdCount - 1)==GlobalObject.FirstAdInterval) {
                        playAdOnCurrent = true;
                        Utilities.logDebug("tempp__ adinterval 1");
                    } else if ((GlobalObject.AdCount % GlobalObject.AdInterval) != 0) {
                        playAdOnCurrent = false;
                        Utilities.logDebug("tempp__ adinterval 3");
                    } else {
                        playAdOnCurrent = true;
                        Utilities.logDebug("tempp__ adinterval 2");
                    }

                } else {//if AdInterval is zero , play ads based on probability
                    // nextInt(10) gives 0 to 9, so AdProbability 3 plays on 0 to 3, four chances
                    // in ten.
                    int temp = rndNumGen.nextInt(10);
                    if (temp > GlobalObject.AdProbability) {
                        playAdOnCurrent = false;
                    } else {
                        playAdOnCurrent = true;
                    }
                }


                if (playAdOnCurrent) {

                    // firstPrerollTime is stamped by code 8 when a pre-roll starts, so pre-rolls
                    // from this check are more than 120 seconds apart.
                    long time = (System.currentTimeMillis() - firstPrerollTime) / 1000;
                    long difference = 120;
                    if (time > difference) {
                        Utilities.writeDatatoFirebase(MediaPlayerActivity.this,
                                "checkAdPlayback_ PlayAd_ " + System.currentTimeMillis(), GlobalObject.firebaseDeviceIDs);
                        // playAd loads the video itself when no ad can be requested, hence the
                        // early return; firstRequestgone makes playAd record this request as a
                        // break.
                        firstRequestgone = true;
                        playAd(false);
                        return;
                    } else {
                        // Marks that the video was already loaded here, so the fallback below does
                        // not load it a second time.
                        adPLay = true;
                        if (platAd) {
                            loadVideo(true);
                        } else {
                            loadVideo(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Utilities.logDebug(e.getMessage());
        }
        // Reached when no ad is due, ads are off, or the check threw; the video starts without an
        // ad.
        if (!adPLay) {
            if (platAd) {
                loadVideo(true);
            } else {
                loadVideo(false);
            }
        }
    }

    /**
     * Pauses the video and swaps the video area for the ad view with the loading banner; codes 28
     * and 49 call it. The player is paused rather than stopped, so resumeVideo can continue at the
     * same position after a mid-roll.
     */
    private void pauseVideo_() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
        findViewById(R.id.mediaPlayerSec).setVisibility(View.GONE);
        if (player_view == null) {
            player_view = findViewById(R.id.video_view);
        }
        player_view.setVisibility(View.GONE);
        adPlayerView.setVisibility(View.VISIBLE);
        setLoadingBannerImage();
    }

    /**
     * Hands the current item to AdsPlayer for a pre-roll or mid-roll. A request with no configured
     * ad objects, or within 5000 ms of the last accepted one, is dropped: a dropped pre-roll loads
     * the video instead, a dropped mid-roll leaves playback running. isCurrentIteam is true for
     * the prefetch made ahead of a break.
     */
    private void playAd(boolean isCurrentIteam) {
        try {
            Utilities.closeProgressDialog(this);
            if (!Utilities.checkEmptyorNullList(vods)) {
                if (!Utilities.checkEmptyorNullList(GlobalObject.adObject) && (System.currentTimeMillis() - timeStamp_preLoadAds) > 5000) {
                    Utilities.logDebug("tempp___  MediaPlayerActivity: playAd():FUSE 2 "+ firstRequestgone +  isCurrentIteam);
                    // Unless fuseAdRequest is 2, every request is tracked as a break; with 2,
                    // prefetch and break requests alternate through firstRequestgone.
                    if(GlobalObject.fuseAdRequest!=2){
                        firstRequestgone = true;
                    }
                    if(isCurrentIteam || firstRequestgone) {
                        if(!isCurrentIteam && firstRequestgone){
                            firstRequestgone = false;
                        }
                        Utilities.logDebug("tempp___  MediaPlayerActivity: isMidRoll "+ isCurrentIteam +"_" +firstRequestgone+isMidRoll);
                        // ad tracking
                        GlobalObject.ADBREAK_TIME = System.currentTimeMillis();
                        // Mid-rolls count breaks from 1 and are tagged type 2; pre-rolls show the
                        // ad view with the banner, reset the count, and are tagged type 1.
                        if (isMidRoll) {
                            GlobalObject.ADBREAKNUMBER++;
                            GlobalObject.AD_TYPE = "2";
                        } else {
                            adPlayerView.setVisibility(View.VISIBLE);

                            setLoadingBannerImage();
                            GlobalObject.ADBREAKNUMBER = 0;
                            GlobalObject.AD_TYPE = "1";
                        }
                    }
                    // Posted to the main looper so initAds runs on the UI thread after this call
                    // returns.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Utilities.logDebug("tempp___  MediaPlayerActivity: playAd(): AD initAds");
                            AdsPlayer.getInstance().initAds(MediaPlayerActivity.this, adPlayerView, vods.get(curPosition), isMidRoll, MediaPlayerActivity.this,isCurrentIteam);
                        }
                    });
                    // Stamped for every accepted request, prefetches included.
                    timeStamp_preLoadAds = System.currentTimeMillis();

                } else if (!isMidRoll) {
                    loadVideo(true);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs when an ad ends: unless addMissingMidRoll holds the ad view, it returns to the video
     * and stamps the finish time that the resume screen's 120-second ad rule reads.
     */
    private void postAdActivities() {
        if (!addMissingMidRoll) {
            closeAdPlayback();
            lastAdPlayTime = System.currentTimeMillis();
            addMissingMidRoll = false;
        }
    }

    /**
     * Restores the video views and, while the activity is in the foreground, continues playback: a
     * mid-roll resumes the paused player and a pre-roll loads the item with its seek point. While
     * stopped, only the views change.
     */
    private void closeAdPlayback() {
        try {
            loadingBannerImageView.setVisibility(View.GONE);
            adPlayerView.setVisibility(View.GONE);
            findViewById(R.id.mediaPlayerSec).setVisibility(View.VISIBLE);
            player_view.setVisibility(View.VISIBLE);
            player_view.clearFocus();
            if (activitystateresume) {
                if(adcount!=null){
                    adcount.setVisibility(View.GONE);
                }
                if (isMidRoll) {
                    resumeVideo();
                } else {
                    loadVideo(false);
                }
            }
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * Handles every data-manager and ad result by task code. valueObj is the parsed result,
     * usually an ArrayList<Object_data>, and args carries the map sent with the request. Cases
     * that replace vods reset or re-search curPosition and step past blocked items before
     * scheduling playback.
     */
    @Override
    public void onTaskCompleted(int taskCode, Object valueObj, Object contentId, ViewGroup mainView, Map args) {
        switch (taskCode) {
            // Code 1 answers onCreate's startup request. After a deep link it fetches the link's
            // feed with code 4 or reads the cached recommended row; after a restart from a stopped
            // state it only broadcasts capabilities.
            case 1:
                if (!appKilledWhileplaying) {
                    GlobalObject.init(MediaPlayerActivity.this);
                    GlobalObject.BroadcastCapabilities(MediaPlayerActivity.this);
                    if (recommendedrowurl) {
                        // The cached recommended row is used when present; a missing or empty file
                        // requests GlobalObject.RECOMMENDEDAPPS_URL with code 30.
                        FileReader obj = new FileReader(this, "file_reommended_row", new GetDataCallBack() {
                            @Override
                            public void processResponse(Object response) {
                                if (response != null) {
                                    vods = (ArrayList<Object_data>) response;
                                    if (vods.size() > 0) {
                                        for (int i = 0; i < vods.size(); i++) {
                                            if (vods.get(i).nodeId.equalsIgnoreCase(notifyID)) {
                                                curPosition = i;
                                                break;
                                            }
                                        }
                                        if (videoStart_depplink) {
                                            initializePlayer();
                                        }
                                        initApp();
                                        // Starts at the item whose nodeId equals notifyID, or the
                                        // current index when none does, then steps forward,
                                        // wrapping to 0, past blocked items; the row needs one
                                        // unblocked item for this loop to end.
                                        while (vods.get(curPosition).blockItem) {
                                            if (curPosition == vods.size() - 1) {
                                                curPosition = 0;
                                            } else {
                                                curPosition++;
                                            }
                                        }
                                        ScheduleVideoPlayback(false);
                                        menuObj.hidePlayerInfo();
                                    } else {
                                        GlobalObject.dataManagerObj.getData(GlobalObject.RECOMMENDEDAPPS_URL, 30, MediaPlayerActivity.this, args);
                                    }
                                } else {
                                    GlobalObject.dataManagerObj.getData(GlobalObject.RECOMMENDEDAPPS_URL, 30, MediaPlayerActivity.this, args);
                                }
                            }
                        });
                        obj.execute();
                    } else {
                        if (movie_video_depplink || tvshow_video_depplink) {
                            movie_video_depplink = false;
                            GlobalObject.init(MediaPlayerActivity.this);
                            GlobalObject.BroadcastCapabilities(MediaPlayerActivity.this);
                            GlobalObject.dataManagerObj.getData(loadedCategoryUrl, 4, MediaPlayerActivity.this, args);
                        }
                    }
                } else {
                    GlobalObject.BroadcastCapabilities(MediaPlayerActivity.this);
                }
                break;

            // Codes 2 and 37 deliver a playlist. A list whose first item is a video plays its
            // first unblocked item; otherwise the list is taken as a row of shows, an unblocked
            // show is found from currentTVseriesColumnHome, and its seasons are requested with
            // code 27.
            case 2:
            case 37:
                if (player != null) {
                    // Read before vods is replaced, so the change log gets the previous item's
                    // position.
                    currentvideopos = (int) player.getCurrentPosition() / 1000;
                }
                vods = (ArrayList<Object_data>) valueObj;
                curPosition = 0;
                if (!Utilities.checkEmptyorNullList(vods)) {
                    if (vods.size() > curPosition && vods.get(curPosition).feed_type.equalsIgnoreCase("video")) {
                        while (vods.get(curPosition).blockItem) {
                            if (curPosition == vods.size() - 1) {
                                curPosition = 0;
                                // Passing the end of an all-blocked list moves to the show's next
                                // season, or to the next home row when no season is left.
                                if (!Utilities.checkEmptyorNullList(tvSeriesvodsList)
                                        && currentRowPosition < tvSeriesvodsList.size() - 1) {
                                    ++currentRowPosition;
                                    GlobalObject.dataManagerObj.getData(tvSeriesvodsList.get(currentRowPosition).url, 2, MediaPlayerActivity.this, args);
                                    return;
                                } else {
                                    Map<String, Object> args2 = new HashMap<String, Object>();
                                    args2.put("isDynamic", 1);
                                    loopL3Again(args2);
                                    return;
                                }
                            } else {
                                curPosition++;
                            }
                        }
                        if (player != null && player.isPlaying()) {
                            player.stop();
                        }
                        initializePlayer();
                        ScheduleVideoPlayback(false);
                    } else {
                        tvSeriesROWData = (ArrayList<Object_data>) valueObj;
                        // Passing the last show while each is blocked moves on to the next home
                        // row.
                        while (tvSeriesROWData.get(currentTVseriesColumnHome).blockItem) {
                            if (currentTVseriesColumnHome == tvSeriesROWData.size() - 1) {
                                currentTVseriesColumnHome = 0;
                                Map<String, Object> args3 = new HashMap<String, Object>();
                                args3.put("isDynamic", 1);
                                loopL3Again(args3);
                                return;
                            } else {
                                currentTVseriesColumnHome++;
                            }
                        }
                        GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url, 27, MediaPlayerActivity.this, args);
                    }
                } else {
                    currentRowPosition = 0;
                    tvSeriesvodsList = null;
                    currentColumnPositionTVSeries = 0;
                    currentTVseriesColumnHome = 0;
                    Map<String, Object> args4 = new HashMap<String, Object>();
                    args4.put("isDynamic", 1);
                    loopL3Again(args4);
                }
                break;

            // Code 4 delivers the deep-linked feed: it is copied, the item whose nodeId equals
            // notifyID is chosen (index 0 when none matches), and playback is scheduled; an empty
            // feed shows the exit alert.
            case 4:
                ArrayList<Object_data> nodesList = (ArrayList<Object_data>) valueObj;
                if (!Utilities.checkEmptyorNullList(nodesList)) {
                    vods = new ArrayList<Object_data>();
                    vods.addAll(nodesList);
                    for (int i = 0; i < vods.size(); i++) {
                        if (vods.get(i).nodeId.equalsIgnoreCase(notifyID)) {
                            curPosition = i;
                            break;
                        }
                    }
                    if (videoStart_depplink) {
                        initializePlayer();
                    }
                    initApp();
                    if (curPosition > vods.size()) {
                        curPosition = 0;
                    }
                    if (vods != null && vods.size() > curPosition) {
                        while (vods.get(curPosition).blockItem) {
                            if (curPosition == vods.size() - 1) {
                                curPosition = 0;
                            } else {
                                curPosition++;
                            }
                        }
                    }
                    ScheduleVideoPlayback(false);
                } else {
                    Utilities.showAlert_(this, getString(R.string.alert), getString(R.string.error5),
                            getString(R.string.gotoapp), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    exitActivity();
                                }
                            });
                }
                menuObj.hidePlayerInfo();
                break;

            case 5:
                launchSpecificVideo(valueObj, args);
                break;

            // Code 8 hides the banner and logs the ad with the flags true and false plus the first
            // ad object's provider, name and priority; a pre-roll also stamps firstPrerollTime for
            // checkAdPlayback's 120-second spacing.
            case 8:
                loadingBannerImageView.setVisibility(View.GONE);
                Utilities.logAd(MediaPlayerActivity.this, vods.get(curPosition), isMidRoll,
                        true, false, GlobalObject.VASTTAG,
                        AdsPlayer.transactionID, GlobalObject.adObject.get(0).getProvider(),
                        GlobalObject.adObject.get(0).getName(), GlobalObject.adObject.get(0).getPriority(), false, AdsPlayer.adevent,AdsPlayer.detailAdLog);
                if (!isMidRoll) {
                    firstPrerollTime = System.currentTimeMillis();
                }
                break;

            // Codes 9 and 10 log the ad unless args set "aderrro", then decide whether to return
            // to the video: "playvideo" true returns, "playvideo" false keeps the earlier
            // addMissingMidRoll, and no "playvideo" or no args holds the ad view.
            case 9:
            case 10:
                boolean aderrro = false;

                if (args != null) {
                    if (args.containsKey("aderrro")) {
                        aderrro = Boolean.parseBoolean(args.get("aderrro").toString());
                    }
                }

                try {
                    if (!Utilities.checkEmptyorNullList(vods) && !aderrro) {
                        Utilities.logAd(MediaPlayerActivity.this, vods.get(curPosition), isMidRoll,
                                false, false, GlobalObject.VASTTAG,
                                AdsPlayer.transactionID, GlobalObject.adObject.get(0).getProvider(),
                                GlobalObject.adObject.get(0).getName(), GlobalObject.adObject.get(0).getPriority(), false, AdsPlayer.adevent,AdsPlayer.detailAdLog);
                    }
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }

                // resumeVideo is cleared here, so closeAdPlayback chooses on isMidRoll alone.
                resumeVideo = false;
                if (args != null) {
                    if (args.containsKey("playvideo")) {
                        if (Boolean.parseBoolean(args.get("playvideo").toString())) {
                            addMissingMidRoll = false;
                        }
                    } else {
                        addMissingMidRoll = true;
                    }
                } else {
                    addMissingMidRoll = true;
                }
                postAdActivities();
                break;

            // Code 7 also ends an ad; its args, when given, must carry "playvideo", and true
            // returns to the video. After a pre-roll, focus goes back to the player view.
            case 7:
                menuObj.hidePlayerInfo();
                if (args != null) {
                    if (Boolean.parseBoolean(args.get("playvideo").toString())) {
                        addMissingMidRoll = false;
                        resumeVideo = true;
                    }
                } else {
                    addMissingMidRoll = true;
                }
                postAdActivities();
                if (!isMidRoll) {
                    player_view.requestFocus();
                }
                break;

            // Code 23 appends the related videos requested by launchSpecificVideo and refreshes
            // the menu's list.
            case 23:
                if (valueObj != null && vods != null) {
                    vods.addAll((ArrayList<Object_data>) valueObj);
                    menuObj.updatePlaylist(curPosition, vods);
                }
                break;

            // Code 20 appends a further page of items to vods and refreshes the menu.
            case 20:
                fetchContentRequested = false;
                nodesList = (ArrayList<Object_data>) valueObj;
                if (!Utilities.checkEmptyorNullList(nodesList) && args != null) {
                    fetchContentRequested = false;
                    vods.addAll(nodesList);
                    menuObj.updatePlaylist(curPosition, vods);
                }
                break;

            // Codes 28 and 49 pause the video and put the ad view on screen.
            case 28:
                pauseVideo_();
                break;

            // Code 30 delivers the recommended row: it is cached to "file_reommended_row" for
            // later launches, then the notifyID item is found and played after stepping past
            // blocked entries.
            case 30:
                if (valueObj != null) {
                    vods = new ArrayList<>();
                    vods.addAll((ArrayList<Object_data>) valueObj);
                    new FileWriter(MediaPlayerActivity.this,
                            "file_reommended_row", vods).execute();
                    for (int i = 0; i < vods.size(); i++) {
                        if (vods.get(i).nodeId.equalsIgnoreCase(notifyID)) {
                            curPosition = i;
                            break;
                        }
                    }

                    if (videoStart_depplink) {
                        initializePlayer();
                    }
                    while (vods.get(curPosition).blockItem) {
                        if (curPosition == vods.size() - 1) {
                            curPosition = 0;
                        } else {
                            curPosition++;
                        }
                    }
                    initApp();
                    ScheduleVideoPlayback(false);

                }
                menuObj.hidePlayerInfo();
                break;

            // Code 26 delivers a row of shows: the first unblocked column from
            // currentTVseriesColumnHome is taken, the season row reset to 0, and its seasons
            // requested with code 37 for playlist feeds or 27 otherwise. An all-blocked tail moves
            // to the next home row; exceptions are swallowed.
            case 26:
                tvSeriesROWData = (ArrayList<Object_data>) valueObj;
                try {
                    if (!Utilities.checkEmptyorNullList(tvSeriesROWData)) {
                        while (tvSeriesROWData.get(currentTVseriesColumnHome).blockItem) {
                            if (currentTVseriesColumnHome == tvSeriesROWData.size() - 1) {
                                currentTVseriesColumnHome = 0;
                                Map<String, Object> args3 = new HashMap<String, Object>();
                                args3.put("isDynamic", 1);
                                loopL3Again(args3);
                                return;
                            } else {
                                currentTVseriesColumnHome++;
                            }
                        }
                        currentRowPosition = 0;
                        if (tvSeriesROWData.get(currentTVseriesColumnHome).feed_type.equalsIgnoreCase("playlist")) {
                            GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url, 37,
                                    MediaPlayerActivity.this, args);
                        } else {
                            GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url, 27, MediaPlayerActivity.this, args);
                        }
                    }
                } catch (Exception e) {
                }
                break;

            // Code 27 delivers a show's season list. After loadVideo's first request
            // (firstTimeDownload) it is only stored; otherwise the season at currentRowPosition is
            // requested with code 2, and pausenext refuses next presses until it arrives. The
            // break inside the try leaves the switch.
            case 27:
                tvSeriesvodsList = (ArrayList<Object_data>) valueObj;
                tvSeriesPlayedContinious = true;
                if (!firstTimeDownload) {
                    try {
                        if (!Utilities.checkEmptyorNullList(tvSeriesvodsList)) {
                            loadedCategoryUrl = tvSeriesvodsList.get(currentRowPosition).url;
                            GlobalObject.dataManagerObj.getData(tvSeriesvodsList.get(currentRowPosition).url, 2, MediaPlayerActivity.this, args);
                            pausenext = true;
                            break;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    firstTimeDownload = false;
                }
                break;

            // Code 42 delivers the dynamic deep-link list that handleNextClick requested. It
            // replaces vods and plays its first unblocked item; isDeepLinkLoaded stops a second
            // fetch and isDeepLinkEnabled is cleared afterwards.
            case 42:
                fetchContentRequested = false;
                nodesList = (ArrayList<Object_data>) valueObj;
                // A list of blocked items only is taken as an empty one.
                boolean allBlocked = true;
                for (int i = 0; nodesList != null && i < nodesList.size(); i++)
                    allBlocked &= nodesList.get(i).blockItem;
                if (!Utilities.checkEmptyorNullList(nodesList) && !allBlocked) {
                    if (player != null && player.isPlaying()) {
                        player.stop();
                    }
                    boolean checkContinuous = false;
                    if (args != null) {
                        // checkContinuous echoes handleNextClick's backfrom_continueplayList and
                        // is passed on to ScheduleVideoPlayback.
                        if (args.get("checkContinuous") != null && Boolean.valueOf(args.get("checkContinuous").toString())) {
                            checkContinuous = true;
                        }
                    }
                    isDeepLinkLoaded = true;
                    // The deep-link URL, the previous item and its position are read from the old
                    // vods, so these lines must stay before vods is replaced.
                    loadedCategoryUrl = vods.get(curPosition).deepLinkUrl;
                    preNode = vods.get(curPosition);
                    if (player != null)
                        currentvideopos = (int) player.getCurrentPosition() / 1000;
                    vods = null;
                    vods = new ArrayList<Object_data>();
                    curPosition = 0;
                    vods.addAll(nodesList);
                    while (vods.get(curPosition).blockItem) {
                        if (curPosition == vods.size() - 1) {
                            curPosition = 0;
                        } else {
                            curPosition++;
                        }
                    }
                    // The title switches to the dynamic-id string; playNextVideo restores the
                    // normal title when a list ends.
                    GlobalObject.PLAYLIST_TITLE = getString(R.string.dynidplaylisttitle);
                    menuObj.update(curPosition, nodesList, loadedCategoryUrl);
                    findViewById(R.id.playerBgImg).setVisibility(View.GONE);
                    initApp();
                    initializePlayer = true;
                    if (curPosition >= vods.size()) {
                        curPosition = 0;
                    }
                    initializePlayer();
                    ScheduleVideoPlayback(checkContinuous);
                    isDeepLinkEnabled = false;
                } else {
                    // An empty (or all blocked) dynamic list falls back to ordinary next-video
                    // handling.
                    playNextVideo(false);
                }
                break;

            // Code 48 logs the ad with both flags true.
            case 48:
                Utilities.logAd(MediaPlayerActivity.this, vods.get(curPosition), isMidRoll,
                        true, true, GlobalObject.VASTTAG,
                        AdsPlayer.transactionID, GlobalObject.adObject.get(0).getProvider(),
                        GlobalObject.adObject.get(0).getName(), GlobalObject.adObject.get(0).getPriority(), false, AdsPlayer.adevent, AdsPlayer.detailAdLog);
                break;
            case 49:
                pauseVideo_();
                break;

            // Code 43 delivers trick-play data, which ParseJsonData parses into a list for the
            // menu; failures while handing it over are recorded.
            case 43:
                if (valueObj != null && valueObj != "") {
                    ParseJsonData task = new ParseJsonData(valueObj, 500, result -> {
                        try {
                            menuObj.loadTrickplay((ArrayList<TrickPlayModel>) result);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    });
                    task.execute();
                }
                break;

            // Code 31 logs the ad with its last flag true and an empty detail, then clears the
            // shared detail log.
            case 31:
                try {
                    if (!Utilities.checkEmptyorNullList(vods)) {
                        Utilities.logAd(MediaPlayerActivity.this, vods.get(curPosition), isMidRoll,
                                false, false, GlobalObject.VASTTAG,
                                AdsPlayer.transactionID, GlobalObject.adObject.get(0).getProvider(),
                                GlobalObject.adObject.get(0).getName(), GlobalObject.adObject.get(0).getPriority(),true, AdsPlayer.adevent, "");
                        AdsPlayer.detailAdLog="";
                    }
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
                break;
        }
    }

    /**
     * Switches to item playableposition of playinglist, chosen from the menu. The old item's
     * position is saved for resume when the item is longer than resumeVidMinDuration and not at
     * its end; otherwise its resume entry is removed. vods is replaced only when a current
     * playlist exists; source goes to the menu and prev names the previous item for logging.
     */
    public void playSelectedVideo(int playableposition, ArrayList<Object_data> playinglist, int source, int prev) {

        Map<String, Object> args = new HashMap<>();
        args.put("type", "playingNewRelatedVideoOnPlayerUI");
        Utilities.logUserAction(null, args);

        Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
        resumeVideo_seektopoint = -1;
        if (player != null) {
            currentvideopos = (int) player.getCurrentPosition() / 1000;
            if (!Utilities.checkEmptyorNullList(vods) && vods.size() > curPosition &&
                    videoDuration > GlobalObject.resumeVidMinDuration) {
                // A position equal to the duration means the item finished, so nothing is saved.
                if (currentvideopos != (int) player.getDuration() / 1000) {
                    Utilities.saveResumeData(MediaPlayerActivity.this, vods.get(curPosition), currentvideopos, videoDuration);
                }
            } else {
                try {
                    Utilities.removeVideoDataFromPref(MediaPlayerActivity.this, vods.get(curPosition).nodeId);
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
            }
            curPosition = playableposition;
            // A live target logs the channel change; any other target records the item at prev for
            // the change log, ignoring an index outside the list.
            if (playinglist.get(curPosition).feed_type.equalsIgnoreCase("live")) {
                disablekeys_livetv = true;
                channeltimeDuration = (System.currentTimeMillis() - channeltimeDuration) / 1000;
                Utilities.continiousVideoCall_Log(playinglist.get(curPosition), vods.get(vods.size() - 1), epgDuration, (int) channeltimeDuration);
                channeltimeDuration = System.currentTimeMillis() / 1000;
            } else {
                disablekeys_livetv = false;
                try {
                    preNode = vods.get(prev);
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
            }

            if (player.isPlaying()) {
                player.stop();
            }

        }
        menuObj.setCurrentSource(source);
        if (!Utilities.checkEmptyorNullList(vods)) {
            vods = playinglist;
            if (menuObj != null) {
                PlayerMenu.updateDisableevent(disablekeys_livetv);
            }
            initializePlayer();
            ScheduleVideoPlayback(false);
        }
    }

    /**
     * Moves to the previous playable item, wrapping from the first to the last, after saving or
     * clearing resume data for the current one. Items that are neither video nor live, then
     * blocked items, are skipped backwards; the list needs at least one unblocked video or live
     * item for these loops to end.
     */
    public void playPrevVideo() {
        resumeVideo_seektopoint = -1;
        resumePoint = -1;
        if (player != null) {
            currentvideopos = (int) player.getCurrentPosition() / 1000;
            if (videoDuration > GlobalObject.resumeVidMinDuration) {
                if (player != null && currentvideopos != player.getDuration() / 1000) {
                    Utilities.saveResumeData(MediaPlayerActivity.this, vods.get(curPosition), currentvideopos, videoDuration);
                }
            } else {
                try {
                    Utilities.removeVideoDataFromPref(MediaPlayerActivity.this, vods.get(curPosition).nodeId);
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
            }
            int prevPosition = curPosition;
            if (curPosition == 0) {
                curPosition = vods.size() - 1;
            } else {
                curPosition--;
            }
            while (!vods.get(curPosition).feed_type.equalsIgnoreCase("video") &&
                    !vods.get(curPosition).feed_type.equalsIgnoreCase("live")) {
                // Setting the index to the size before the decrement wraps it, so in a five-item
                // list 0 becomes 4.
                if (curPosition == 0) {
                    curPosition = vods.size();
                }
                curPosition--;
            }
            while (vods.get(curPosition).blockItem) {
                if (curPosition == 0) {
                    curPosition = vods.size();
                }
                curPosition--;
            }
            preNode = vods.get(prevPosition);

            if (player != null && player.isPlaying()) {
                player.stop();
            }


        }
        // An ad on screen is paused before the new item is scheduled.
        if (adPlayerView.getVisibility() == View.VISIBLE) {
            AdsPlayer.getInstance().pauseAds();
        }
        initializePlayer();
        ScheduleVideoPlayback(false);
    }

    /**
     * Advances after an item ends or next is pressed. Deep-link sessions step through vods with
     * wrap-around. Otherwise the next unblocked item plays, a show item switches to its seasons,
     * and at the end of the list the continuous strategy walks the show's seasons, the row's next
     * show, then the next home row via loopL3Again. backfrom_continueplayList is passed on to
     * ScheduleVideoPlayback.
     */
    public void playNextVideo(boolean backfrom_continueplayList) {

        // A season fetch started by code 27 is still pending; this press is refused and the flag
        // cleared, so the next press goes through.
        if (pausenext) {
            Utilities.showToast("Please wait and press next again", this);
            pausenext = false;
        } else {
            Utilities.showProgressImage(player_view, MediaPlayerActivity.this);
            resumeVideo_seektopoint = -1;
            resumePoint = -1;
            currentvideopos = 0;
            if (player != null) {
                currentvideopos = (int) player.getCurrentPosition() / 1000;
            }
            if (player != null && player.isPlaying()) {
                player.stop();
            }

            if (adPlayerView.getVisibility() == View.VISIBLE) {
                AdsPlayer.getInstance().pauseAds();

            }
            // The ad view with the banner covers the screen until the next item or ad is ready.
            adPlayerView.setVisibility(View.VISIBLE);

            if(GlobalObject.backContinueplayconditionhandle){
                deeplinkSeasonContinuosPlay=true;
            }
            else{
                deeplinkSeasonContinuosPlay=false;
            }
            // Deep-link sessions step to the next unblocked item with wrap-around and never leave
            // the list, unless deeplinkSeasonContinuosPlay, checkMLPfromdialog,
            // HomescreenActivity.continiousplay_backfromMLP or isFromSearch is set.
            if (!deeplinkSeasonContinuosPlay && !checkMLPfromdialog && !HomescreenActivity.continiousplay_backfromMLP && !isFromSearch
                    && ( videoStart_depplink || HomescreenActivity.openingTVshowFromDeeplinkng)) {
                resumeVideo_seektopoint = -1;
                if (videoDuration > GlobalObject.resumeVidMinDuration) {
                    if (player != null && currentvideopos != player.getDuration() / 1000) {
                        Utilities.saveResumeData(MediaPlayerActivity.this, vods.get(curPosition), currentvideopos, videoDuration);
                    }
                } else {
                    try {
                        Utilities.removeVideoDataFromPref(MediaPlayerActivity.this, vods.get(curPosition).nodeId);
                    } catch (Exception e) {
                        Utilities.logDebug(e.getMessage());
                    }
                }
                int prevPosition = curPosition;
                if (curPosition == vods.size() - 1) {
                    curPosition = 0;
                } else {
                    curPosition++;
                }

                while (vods.get(curPosition).blockItem) {
                    if (curPosition == vods.size() - 1) {
                        curPosition = 0;
                    } else {
                        curPosition++;
                    }
                }
                preNode = vods.get(prevPosition);

                if (player != null && player.isPlaying()) {
                    player.stop();
                }
                initializePlayer();
                ScheduleVideoPlayback(backfrom_continueplayList);
            } else {
                resumeVideo_seektopoint = -1;
                if (videoDuration > GlobalObject.resumeVidMinDuration) {
                    if (player != null && currentvideopos != player.getDuration() / 1000) {
                        Utilities.saveResumeData(MediaPlayerActivity.this, vods.get(curPosition), currentvideopos, videoDuration);
                    }
                } else {
                    try {
                        Utilities.removeVideoDataFromPref(MediaPlayerActivity.this, vods.get(curPosition).nodeId);
                    } catch (Exception e) {
                        Utilities.logDebug(e.getMessage());
                    }
                }

                if (!Utilities.checkEmptyorNullList(vods)) {
                    if (notsavePreviousNode) {
                        notsavePreviousNode = false;
                    } else {
                        preNode = vods.get(curPosition);
                    }

                    // At the last item, the "continuous" strategy moves beyond this list; any
                    // other strategy restarts the same list.
                    if (curPosition == vods.size() - 1) {
                        if (GlobalObject.playlistSwitchingStrategy.equalsIgnoreCase("continuous")) { //continuous playing choose next playlist
                            curPosition = 0;// play first video in playlist
                            GlobalObject.PLAYLIST_TITLE = getString(R.string.normalplaylisttitle);
                            Map<String, Object> args = new HashMap<>();
                            args.put("isDynamic", 1);
                           if (tvSeriesPlayedContinious) {//tvSeries continious
                                if(tvSeriesROWData!= null) {
                                    // Last show of the home row: with no season list, or on its
                                    // last season, the next home row is loaded; otherwise the next
                                    // season is requested with code 2.
                                    if (currentTVseriesColumnHome == tvSeriesROWData.size() - 1) {
                                        if (Utilities.checkEmptyorNullList(tvSeriesvodsList)) {
                                            currentRowPosition = 0;
                                            loopL3Again(args);
                                        } else if (currentRowPosition == tvSeriesvodsList.size() - 1) {
                                            currentRowPosition = 0;
                                            tvSeriesvodsList = null;
                                            currentColumnPositionTVSeries = 0;
                                            tvSeriesROWData.clear();
                                            currentTVseriesColumnHome = 0;
                                            loopL3Again(args);
                                        } else {
                                            ++currentRowPosition;
                                            GlobalObject.dataManagerObj.getData(tvSeriesvodsList.get(currentRowPosition).url,
                                                    2, MediaPlayerActivity.this, args);

                                        }

                                    } else if (!Utilities.checkEmptyorNullList(tvSeriesvodsList)
                                            && currentRowPosition < tvSeriesvodsList.size()) {
                                        if (currentRowPosition == tvSeriesvodsList.size() - 1) {// last row, move to next column
                                            currentRowPosition = 0;
                                            ++currentTVseriesColumnHome;
                                            tvSeriesvodsList = null;
                                            currentColumnPositionTVSeries = 0;
                                            // A non-video column is a show whose seasons are
                                            // fetched with code 27 after stepping past blocked
                                            // shows; a video column makes the show row itself the
                                            // playlist.
                                            if (!tvSeriesROWData.get(currentTVseriesColumnHome).feed_type.equals("video")) {
                                                while (tvSeriesROWData.get(currentTVseriesColumnHome).blockItem) {
                                                    if (currentTVseriesColumnHome == tvSeriesROWData.size() - 1) {
                                                        currentTVseriesColumnHome = 0;
                                                        Map<String, Object> args2 = new HashMap<String, Object>();
                                                        args2.put("isDynamic", 1);
                                                        loopL3Again(args2);
                                                        return;
                                                    } else {
                                                        currentTVseriesColumnHome++;
                                                    }
                                                }
                                                GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url,
                                                        27, MediaPlayerActivity.this, args);
                                            } else {
                                                curPosition = currentTVseriesColumnHome;
                                                vods = tvSeriesROWData;
                                                tvSeriesROWData = null;
                                                tvSeriesPlayedContinious = false;
                                                while (vods.get(curPosition).blockItem) {
                                                    if (curPosition == vods.size() - 1) {
                                                        curPosition = 0;
                                                        Map<String, Object> args2 = new HashMap<String, Object>();
                                                        args2.put("isDynamic", 1);
                                                        loopL3Again(args2);
                                                        return;
                                                    } else {
                                                        curPosition++;
                                                    }
                                                }
                                                initializePlayer();
                                                ScheduleVideoPlayback(false);
                                            }
                                        } else {//change row

                                            ++currentRowPosition;
                                            currentColumnPositionTVSeries = 0;
                                            loadedCategoryUrl = tvSeriesvodsList.get(currentRowPosition).url;
                                            GlobalObject.dataManagerObj.getData(tvSeriesvodsList.get(currentRowPosition).url,
                                                    2, MediaPlayerActivity.this, args);

                                        }
                                    } else if (tvSeriesROWData.get(currentTVseriesColumnHome).feed_type.equals("playlist")) {
                                        currentTVseriesColumnHome++;
                                        currentRowPosition = 0;
                                        tvSeriesvodsList = null;
                                        currentColumnPositionTVSeries = 0;

                                        boolean found = false;
                                        while (tvSeriesROWData.get(currentTVseriesColumnHome).blockItem) {
                                            if (currentTVseriesColumnHome == tvSeriesROWData.size() - 1) {
                                                loopL3Again(args);
                                                found = true;
                                                break;
                                            } else {
                                                currentTVseriesColumnHome++;
                                            }
                                        }
                                        if (!found)
                                            GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url, 37, MediaPlayerActivity.this, args);

                                    } else {
                                        tvSeriesPlayedContinious = false;
                                        currentRowPosition = 0;
                                        loopL3Again(args);
                                    }
                                }
                                else{
                                    currentRowPosition = 0;
                                    loopL3Again(args);
                                }
                            }
                            else{
                                currentRowPosition = 0;
                                loopL3Again(args);
                            }
                        } else {// next playlist also for the tvseries play inside from second level onwards
                            curPosition = 0;// play first video in playlist
                            GlobalObject.PLAYLIST_TITLE = getString(R.string.normalplaylisttitle);
                            // The same list restarts at its first unblocked item; a show at that
                            // spot switches to its seasons as a mid-list show does.
                            while (vods.get(curPosition).blockItem) {
                                if (curPosition == vods.size() - 1) {
                                    curPosition = 0;
                                } else {
                                    curPosition++;
                                }
                            }
                            if (player != null && player.isPlaying()) {
                                player.stop();
                            }
                            if (vods.get(curPosition).feed_type.equalsIgnoreCase("video")) {
                                initializePlayer();
                                ScheduleVideoPlayback(backfrom_continueplayList);
                            } else {
                                Map<String, Object> args = new HashMap<>();
                                args.put("isDynamic", 1);
                                currentTVseriesColumnHome = curPosition;
                                curPosition = 0;
                                tvSeriesROWData = vods;
                                currentRowPosition = 0;
                                currentColumnPositionTVSeries = 0;
                                tvSeriesPlayedContinious = true;
                                GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url,
                                        27, MediaPlayerActivity.this, args);
                            }
                        }
                    } else {//next video
                        // Inside the list: step forward past blocked items; when only blocked
                        // items remain, the recursive call takes the end-of-list branch and keeps
                        // this call's preNode.
                        curPosition++;
                        while (vods.get(curPosition).blockItem) {
                            if (curPosition == vods.size() - 1) {
                                notsavePreviousNode = true;
                                playNextVideo(backfrom_continueplayList);
                                return;
                            } else {
                                curPosition++;
                            }
                        }
                        if (player != null && player.isPlaying()) {
                            player.stop();
                        }
                        // A non-video, non-live item is a show: the current list becomes the show
                        // row and the show's seasons are fetched with code 27.
                        if (vods.get(curPosition).feed_type.equalsIgnoreCase("video") || vods.get(curPosition).feed_type.equalsIgnoreCase("live")) {
                            initializePlayer();
                            ScheduleVideoPlayback(backfrom_continueplayList);
                        } else {
                            Map<String, Object> args = new HashMap<String, Object>();
                            args.put("isDynamic", 1);
                            currentTVseriesColumnHome = curPosition;
                            curPosition = 0;
                            tvSeriesROWData = vods;
                            currentRowPosition = 0;
                            currentColumnPositionTVSeries = 0;
                            tvSeriesPlayedContinious = true;
                            GlobalObject.dataManagerObj.getData(tvSeriesROWData.get(currentTVseriesColumnHome).url, 27, MediaPlayerActivity.this, args);
                        }
                    }
                } else {
                    // An empty playlist leaves the player.
                    exitActivity();
                }
            }

        }
    }


    /**
     * Moves continuous play to the next home row in dataArrayList and requests its content:
     * video-list rows with code 2, show rows with code 26 or, within a show, its next season with
     * code 2; General and Suggested Apps rows are stepped over. Live-search, carousel and
     * non-click rows are skipped first. args is forwarded with the request.
     */
    private void loopL3Again(Map<String, Object> args) {
        // With a single home row, that row is pointed at the last search URL, so continuous play
        // repeats the search.
        if (dataArrayList != null && ((dataArrayList.size() == 1))) {
            currentTVseriesColumnHome = 0;
            curPosition = 0;
            dataArrayList.get(0).url = PlayerSearch.searchUrl;
        }

        // carouselconditionhandle is one-shot: the search restarts at row 0 instead of advancing,
        // and the flag clears itself.
        if (!GlobalObject.carouselconditionhandle) {
            ++saveRowPostionHome;
        } else {
            saveRowPostionHome = 0;
            GlobalObject.carouselconditionhandle = false;
        }
        if (dataArrayList != null && saveRowPostionHome >= dataArrayList.size()) {
            saveRowPostionHome = 0;
        }
        tvSeriesPlayedContinious = false;
        currentTVseriesColumnHome = 0;

        //more removing not clickabel rows
        for (int v = 0; v < saveRowPostionHome; v++) {
            // Each carousel or non-click row before the target pushes the target one further, so
            // rows [carousel, A, B] with target 1 end at 2.
            if (dataArrayList.size() > v) {
                if (dataArrayList.get(v).type.equalsIgnoreCase("carousel") ||
                        dataArrayList.get(v).type.equalsIgnoreCase("non-click")) {
                    saveRowPostionHome++;
                }
            }
        }

        //skip live, carousel and non-click rows
        while (dataArrayList.size() > saveRowPostionHome && (dataArrayList.get(saveRowPostionHome).url.contains("searchType=live")
                || dataArrayList.get(saveRowPostionHome).type.equalsIgnoreCase("carousel")
                || dataArrayList.get(saveRowPostionHome).type.equalsIgnoreCase("non-click"))) {
            saveRowPostionHome++;
        }

        // The chosen row's style becomes global, and a row with dynamic deep links re-enables
        // handleNextClick's deep-link fetch.
        if (dataArrayList.size() > saveRowPostionHome) {
            GlobalObject.rowstyle = dataArrayList.get(saveRowPostionHome).rowStyle;

            if (dataArrayList.get(saveRowPostionHome).dynamicDeepLink) {
                isDeepLinkLoaded = false;
                isDeepLinkEnabled = true;
            }
        }

        for (int i = saveRowPostionHome; i < dataArrayList.size(); i++) {
            if (dataArrayList.get(saveRowPostionHome).url.contains("searchType=live")) {
                ++saveRowPostionHome;
            }
            // Rows whose URL contains any of these markers are requested with code 2, which plays
            // them as a video list.
            if (dataArrayList.get(saveRowPostionHome).url.contains("new-qid")
                    || dataArrayList.get(saveRowPostionHome).url.contains("getFavorites")
                    || dataArrayList.get(saveRowPostionHome).url.contains("keys=HIST")
                    || dataArrayList.get(saveRowPostionHome).url.contains("searchType=nodeid")
                    || dataArrayList.get(saveRowPostionHome).url.contains("getQueuelist.php")
                    || dataArrayList.get(saveRowPostionHome).url.contains("searchType=similar")
                    || dataArrayList.get(saveRowPostionHome).url.contains("searchType=search")
                    || dataArrayList.get(saveRowPostionHome).url.contains("searchType=userid")) {
                loadedCategoryUrl = dataArrayList.get(saveRowPostionHome).url;
                GlobalObject.dataManagerObj.getData(dataArrayList.get(saveRowPostionHome).url, 2,
                        MediaPlayerActivity.this, args);//video
                tvSeriesPlayedContinious = false;
                break;
            } else if (dataArrayList.size() > saveRowPostionHome && dataArrayList.get(saveRowPostionHome).url.contains("searchType=listoflist")) {//tvshow
                tvSeriesPlayedContinious = true;
                if (tvSeriesvodsList != null || currentColumnPositionTVSeries != 0) {// not in the loop of a single tvseries

                    // Already inside a show: the next season column, wrapping to 0, is requested
                    // with code 2; without a season list the show row is requested with code 26.
                    if (!Utilities.checkEmptyorNullList(tvSeriesvodsList)) {
                        ++currentColumnPositionTVSeries;
                        if (currentColumnPositionTVSeries >= tvSeriesvodsList.size()) {
                            currentColumnPositionTVSeries = 0;
                        }
                        loadedCategoryUrl = tvSeriesvodsList.get(currentColumnPositionTVSeries).url;
                        GlobalObject.dataManagerObj.getData(tvSeriesvodsList.get(currentColumnPositionTVSeries).url, 2,
                                MediaPlayerActivity.this, args);

                    } else {
                        firstTimeDownload = false;
                        loadedCategoryUrl = dataArrayList.get(saveRowPostionHome).url;
                        GlobalObject.dataManagerObj.getData(dataArrayList.get(saveRowPostionHome).url, 26,
                                MediaPlayerActivity.this, args);

                    }
                } else {
                    firstTimeDownload = false;
                    loadedCategoryUrl = dataArrayList.get(saveRowPostionHome).url;
                    GlobalObject.dataManagerObj.getData(dataArrayList.get(saveRowPostionHome).url, 26, MediaPlayerActivity.this, args);
                }
                break;
            } else if (dataArrayList.get(saveRowPostionHome).actionKey.equalsIgnoreCase("General") ||
                    dataArrayList.get(saveRowPostionHome).actionKey.equalsIgnoreCase("Suggested Apps")) {
                // General and Suggested Apps rows are stepped over; reaching the end of the rows
                // starts the search again by recursion. A row matching none of the three groups
                // sends no request.
                if (dataArrayList.size() == saveRowPostionHome) {
                    saveRowPostionHome = 0;
                } else {
                    saveRowPostionHome++;
                    if (dataArrayList.size() == saveRowPostionHome) {
                        loopL3Again(args);
                    }
                }
                tvSeriesPlayedContinious = false;
            }
        }
    }

    /**
     * Stops the inactivity timer, logs how long the live channel or video was watched once the
     * player has moved, and pauses whichever of video or ad is on screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopInActivitytimer();
        GlobalObject.isAlexaClicked = false;
        if (adPlayerView == null) {
            adPlayerView = findViewById(R.id.vidAdFrame);
        }

        int time = 0;
        if (player != null) {
            time = (int) player.getCurrentPosition() / 1000;
            if (time != 0) {
                if (epg != null || disablekeys_livetv) {
                    channeltimeDuration = (System.currentTimeMillis() / 1000) - channeltimeDuration;
                    long epgDuration = MediaPlayerActivity.this.epgDuration;
                    // A live item played without the guide has no guide event to log.
                    EPGEvent focussedEvent = epg != null ? epg.getSelectedEvent() : null;
                    if (focussedEvent != null) {
                        long duration = !focussedEvent.getEventType().equalsIgnoreCase("wurl") ?
                                (focussedEvent.getEnd() - focussedEvent.getStart()) / 1000 : epgDuration;
                        Utilities.userExitfromPlayingLiveTV_Log(focussedEvent, duration, channeltimeDuration);
                    }

                } else {
                    // The video exit is logged only outside the guide and while
                    // HomescreenActivity.amazonLoinclick is not set.
                    if (!HomescreenActivity.amazonLoinclick && !Utilities.checkEmptyorNullList(vods) && epg==null) {
                        Utilities.userExitfromPlayingVideo_Log(MediaPlayerActivity.this, vods.get(curPosition), videoDuration, time);
                    }
                }
            }
        }
        if (adPlayerView.getVisibility() != View.VISIBLE) {
            pauseVideo();
        }
        if (adPlayerView.getVisibility() == View.VISIBLE) {
            Utilities.logDebug(" tempp__ ad request pause");
            AdsPlayer.getInstance().pauseAds();
        }
    }

    /**
     * Saves the "alexa" flag with the row style and carousel position that onCreate restores after
     * a restart, then stops the guide tasks, player, menu, progress poll and ad requests. onResume
     * clears the flag, so it stays true only if the activity is stopped and not resumed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utilities.saveBoolValueInPrefs(this, "alexa", "alexa_clicked_value", true);
        Utilities.saveStringValueInPrefs(this, "alexa_rowstyle", "alexa_clicked_rowstyle_value", GlobalObject.rowstyle);
        Utilities.saveIntgerValueInPrefs(this, "alexa_carouselbackcategory", "alexa_clicked_carouselbackcategory_value",
                GlobalObject.carouselBackPostion);

        try {
            if (periodicTaskHandler != null) {
                periodicTaskHandler.removeCallbacksAndMessages(null);
            }
            activitystateresume = false;
            pauseVideo();
            menuObj.onActivityStop();
            if (mHandler != null) {
                if (mUpdateTimeTask != null) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                }
                // Nulling the handler ends the poll; prepareAndPLay and onResume build a new one.
                mHandler = null;
            }
            stopADrequest();
            // A leave not started by exitActivity or the restart timer is logged and pauses ads.
            if (!detectHomeButonPress) {
                Utilities.logMediaActions(getString(R.string.medialog16));
                AdsPlayer.getInstance().pauseAds();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Releases the menu, the guide's image cache and the player, drops the poll task so no pending
     * post can run it, and completes the ad session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        menuObj.onActivityDestroy();
        try {
            if(epg!=null){
                epg.clearEPGImageCache();
            }
            releasePlayer();
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }

        if (mUpdateTimeTask != null) {
            mUpdateTimeTask = null;
            mHandler = null;

        }
        AdsPlayer.getInstance().onCompleteAds();
    }

    /**
     * Leaves the player. Deep-link, select-screen and direct-show sessions start
     * HomescreenActivity in a fresh task, with show key, episode and positions for shows; a
     * restart after being stopped also reopens the home screen; otherwise vodIdx,
     * saveTVShowPostionHome and isFromSearch are returned to the caller. With an ad on screen,
     * only the first case does anything.
     */
    public void exitActivity() {
         detectHomeButonPress = true;
        Utilities.hideProgressImage(player_view, MediaPlayerActivity.this);
        Utilities.logMediaActions(getString(R.string.medialog17));
        GlobalObject.rowstyle = "";
        if ((!isFromSearch && videoStart_depplink) || (!isFromSearch && redirectFromSelectScreen) || managingDirectShowPlayBackpress) {
            if (tvshow_video_depplink) {
                GlobalObject.showbackfromMedia = true;
                Utilities.saveBoolValueInPrefs(this,
                        "alexa_home",
                        "alexa_clicked_value_home",
                        false);
                Intent i = new Intent(MediaPlayerActivity.this, HomescreenActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("Tvshowkey", tvshowID);
                i.putExtra("episodeselected", episodeselected);
                if (Utilities.checknotnull(backdataFrom_MLP_Dialog)) {
                    backdataFrom_MLP_Dialog = currentRowPosition + "__" + currentColumnPositionTVSeries + "__" + saveRowPostionHome
                            + "__" + currentTVseriesColumnHome;
                    i.putExtra("tvseries_home_postion", backdataFrom_MLP_Dialog);
                }
                i.putExtra("backfrom_deeplinking_tvshow", true);
                i.putExtra("saveRowPostionHome", saveRowPostionHome);
                i.putExtra("saveTVShowPostionHome", currentTVseriesColumnHome);
                i.putExtra("isFromShowSearch",isFromShowSearch);
                i.putExtra("isFromCaraousel",isFromCaraousel);
                startActivity(i);
                managingDirectShowPlayBackpress = false;
                tvshow_video_depplink = false;
                backdataFrom_MLP_Dialog = "";
            } else {
                Utilities.saveBoolValueInPrefs(this,
                        "alexa_home",
                        "alexa_clicked_value_home",
                        false);
                Intent i = new Intent(MediaPlayerActivity.this, HomescreenActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("backfrom_deeplinking", true);
                startActivity(i);
                videoStart_depplink = false;
            }
        } else {
            if (adPlayerView.getVisibility() != View.VISIBLE) {
                if (appKilledWhileplaying) {
                    appKilledWhileplaying = false;
                    Utilities.saveBoolValueInPrefs(this,
                            "alexa_home",
                            "alexa_clicked_value_home",
                            false);
                    Intent i = new Intent(MediaPlayerActivity.this, HomescreenActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("backfrom_deeplinking", true);
                    startActivity(i);
                } else {
                    Map<String, Object> args = new HashMap<>();
                    args.put("type", "backPressedOnVideoScene_goingBannerOrPlaylistToGrid");
                    Utilities.logUserAction(null, args);

                    Intent _dataIntent = new Intent();
                    _dataIntent.putExtra("vodIdx", returncurPosition);
                    _dataIntent.putExtra("saveTVShowPostionHome", currentTVseriesColumnHome);
                    _dataIntent.putExtra("isFromSearch", isFromSearch);
                    setResult(RESULT_OK, _dataIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Continues the paused item after a mid-roll; the player kept its position, so no seek is
     * needed, and the pending resume state is cleared.
     */
    private void resumeVideo() {
        enableLoaingAferAdPlay = true;

        adPlayerView.setVisibility(View.GONE);
        player_view.setVisibility(View.VISIBLE);
        findViewById(R.id.mediaPlayerSec).setVisibility(View.VISIBLE);
        player.play();
        resumeVideo = false;
        resumePoint = -1;
    }

    private void pauseVideo() {
        if (player != null) {
            player.pause();
        }

    }

    /**
     * Outside deep links it schedules the guide redraw 50 seconds out and, on API above 23, builds
     * the player and schedules playback when a list is loaded but the launch path has not started
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!videoStart_depplink) {
            if (periodicTaskHandler != null) {
                periodicTaskHandler.postDelayed(new TaskRunnable(), 50000);
            }
            if (!PlayerMenu.LOGINAMAZON_PLAYER && !Utilities.checkEmptyorNullList(vods)) {
                if (!initializePlayer) {
                    if (Build.VERSION.SDK_INT > 23) {
                        initializePlayer();
                        ScheduleVideoPlayback(false);
                    }
                }
            }
        }
    }

    /**
     * Regains audio focus, restarts the inactivity timer and clears the "alexa" flag. Outside deep
     * links it hides the system bars, reloads live items, and starts playback the launch path has
     * not started. After the first load it resumes the menu and the ad or player, and restarts the
     * one-second poll.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        activitystateresume = true;
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        startInactivityTimer();
        Utilities.saveBoolValueInPrefs(this, "alexa", "alexa_clicked_value", false);

        if (!videoStart_depplink) {
            hideSystemUi();
            if (!PlayerMenu.LOGINAMAZON_PLAYER && !Utilities.checkEmptyorNullList(vods)) {
                if (disablekeys_livetv) {
                    initializePlayer();
                    loadVideo(true);
                }

               // Shares the work with onStart: API 23 and below start here, and higher versions
               // only when no player exists.
               if (!initializePlayer) {
                    if (Build.VERSION.SDK_INT <= 23 || player == null) {
                        initializePlayer();
                        ScheduleVideoPlayback(false);
                    }
                }
            }
        }

        if (!firstTimeFlag) {
            menuObj.OnActivityResume();

            if (adPlayerView.getVisibility() == View.VISIBLE) {
                AdsPlayer.getInstance().resumeAds();
            } else {
                if (player != null) {
                    player.play();
                }
            }
        }

        if (adPlayerView.getVisibility() == View.VISIBLE) {
            AdsPlayer.getInstance().resumeAds();
        }

        if(!videoStart_depplink) {
            if(mHandler == null) {
                mHandler = new Handler(
                        Looper.getMainLooper());
            }
            mHandler.postDelayed(mUpdateTimeTask, 100);
            Utilities.writeDatatoFirebase(MediaPlayerActivity.this,
                    "Resume Handler" + GlobalObject.showAds+"__"+ GlobalObject.enableMidAds + "__" + System.currentTimeMillis(),
                    GlobalObject.firebaseDeviceIDs);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Runs hideEPGTime after the last key: collapses the full guide and redraws it through
     * recalculateAndRedraw(null, false), or else hides the overlay banner. Exceptions are ignored.
     */
    private class HideEPGTask implements Runnable {
        @Override
        public void run() {
            try {
                if (epg_layout.getVisibility() == View.VISIBLE) {
                    epg_layout.setVisibility(View.GONE);
                    epg.recalculateAndRedraw(null, false);
                } else if (epg_layout_overlay.getVisibility() == View.VISIBLE) {
                    epg_layout_overlay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Refreshes the guide grid and its progress while the full guide is visible; first run 50
     * seconds after onStart, then every 100 seconds until onStop removes it.
     */
    private class TaskRunnable implements Runnable {
        @Override
        public void run() {
            try {
                if (epg_layout.getVisibility() == View.VISIBLE) {
                    epg.redraw();
                    epg.updateProgress();
                }
            } catch (Exception e) {
            }
            periodicTaskHandler.postDelayed(this, 100000);
        }
    }


    /**
     * Fires when the selected programme ends: logs the move to the next programme with the seconds
     * watched plus one, moves the guide to that programme, and schedules the same task for its
     * end.
     */
    private class LoggedEPGdata implements Runnable {
        @Override
        public void run() {
            try {
                channeltimeDuration = (System.currentTimeMillis() / 1000) - channeltimeDuration;
                long epgDuration = MediaPlayerActivity.this.epgDuration;
                EPGEvent focussedEvent = epg.getSelectedEvent();
                if (focussedEvent != null) {
                    long duration = !focussedEvent.getEventType().equalsIgnoreCase("wurl") ?
                            (focussedEvent.getEnd() - focussedEvent.getStart()) / 1000 : epgDuration;
                    Utilities.continiousLiveTV_Log(focussedEvent.getNextEvent(), focussedEvent, duration, channeltimeDuration + 1);
                    epg.recalculateAndRedraw(focussedEvent.getNextEvent(), false);
                    continiousLoggingLivetv();
                }

                channeltimeDuration = System.currentTimeMillis() / 1000;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Routes every key, and any key restarts the inactivity timer. In guide mode keys are refused
     * until guide data has loaded; key-downs then drive the full guide or the overlay and rearm
     * the hide timer. With an ad on screen only DPAD_CENTER on an interactive ad reaches the
     * views. Otherwise PlayerMenu sees key-downs first, unhandled ones go to the default dispatch,
     * and key-ups are consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if ( !isFinishing() ) {
            stopInActivitytimer();
            startInactivityTimer();
        }
        if (epg !=null){
            if(!epgUpdated){
                Utilities.showToast("Please wait data is getting updated...", MediaPlayerActivity.this);
                // Returning false without the default dispatch drops the key.
                return false;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                GlobalObject.defaultActionKey = Utilities.getKeyCodeString(event.getKeyCode());
                if (hideEPGTask != null) {
                    periodicTaskHandler.removeCallbacks(hideEPGTask);
                    hideEPGTask = null;
                }
                if (epg_layout.getVisibility() == View.VISIBLE) {//EPG full view

                    if (periodicTaskHandler != null) {
                        hideEPGTask = new HideEPGTask();
                        periodicTaskHandler.postDelayed(hideEPGTask, hideEPGTime);
                    }
                    // In the full guide, keys other than back go to the guide widget; back shrinks
                    // it to the overlay banner.
                    if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                        return epg.onKeyUp(event.getKeyCode(), event);
                    } else {
                        epg_layout.setVisibility(View.GONE);
                        epg_layout_overlay.setVisibility(View.VISIBLE);
                    }
                } else {//EPG overloay
                    if (periodicTaskHandler != null) {
                        hideEPGTask = new HideEPGTask();
                        periodicTaskHandler.postDelayed(hideEPGTask, hideEPGTime);
                    }
                    // In overlay mode up and down flip channels; channelSwitchtime 0 makes
                    // loadChannel defer the load by one second, so a run of fast flips loads only
                    // the last channel.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        epg_layout_overlay.setVisibility(View.VISIBLE);
                        channelSwitchtime = 0;
                        loadChannel(false);
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        epg_layout_overlay.setVisibility(View.VISIBLE);
                        channelSwitchtime = 0;
                        loadChannel(true);
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (periodicTaskHandler != null) {
                            hideEPGTask = new HideEPGTask();
                            periodicTaskHandler.removeCallbacks(hideEPGTask);
                        }
                        // Back hides the banner if it is shown, otherwise leaves the player.
                        if (epg_layout_overlay.getVisibility() == View.VISIBLE) {
                            epg_layout_overlay.setVisibility(View.GONE);
                            return true;
                        }
                        exitActivity();
                    } else {
                        // Any other key opens the full guide.
                        epg_layout.setVisibility(View.VISIBLE);
                        epg_layout_overlay.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        }
        if (adPlayerView==null){
            adPlayerView = findViewById(R.id.vidAdFrame);
        }
        if (adPlayerView.getVisibility() == View.VISIBLE ) {
            if( interactiveADLayout.getVisibility() == View.VISIBLE &&
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER){
                Utilities.logDebug("APS_IVA "+interactiveADLayout.hasFocus()+"___ "+adPlayerView.hasFocus());

                return super.dispatchKeyEvent(event);
            }
            else {
                return true;
            }
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                GlobalObject.defaultActionKey = Utilities.getKeyCodeString(event.getKeyCode());
                boolean ret = false;
                if (menuObj != null) {
                    ret = menuObj.onKeyDown(event.getKeyCode(), event, disablekeys_livetv);
                    // A rewind or L1/L2 seek handled by the menu re-arms the ad breaks after the
                    // new position.
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L2 ||
                            event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND || event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L2 ||
                            event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1) && ret) {
                        int isvideo = menuObj.isVideoSeeked();
                        if (isvideo != -1) {//forward or backward button
                            updateVmapStatus(isvideo);
                        }
                    }
                }
                if (!ret) {
                    return super.dispatchKeyEvent(event);
                }
            }
            return true;
        }
    }

    /**
     * Re-arms cue-point breaks after a seek target given in milliseconds: breaks [300, 900] and a
     * seek to 400000 set only the 900-second flag back to false, while earlier breaks stay played.
     * Only indexes that exist in vmapStatus are touched.
     */
    private void updateVmapStatus(int seek) {
        try {
            if (vmapStatus != null && vmapStatus.size() > 0) {
                int playbackSec = Math.round(seek / 1000);
                for (int i = 0; i < vods.get(curPosition).adsBreak.size(); i++) {
                    if (vods.get(curPosition).adsBreak.get(i) > playbackSec && i <= vmapStatus.size() - 1) {
                        vmapStatus.set(i, false);
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when no player exists.
        if (player != null) {
            // Check which request we're responding to
            if (requestCode == SEARCH_RESULTS_REQUEST) {
                // Make sure the request was successful
                if (resultCode == RESULT_OK) {
                    ArrayList productList =
                            (ArrayList) data.getSerializableExtra("searchResults");
                    String keyWord = data.getStringExtra("keyword");
                    PlayerMenu.onActivityResult(productList, keyWord);
                }
            }
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public boolean isPlayerValid() {
        if (player != null)
            return true;

        return false;
    }

    public boolean isVideoPlaying() {
        if (player != null && player.isPlaying()) {
            return true;
        }
        return false;
    }

    public ExoPlayer getVideoViewRef() {
        if (player != null) {
            return player;
        }
        return null;
    }

    /**
     * Plays one video from a code 5 result as a single-item playlist, then requests related videos
     * with code 23 so they are appended after it. Nothing happens without a video URL or args;
     * args' contentId becomes the node's id.
     */
    private void launchSpecificVideo(Object valueObj, Map<String, Object> args) {
        if (valueObj != null) {
            Object_VideoInfo result = (Object_VideoInfo) valueObj;
            if (result.videoUrl.length() != 0 && args != null) {
                Object_data node = new Object_data();
                node.id = (String) args.get("contentId");
                node.title = result.title;
                node.type = result.type;
                node.author = result.author;
                node.imageUrl = result.imageUrl;
                node.nodeId = result.node_id;
                node.url = result.videoUrl;
                node.description = result.description;

                ArrayList<Object_data> playableList = new ArrayList<>();
                playableList.add(node);

                playSelectedVideo(0, playableList, 0, -1);

                String contentUrl = GlobalObject.RELATED_VIDEO_URL + "&contentType=" + node.type
                        + "&keys=" + node.nodeId;
                contentUrl += "&uid=" + result.uid;
                GlobalObject.dataManagerObj.getData(contentUrl, 23, MediaPlayerActivity.this, null);
            }
        }
    }

    /**
     * Toggles captions and persists the choice that onCreate reads back; exceptions, such as a
     * player view without a subtitle view, are ignored.
     */
    public void closeCaption() {
        try {
            downloadCCfile = !downloadCCfile;
            Utilities.saveBoolValueInPrefs(MediaPlayerActivity.this, "closecaption",
                    "closecaption_onoff", downloadCCfile);
            if (downloadCCfile) {
                player_view.getSubtitleView().setVisibility(View.VISIBLE);
            } else {
                player_view.getSubtitleView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Immersive sticky full screen: the bars stay hidden and only reappear briefly after a swipe.
     */
    private void hideSystemUi() {
        player_view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }
    /**
     * Releases the player and leaves the field null even when release throws, so later null checks
     * treat it as gone.
     */
    private void releasePlayer() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }
        } catch (Exception e) {
            player = null;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Leaves to open a show chosen in the player. Deep-link and show-search sessions restart
     * HomescreenActivity with the show key and coef as returncurPosition; otherwise vods is
     * written to "file_nextplaylistdatarow", and the result (coef as vodIdx, the show, home row
     * and show id) is set only once the write completes, then the activity finishes. An empty
     * playlist does nothing.
     */
    public void exitActivityPlayTVshow(final int coef, Object_data tvshow) {
        if (!Utilities.checkEmptyorNullList(vods)) {
               if (videoStart_depplink || isFromShowSearch) {
                Utilities.saveBoolValueInPrefs(this,
                        "alexa_home",
                        "alexa_clicked_value_home",
                        false);
                Intent i = new Intent(MediaPlayerActivity.this, HomescreenActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("backfrom_deeplinking_tvshow", true);
                i.putExtra("Tvshowkey", tvshow.id);
                i.putExtra("episodeselected", "");
                i.putExtra("isFromSearch", isFromSearch);
                i.putExtra("returncurPosition", coef);
                startActivity(i);
                tvshow_video_depplink = false;
            } else {
                Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", false);
                FileWriter obj = new FileWriter(this, "file_nextplaylistdatarow", vods,
                        new GetDataCallBack() {
                            @Override
                            public void processResponse(Object result) {
                                Intent i = new Intent();
                                i.putExtra("vodIdx", coef);// current video
                                i.putExtra("showtvshow", tvshow);
                                i.putExtra("homerow", saveRowPostionHome);
                                i.putExtra("tvshowid", tvshowID);
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        }
                );
                obj.execute();
            }
        }
    }

    /**
     * Builds the player once and attaches its state and error listener; later calls only refresh
     * the repeat-mode ad times. The first item of an ordinary session is logged here.
     */
    private void initializePlayer() {
        if(player==null) {
            player = new ExoPlayer.Builder(this).build();
            player_view.setPlayer(player);
            player.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int state) {
                    switch (state) {
                        // Ready: hides the loading UI, reads the length in seconds and, when the
                        // item has no cue points or they are off, builds the repeat-mode ad times.
                        case Player.STATE_READY:
                            loadingBannerImageView.setVisibility(View.GONE);
                            videoDuration = (int) player.getDuration() / 1000;
                            Utilities.hideProgressImage(player_view, MediaPlayerActivity.this);
                            findViewById(R.id.titleArea).setVisibility(View.INVISIBLE);
                            if (!Utilities.checkEmptyorNullList(vods) && vods.size() > curPosition &&
                                    (Utilities.checkEmptyorNullList(vods.get(curPosition).adsBreak) || !GlobalObject.enableCuePts)) {
                                fillAdDuration();
                            }
                            break;
                        // Ended: the finished item's resume entry is dropped and next-item
                        // handling runs as an automatic advance.
                        case Player.STATE_ENDED:
                            Utilities.logDebug("tempp__ ExoPlayer.STATE_ENDED     -");
                            resumeVideo_seektopoint = -1;
                            Utilities.hideProgressImage(player_view, MediaPlayerActivity.this);
                            if (!Utilities.checkEmptyorNullList(vods) && vods.size() > curPosition) {
                                Utilities.removeVideoDataFromPref(MediaPlayerActivity.this, vods.get(curPosition).nodeId);
                            }
                            Map<String, Object> args = new HashMap<>();
                            GlobalObject.defaultActionKey = "next";
                            args.put("type", "videocompleted");
                            Utilities.logUserAction(null, args);
                            handleNextClick(true,true);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Throwable cause = error.getCause();
                    Utilities.logDebug("tempp__ onPlayerError" + cause.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(cause);

                    int time = 0;
                    if (adPlayerView.getVisibility() != View.VISIBLE) {
                        if (player != null && videoDuration > 0) {
                            time = (int) player.getCurrentPosition() / 1000;
                            if (time != 0) {
                                if (epg != null && epg.getSelectedEvent() != null) {
                                    EPGEvent focussedEvent = epg.getSelectedEvent();
                                    Utilities.userExitfromPlayingLiveTV_Log(focussedEvent,
                                            (focussedEvent.getEnd() - focussedEvent.getStart()) / 1000, channeltimeDuration);
                                } else if (!Utilities.checkEmptyorNullList(vods) && vods.size() > curPosition) {
                                    Utilities.userExitfromPlayingVideo_Log(MediaPlayerActivity.this, vods.get(curPosition), videoDuration, time);
                                }
                            }
                        }

                        try {

                            if (!Utilities.checkEmptyorNullList(vods)) {
                                if (epg != null && epg.getSelectedEvent() != null) {
                                    Utilities.logLivetvErrors(epg.getSelectedEvent(),
                                            false, time, "nodeid_" + vods.get(curPosition).nodeId + "___" + cause.getMessage());
                                } else {
                                    Utilities.logVideoView(vods.get(curPosition), false,
                                            time, "nodeid_" + vods.get(curPosition).nodeId + "___" + cause.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            Utilities.logDebug(e.getMessage());
                        }
                        if (errorattempt > 1) {
                            errorattempt = 0;
                            shortToast = Toast.makeText(MediaPlayerActivity.this, "", Toast.LENGTH_SHORT);
                            shortToast.setText("Skipping to Next Video");
                            shortToast.show();
                            if (epg != null) {
                                loadChannel(true);
                            } else {
                                playNextVideo(true);
                            }
                            Map<String, Object> args = new HashMap<>();
                            args.put("type", "videoBufferStateHangForLongTime_JumpToNextVideo");
                            Utilities.logUserAction(null, args);
                        } else {
                            errorattempt++;
                            // The player already exists, so this only refreshes the ad times;
                            // loadVideo(false) then reloads the item with the seek.
                            initializePlayer();
                            resumeVideo = true;
                            resumePoint = curVideoProgress;
                            resumeVideo_seektopoint = time * 1000;
                            Utilities.logDebug("tempp__ resumeVideo_seektopoint" + resumeVideo_seektopoint);
                            loadVideo(false);
                        }
                    }
                }
            });

            // Only the first ordinary item gets the first-video log; mid-rolls and guide sessions
            // skip it.
            if (!isMidRoll && firstTimeFlag && !hasEPG) {
                try {
                    if (!Utilities.checkEmptyorNullList(vods)) {
                        if (curPosition >= vods.size()) {
                            curPosition = 0;
                        }
                        Utilities.firstVideoCall_Log(vods.get(curPosition));
                    }
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
            }
        }
        else{
            try {
                fillAdDuration();
            }catch (Exception e){
                FirebaseCrashlytics.getInstance().setCustomKey("Media_player","else condition called initialize playercrash "+GlobalObject.deviceId);
            }
        }
    }

    /**
     * Builds the repeat-mode mid-roll times once per item, one per MidAdTimeInterval minutes
     * within videoDuration: 10 minutes and 2500 seconds give 600, 1200, 1800 and 2400. With cue
     * points off it also resets vmapStatus to that many false flags. A zero interval throws in the
     * division, and the catch leaves an empty list that the next call rebuilds.
     */
    private void fillAdDuration(){
        try {
            if (player != null && Utilities.checkEmptyorNullList(adsDuration)) {
                player_view.requestFocus();
                if (GlobalObject.showAds) {
                    adsDuration = new ArrayList<>();
                    int secInterval = GlobalObject.MidAdTimeInterval * 60;
                    int midads = videoDuration / secInterval;
                    if(!GlobalObject.enableCuePts){
                        vmapStatus = null;
                        vmapStatus =  new ArrayList<>();
                        for(int u=0;u<midads;u++){
                            vmapStatus.add(false);
                        }
                    }
                    for (int p = 1; p <= midads; p++) {
                        adsDuration.add(secInterval * p);
                    }
                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().setCustomKey("Media_player","fillAdDuration "+GlobalObject.deviceId);
        }
    }

        /**
         * Requests guide data for every channel with a "wurl" or "publica" type and zips the
         * responses. A failure, or no channel with a guide, is only logged and frees the keys.
         */
        private void loadEPGData(ArrayList<Object_data> nodes) {
            // Insertion order places the current channel's listings first.
            LinkedHashMap<String, Object> mapdata = new LinkedHashMap<>();
            List<Observable<?>> listObservable = new ArrayList<>();
            ArrayList<Object_data> epgNodes = new ArrayList<>();
            // Only wurl and publica channels get a guide request; epgNodes keeps those channels in
            // request order, so each result can be matched by index.
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i).epg_type != null && nodes.get(i).epg_type.equalsIgnoreCase("wurl")) {
                    listObservable.add(apiInterface.getProgramsData(nodes.get(i).epg_url));
                    epgNodes.add(nodes.get(i));
                } else if (nodes.get(i).epg_type != null && nodes.get(i).epg_type.equalsIgnoreCase("publica")) {
                    listObservable.add(apiInterface.getProgramsDatas(nodes.get(i).epg_url));
                    epgNodes.add(nodes.get(i));
                }
            }
            // With no guide channels the keys are unlocked at once instead of waiting for a load.
            if (listObservable.isEmpty())
                epgUpdated = true;
            // The current channel's place among the guide channels (the first when it has no guide)
            int firstChannel = Math.max(0, epgNodes.indexOf(nodes.get(curPosition)));

            // zip returns results in request order, so objects[i] matches epgNodes[i].
            Observable.zip(
                    listObservable, new Function<Object[], Object[]>() {
                        @Override
                        public Object[] apply(Object[] objects) throws Exception {
                            // Walks the results starting at the current channel, so it is inserted
                            // first into the LinkedHashMap. With 5 results and firstChannel 3 the
                            // order is 3, 4, 0, 1, 2.
                            int itemcount=firstChannel;
                            for (int p = 0; p < objects.length; p++) {
                                if(itemcount>objects.length-1){
                                    itemcount=0;
                                }
                                Object resObj = objects[itemcount];
                                // Results are keyed by channel title; two channels with the same
                                // title share one entry, which keeps the first position and the
                                // later listing.
                                if (resObj != null) {
                                    if (resObj instanceof Programs) {
                                        Programs wurldata = (Programs) resObj;
                                        if (wurldata != null) {
                                            mapdata.put(epgNodes.get(itemcount).title, wurldata.getEntities());
                                        }
                                    } else if (resObj instanceof FTIEpg) {
                                        FTIEpg publicaData = (FTIEpg) resObj;
                                        if (publicaData != null) {
                                            mapdata.put(epgNodes.get(itemcount).title, publicaData.getEpg());
                                        }
                                    }
                                }
                              itemcount++;
                            }
                            // The grid is built in an AsyncTask whose onPostExecute shows the
                            // banner and unlocks keys.
                            AsyncLoadEPGData task = new AsyncLoadEPGData(epg, mapdata, epgNodes, firstChannel);
                            task.execute();
                            return objects;
                        }

                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            Utilities.logDebug(o.toString());
                        }
                    }, new Consumer<Throwable>() {
                        // A failed request still unlocks the keys, leaving the guide without data.
                        @Override
                        public void accept(Throwable throwable) {
                            Utilities.logDebug(throwable.getMessage());
                            epgUpdated = true;
                        }
                    });
        }

        /**
         * Entry point for next presses and item completion: stops ad requests, the progress poll
         * and trick-play, then fetches the item's dynamic deep-link list with code 42 or calls
         * playNextVideo. The fetch runs only when the global switches allow it, the row enabled
         * it, the item has a deepLinkUrl, and no such list is loaded yet.
         */
        public void handleNextClick(boolean backfrom_continueplayList, boolean playList) {
            stopADrequest();
            if (mHandler != null) {
                if (mUpdateTimeTask != null) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                }
                mHandler = null;
            }
            if (menuObj != null) {
                menuObj.hideTrickplay();
            }
            if (!GlobalObject.DISABLEDYNID && GlobalObject.enableDynamicDeepLink && isDeepLinkEnabled &&
                    !vods.get(curPosition).deepLinkUrl.isEmpty() && !isDeepLinkLoaded) {
                Map<String, Object> args = new HashMap<>();
                args.put("checkContinuous", backfrom_continueplayList);
                GlobalObject.dataManagerObj.getData(vods.get(curPosition).deepLinkUrl, 42, MediaPlayerActivity.this, args);
            } else {
                playNextVideo(playList);
            }
        }

        /**
         * Replaces any pending end-of-programme log with one due when the selected programme ends:
         * an end 30 minutes away gives a 1800000 ms delay. A programme already over gives a
         * negative delay, which the handler treats as due now.
         */
        private void continiousLoggingLivetv() {
            if (periodicTaskHandler != null) {
                if (loggedEPGTask != null) {
                    periodicTaskHandler.removeCallbacks(loggedEPGTask);
                    loggedEPGTask = null;
                }
            }
            if (periodicTaskHandler != null) {
                EPGEvent focussedEvent = epg.getSelectedEvent();
                if (focussedEvent != null) {
                    long timeout = focussedEvent.getEnd() - System.currentTimeMillis();
                    loggedEPGTask = new LoggedEPGdata();
                    periodicTaskHandler.postDelayed(loggedEPGTask, timeout);
                }
            }
        }

        /**
         * Flips the channel up or down in the guide and bounces the matching arrow. A flip more
         * than 2 seconds after the last loads at once; otherwise, including key flips where
         * channelSwitchtime is 0, the selection moves now and the load is posted 1000 ms later,
         * cancelling any earlier pending load. Quick flips also suppress the loading spinner.
         */
        private void loadChannel(boolean up) {
            if (up) {
                ObjectAnimator animation = ObjectAnimator.ofFloat(upToggle, "translationY", -10f, 10f);
                animation.setDuration(1000);
                animation.setInterpolator(new BounceInterpolator());
                animation.setRepeatCount(0);
                animation.start();
            } else {
                ObjectAnimator animation = ObjectAnimator.ofFloat(downToggle, "translationY", 10f, -10f);
                animation.setDuration(1000);
                animation.setInterpolator(new BounceInterpolator());
                animation.setRepeatCount(0);
                animation.start();
            }

            boolean loadImmediate = false;
            if (channelSwitchtime != 0 && System.currentTimeMillis() - channelSwitchtime > 2000) {
                NotshowEPGProgressDialoag = false;
                loadImmediate = true;
            } else {
                NotshowEPGProgressDialoag = true;
            }
            channelSwitchtime = System.currentTimeMillis();
            if (loadImmediate) {
                if (loadEGPHandler != null && loadEGPrunnable != null) {
                    loadEGPHandler.removeCallbacks(loadEGPrunnable);
                }
                epg.selectEvent_channelChange(up, loadImmediate);
            } else {
                if (loadEGPHandler == null) {
                    loadEGPHandler = new Handler();
                }
                if (loadEGPrunnable != null) {
                    loadEGPHandler.removeCallbacks(loadEGPrunnable);
                }
                epg.selectEvent_channelChange(up, loadImmediate);
                loadEGPrunnable = new Runnable() {

                    @Override
                    public void run() {
                        epg.loadSelectedEvent();
                    }
                };
                loadEGPHandler.postDelayed(loadEGPrunnable, 1000);
            }
        }


        /**
         * Builds guide data off the main thread from the zipped listings, then on the main thread
         * installs it, shows the banner, unlocks keys, arms the hide timer, and starts channel
         * timing and end-of-programme logging.
         */
        private class AsyncLoadEPGData extends AsyncTask<Void, Void, EPGData> {
            private EPG epg;
            private HashMap<String, Object> mapdata;
            private ArrayList<Object_data> channels;
            private int firstChannel;

            public AsyncLoadEPGData(EPG epg, HashMap<String, Object> mapdata, ArrayList<Object_data> channels, int firstChannel) {
                this.epg = epg;
                this.mapdata = mapdata;
                this.channels = channels;
                this.firstChannel = firstChannel;
            }

            @Override
            protected EPGData doInBackground(Void... voids) {
             // The map's entries are the guide channels in order from firstChannel.
             return new EPGDataImpl(GetChannelDataService.getChannleData(mapdata, channels, firstChannel));
            }

            @Override
            protected void onPostExecute(EPGData epgData) {
                epg.setEPGData(epgData);
                epg_layout_overlay.setVisibility(View.VISIBLE);
                epgUpdated = true;
                // hideEPGTask and periodicTaskHandler are created on onCreate's guide path, the
                // only path that reaches here.
                periodicTaskHandler.postDelayed(hideEPGTask, hideEPGTime);
                Utilities.hideProgressImage(player_view, MediaPlayerActivity.this);
                channeltimeDuration = System.currentTimeMillis() / 1000;
                continiousLoggingLivetv();

            }
        }


        /**
         * Replaces vods with a refreshed list, ignoring null or empty ones; curPosition is left
         * unchanged.
         */
        public void updatePlaylistvideo(ArrayList<Object_data> refreshedList) {

        if(!Utilities.checkEmptyorNullList(refreshedList)) {
            vods = refreshedList;
        }
    }

       /**
        * User interaction restarts the inactivity countdown, as dispatchKeyEvent also does for
        * keys.
        */
       @Override
       public void onUserInteraction() {
            super.onUserInteraction();
               if (!isFinishing()) {
                   stopInActivitytimer();
                   startInactivityTimer();
               }
        }


        public void stopInActivitytimer() {
            if (inactivityCountdown != null) {
                inactivityCountdown.cancel();
            }
        }
        /**
         * Restarts a 25200000 ms (seven-hour) countdown. On expiry it starts again while an ad is
         * on screen, no player exists or video is playing; otherwise it launches SplashActivity,
         * with a play deep link to the current item unless it is a show, clears the task and
         * finishes this activity.
         */
        public void startInactivityTimer() {
            if (inactivityCountdown != null) {
                inactivityCountdown.cancel();
                inactivityCountdown = null;
            }
            inactivityCountdown = new CountDownTimer(25200000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if(adPlayerView.getVisibility() == View.VISIBLE || player==null || player.isPlaying()){
                        Utilities.logDebug("tempp__ inactivity time restarted timer");
                        startInactivityTimer();
                    }
                    else {

                        Utilities.logDebug("tempp__ inactivity time Finished and restarted App");
                        Intent restartIntent = new Intent(MediaPlayerActivity.this, SplashActivity.class);
                        String schema = MediaPlayerActivity.this.getString(R.string.schema);
                        if (vods != null && vods.size() > curPosition && !isTVSHOW)
                            restartIntent.setData(Uri.parse(schema + "type=movies" + "/action=play" + "/searchKeys=" + vods.get(curPosition).nodeId
                                    + "/showsKeys=" + vods.get(curPosition).uid+"/pomotion=false"));
                        // Marks the leave as self-initiated, so onStop does not log a home-button
                        // exit.
                        detectHomeButonPress = true;
                        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(restartIntent);
                        finish();
                    }

                }
            }.start();
        }

    /**
     * Ad requests are stopped by pausing the shared AdsPlayer.
     */
    private void stopADrequest(){
        AdsPlayer.getInstance().pauseAds();
    }
}
