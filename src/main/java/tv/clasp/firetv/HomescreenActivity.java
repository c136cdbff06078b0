/*
 * Drives the TV home screen: a sliding left menu of root categories, a content grid, and a top
 * carousel that pages itself. Search, more-menu, season, bookmark and login panels all swap in
 * over these same views. onCreate reads the launch intent to pick a start path. It either builds
 * the UI at once or requests home data as task 1, and every network result returns through
 * onTaskCompleted keyed by that integer task id. Focus moves between the menu, grid, carousel play
 * button and show back arrow through the key callbacks. Their shared state is curRootCatIdx,
 * tvSeriesHistory, the saved row and column, and many static GlobalObject flags, which onResume
 * reads to decide whether to reload everything, refresh one category or only restart the carousel.
 */
package tv.clasp.firetv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import tv.clasp.adapter.CustomGridAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.constant.Constant;
import tv.clasp.customviews.CustomGridView;
import tv.clasp.customviews.CustomListView;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.DialogView;
import tv.clasp.customviews.MoreMenu;
import tv.clasp.customviews.SearchMenu;
import tv.clasp.customviews.ShowLandingScreen;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.datamanager.Parser;
import tv.clasp.dto.Object_data;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.Utilities;
import android.graphics.Typeface;
import android.widget.ListView;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import tv.clasp.dto.RowItem;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.view.animation.TranslateAnimation;
import androidx.appcompat.content.res.AppCompatResources;
import java.util.List;
import android.app.NotificationManager;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import tv.clasp.customviews.PlayerMenu;
import tv.clasp.util.FileWriter;
import tv.clasp.util.GetDataCallBack;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.amazon.identity.auth.device.api.authorization.User;
import com.google.gson.JsonObject;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tv.clasp.recommendation.UpdateRecommendationsService;
import android.os.Looper;
import tv.clasp.adapter.CarouselAdapter;
import android.graphics.drawable.GradientDrawable;
import androidx.core.graphics.ColorUtils;
import tv.clasp.dto.BookmarkingObject;
import tv.clasp.listeners.MoviePageListeners;

public class HomescreenActivity extends Activity implements MoreMenuKeyListener, SearchMenuKeyListener, keypressEventListener, AsyncTaskListner, CustomListViewEventListener, CaraouselEventHandler {

    /**
     * Root categories behind the left menu, indexed by curRootCatIdx and by the row positions the
     * list callbacks report. It is filled from the rootData extra in onCreate, from task 1 results
     * and by loadChildApp, which replaces the list object rather than editing it.
     */
    private ArrayList<Object_data> rootCats = null;
    /**
     * Items of the top carousel as last passed to updateTopCarousel; the pager's current page
     * indexes into it, and it is written out as the next playlist when a carousel show or episode
     * is played.
     */
    private ArrayList<Object_data> caraouseldata = null;
    /**
     * Static flag raised by setParamToRefresh together with marking the current category dynamic.
     */
    public static boolean refreshUI = false;
    /**
     * Set by loadChildApp once a child app's categories are shown; the broadcast receiver then
     * runs its first-selection focus path even if the menu is not on row 0, and clears the flag.
     */
    public static boolean startOPtionsFlag = false;
    /**
     * The show or playlist currently filling the grid. Non-null means a season view is open:
     * handleRootCatClick shows it again, onResume refreshes it as task 27, and the BACK and
     * DPAD_LEFT handlers close it or move focus to the back arrow.
     */
    private Object_data tvSeriesHistory = null;
    private ArrayList<Object_data> tvSeriesData = null;
    /**
     * Static copy of the returncurPosition extra on the season deep-link return path; 0 when the
     * extra is absent.
     */
    public static int returncurPosition = 0;
    public static boolean isFromSearch = false;
    public static boolean openingTVshowFromDeeplinkng;
    /**
     * Login with Amazon context, created in onCreate only when login is enabled; onResume forwards
     * to it and the login dialog's Amazon button authorizes through it, both only while it is
     * non-null.
     */
    public static RequestContext requestContext;
    private CustomListView leftMenu = null;
    private RelativeLayout relative_layout_left_menu = null;
    private CustomGridView dataGrid = null;
    private ViewGroup.LayoutParams prevLayoutParams = null;
    /**
     * Results of the last in-app search (task 4). null means none are kept, which makes the search
     * row show its hint text; RIGHT from the menu enters the results grid only when it is
     * non-null.
     */
    private ArrayList<Object_data> searchedResults = null;
    /**
     * User id remembered on pause and when leaving a show; onResume reloads everything through
     * task 1 when GlobalObject.uid no longer matches, which is how a login or logout made
     * elsewhere is picked up.
     */
    private int prevUserId = 0;
    /**
     * Index into rootCats of the selected category. It starts at 1 and is set back to 1 on
     * child-app loads and deep-link returns; 0 is the search row (see isSearchMenuSelected), and
     * the login, logout and user-change reloads set it to 0.
     */
    private int curRootCatIdx = 1;
    /**
     * While true, onListItemFocused loads the category even when the focused row already equals
     * curRootCatIdx, and onResume skips its refresh logic; the first focus event clears it.
     */
    private boolean isFirstLaunch = true;
    private Context selfRef = null;
    /**
     * Set when task 1 reloads the menu so the next focus event reloads the category even at an
     * unchanged index; that event clears it.
     */
    private boolean reloadFlag = false;
    /**
     * -1 means no saved column. It travels as vodIdx to restore the grid position after a show,
     * and handleRootCatClick or onResume set it back to -1 once used.
     */
    private int positionfromTVseries = -1; //For postion of a tile // tv shows
    /**
     * Grid row saved together with positionfromTVseries and sent as subCatIdx when the grid is
     * restored after leaving a show; -1 means none.
     */
    private int rowPositionSaveForback = -1;
    /**
     * Raised when a season view is closed; the next handleRootCatClick or onResume restores the
     * saved row and column and clears it.
     */
    private boolean isBackFromTvShow = false;
    /**
     * Set when a show opened from search results is closed with BACK, so the following onResume
     * leaves the left menu hidden instead of sliding its icons back in.
     */
    private boolean isBackFromTvShowSearch = false;
    /**
     * Spoken query from the searchText extra. While non-blank, a new intent or focusing the search
     * row types it into the search menu, after which it is set back to empty.
     */
    private String voiceSearchText = "";
    /**
     * Handles the local clearleftmenufocus broadcast registered in onCreate and removed in
     * onDestroy. It decides where focus lands once grid content is ready, and closes the progress
     * dialog in every case, even when no branch matches.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A show's videos are ready: the first grid item gets focus and, if the left menu is
            // still visible, its icons slide out of the way.
            if (intent.getBooleanExtra("tvshow_video", false) && dataGrid != null) {
                dataGrid.setFocus();
                GlobalObject.isCarouselFirstTimeLoaded = true;
                dataGrid.seletefirstitem();
                if (findViewById(R.id.relative_layout_left_menu).getVisibility() == View.VISIBLE) {
                    CustomGridAdapter.slideleft_icons(findViewById(R.id.relative_layout_left_menu));
                }
            } else if (intent.getBooleanExtra("backviadeeplink", false) && dataGrid != null) {
                curRootCatIdx = 1;
                if (!GlobalObject.IS_CARAOSEL_AVAILABLE) {
                    dataGrid.setFocus();
                    dataGrid.seletefirstitem();
                } else if (!GlobalObject.fetchFocusonPlaybutton) {
                    dataGrid.removeFocusFirstItem();
                } else {
                    dataGrid.setFocus();
                    dataGrid.seletefirstitem();
                }


                leftMenu.removeFocus();
                leftMenu.setSelectedItem(curRootCatIdx);
            } else if (leftMenu !=null && (leftMenu.getSelectedL1()==0 || startOPtionsFlag)) {
                startOPtionsFlag=false;
                if (firstimeSelected) {
                    if (dataGrid != null) {
                        try {
                            if (!GlobalObject.IS_CARAOSEL_AVAILABLE) {
                                dataGrid.setFocus();
                                dataGrid.seletefirstitem();
                            } else if (!GlobalObject.fetchFocusonPlaybutton) {

                                dataGrid.removeFocusFirstItem();
                            } else {
                                dataGrid.setFocus();
                                dataGrid.seletefirstitem();
                            }
                            setBackgroundGradient();
                            firstimeSelected = false;
                            leftMenu.removeFocus();
                            leftMenu.setSelectedItem(curRootCatIdx);
                            Utilities.showToastwithImage(HomescreenActivity.this, "Press Menu ", " For more options", R.drawable.ic_baseline_menu_24);
                        } catch (Exception ex) {

                            Utilities.logDebug(ex.getMessage());

                        }

                    }
                }


            }
            Utilities.closeProgressDialog(HomescreenActivity.this);
        }
    };
    /**
     * Menu row that last gained focus. onListItemFocusRemoved uses it to pick the icon to restore
     * on the row losing focus, then sets it back to 0 in most branches.
     */
    private int previousPosition = 0;

    /**
     * True only on the backfrom_deeplinking launch path; the task 1 result then rebuilds the
     * categories and clears it, unless backFromrecommended is set.
     */
    private boolean backFromDeepLinking = false;
    /**
     * Season feed URL built from a deep-linked show id; the task 1 result opens it through
     * tvSeriesClicked and empties it.
     */
    private String deepLink_TVSHOW_url = "";
    /**
     * Episode key from the episodeselected extra on the season deep-link return path.
     */
    private String episodeselected = "";


    private ViewPager page;
    private TabLayout tabLayout;
    private Button caraouselPlayButton;


    private LinearLayout ratinglayout;
    private ImageView headerImage;
    private CustomTextView titleText, descriptionText, ageRatingText;
    private RelativeLayout overlayRL_about, headerLayout;
    private ConstraintLayout backButtonForShow, carouselLayout;
    private CustomTextView tvShowTitle;
    private ImageView backButton;
    private ImageView optionsLeftImageView;
    private ImageView optionsSubImageView;
    private ImageView overLayImage, carouselImage;
    /**
     * Static flags other screens can raise so the next onResume reloads home data through task 1.
     * With the queue flag set the selected category index is kept; otherwise it goes back to 0.
     */
    public static boolean refreshDataonLogin = false, refreshDataonQueueupdate = false;
    /**
     * True while a Login with Amazon attempt started from this screen is in progress; task 17 then
     * logs in with the new account instead of showing the server reply, and task 12 uses it to
     * pick its error text.
     */
    public static boolean amazonLoinclick = false;
    public Activity context_finish = null;
    /**
     * Set once focus has entered the grid from the menu; until then zoomUI always rebuilds the
     * collapsed menu before sliding it.
     */
    private boolean leftmenufirsttimeflag = false;
    /**
     * Lets the broadcast receiver's first-selection focus path run once; task 1 and loadChildApp
     * set it back to true.
     */
    public boolean firstimeSelected = true;
    public boolean selectitemonleftmenuSlide;
    /**
     * Episode row and column to preselect when a show's seasons arrive (task 27), parsed from the
     * tvseries_home_postion extra; task 27 sets both back to 0 after use.
     */
    private int columnPositionInTVshow;
    private int rowPositionInTVshow;
    /**
     * Set on both show deep-link launch paths and cleared only at the start of onCreate, unlike
     * the static openingTVshowFromDeeplinkng, so restoreUI and setBackFromTvShow can still tell
     * the session began from a show deep link.
     */
    public boolean openingTVshowFromDeeplinkng_newvar = false;
    /**
     * Pending menu row to select, as a string index. Empty or "0" means none; onListItemFocused
     * applies it once, guarded by isSelectScreenValueAssigned, and onResume can set it again when
     * a carousel or deep-linked show is closed.
     */
    private String selectsscreenPosition = "";

    private Parser parserObj;
    /**
     * True while the left menu is slid open; slideRight sets it, slideLeft clears it, and it
     * decides icon tints and the focused row's background.
     */
    private boolean isL1Open = false;
    /**
     * Set when the player returns a result; the next onResume consumes it to skip one grid refresh
     * or to restore the carousel page.
     */
    private boolean backfromMediaPlayer = false;
    private MoreMenu moreMenu = null;
    /**
     * True when the left menu was opened from inside the more menu, so moving focus off the More
     * row leaves the more menu showing; cleared when focus leaves any other row.
     */
    private boolean menuOpenFromMore = false;
    /**
     * Makes a pending selectsscreenPosition apply only once per assignment.
     */
    private boolean isSelectScreenValueAssigned = false;
    /**
     * Block/unblock dialog opened with the menu key; onPause checks it so a visible dialog does
     * not count as leaving the screen.
     */
    private DialogView dialogMenu = null;
    private SearchMenu searchMenu = null;
    /**
     * True while the search menu is showing; menu ENTER or RIGHT then sends focus into search, and
     * focusing another row clears it.
     */
    private boolean isSearchDisplay = false;
    /**
     * Set when the user leaves search with LEFT or BACK, so refocusing the search row does not
     * reopen the search menu; cleared when focus moves to another row.
     */
    private boolean isSearchExit = false;
    /**
     * Set from the isFromShowSearch extra; when true, grid BACK from a show goes through restoreUI
     * instead of setBackFromTvShow.
     */
    private boolean isFromShowSearch = false;
    /**
     * Set from the isFromCaraousel extra; onResume uses it once to reselect the row a carousel
     * play started from.
     */
    private boolean isFromCaraousel = false;
    /**
     * Lets the carousel timer skip its immediate first tick.
     */
    private boolean isFirstItem = false;
    public static boolean backFromrecommended = false;
    /**
     * Gate for carousel left/right paging; false for 400 ms after each page change.
     */
    private boolean carousel_flag = true;
    private CountDownTimer inactivityCountdown;
    /**
     * Auto-advance timer for the carousel; startCaraousel cancels and replaces it, and
     * stopCarousel and the key handlers cancel it.
     */
    private CountDownTimer CaraouselCountDown;
    /**
     * Bookmark panel for the last carousel show; each of its callbacks hides it.
     */
    private ShowLandingScreen showLandingScreen;
    /**
     * Handler holding the pending timed shimmer hide; scheduling a new one removes the old
     * callbacks first, so only the latest delay applies.
     */
    private Handler shimmerTimeHandler;
    /**
     * Handler that reopens carousel_flag after a page change; replaced on every change.
     */
    private Handler carouselleftrighthandler;
    ///whether the back button shown for a show is focused or not
    private boolean isBackButtonFocused = false;
    /**
     * The first updateUI after launch hides the shimmer 1500 ms later; after that, and once a show
     * has been opened, it hides at once.
     */
    private boolean isShimmerFirstTime = true;
    /**
     * Static flag raised when a show deep-link return carries a saved tile position.
     */
    public static boolean continiousplay_backfromMLP = false;
    /**
     * Set on the contentID launch path; when that show is closed, onResume uses it once to
     * reselect menu row 1.
     */
    private boolean seasongridopenviadeeplink = false;
    /**
     * Carousel page of the last item played or selected; restored on return from the player and
     * when the bookmark panel is backed out of.
     */
    private int lastCarouselClickedPosition = 0;


    /**
     * Requests the recommended-apps feed as task 30 when enabled. The last request time is kept in
     * preferences as whole seconds since the epoch; with 1000 stored, a call at 1900 does nothing
     * and one at 1901 sends the request.
     */
    private void updateRecommendations() {
        if (GlobalObject.enableRecommendedApps) {
            int currTimeSec = (int) (System.currentTimeMillis() / 1000);
            int prevTimeSec = Utilities.getIntValueFromPrefs(this, "time_preference", "time_recommendation");
            // refresh recommended apps at most every 900 seconds
            if (currTimeSec - prevTimeSec > 900) {
                // The time is saved before the request goes out, so a request that fails still
                // waits out the whole interval.
                Utilities.saveIntgerValueInPrefs(this, "time_preference", "time_recommendation", currTimeSec);
                Map<String, Object> params = new HashMap<>();
                params.put("isDynamic", 0);
                GlobalObject.dataManagerObj.getData(GlobalObject.RECOMMENDEDAPPS_URL, 30, this, params);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            voiceSearchText = intent.getStringExtra("searchText");
            if (Utilities.checknotnullandBlank(voiceSearchText)) {
                if (searchMenu != null) {
                    if (isL1Open) {
                        slideLeft(findViewById(R.id.relative_layout_left_menu));
                    }
                    searchMenu.setSearchEditText(voiceSearchText);
                    searchMenu.requestFocus(-1);
                    voiceSearchText = "";
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.homescreen);

        // onStop stores true under alexa_clicked_value_home and onResume stores false, so true
        // here means the activity is being created again after a stop; the flag is cleared and the
        // app restarts from the splash screen in a fresh task.
        boolean callSplash = Utilities.getBoolValueFromPrefs(this, "alexa_home", "alexa_clicked_value_home");
        if (callSplash) {
            Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", false);
            Intent i = new Intent(this, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }

        // selfRef is what the dialog listeners pass as context and as the task listener.
        selfRef = this;
        context_finish = this;
        isFirstLaunch = true;
        isShimmerFirstTime = true;
        isSelectScreenValueAssigned = false;
        // Starts the seven-hour inactivity countdown that onUserInteraction restarts on every key.
        startInactivityTimer();

        overLayImage = findViewById(R.id.overlay_alpha);
        ratinglayout = findViewById(R.id.ratinglayout);
        headerImage = findViewById(R.id.headerimage);
        titleText = findViewById(R.id.vodtitle);
        descriptionText = findViewById(R.id.voddescription);
        ageRatingText = findViewById(R.id.agerating);

        overlayRL_about = findViewById(R.id.overlayRL_about);
        backButtonForShow = findViewById(R.id.back_button_area);
        backButton = findViewById(R.id.back_arrow);
        tvShowTitle = findViewById(R.id.tvshow_title);
        optionsLeftImageView = findViewById(R.id.option_icon);
        optionsSubImageView = findViewById(R.id.option_sub_icon);
        tvShowTitle.setVisibility(View.GONE);
        backButtonForShow.setVisibility(View.GONE);

        headerLayout = findViewById(R.id.header);
        carouselImage = findViewById(R.id.caraousel_alpha);
        carouselLayout = findViewById(R.id.carousel_layout);
        page = findViewById(R.id.my_pager);
        tabLayout = findViewById(R.id.my_tablayout);
        caraouselPlayButton = findViewById(R.id.carousel_button);
        isBackButtonFocused = false;
        parserObj = new Parser();
        // Needs tabLayout, caraouselPlayButton and the header text views found above, since it
        // attaches listeners and colors to them.
        setUpUIChanges();


        View shimmer_view_container_horizontal = findViewById(R.id.shimmer_horizontal);
        View shimmer_view_container_vertical = findViewById(R.id.shimmer_vertical);

        // The shimmer background follows the menu background color when one is configured;
        // otherwise a fixed resource color is used.
        if (GlobalObject.DISABLESHIMMER || CommonVariable.L1_BG_COLOR.isEmpty()) {
            ((LinearLayout) shimmer_view_container_horizontal.findViewById(R.id.shimmer_horizontal)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.shimmer_background_color, null));
            ((LinearLayout) shimmer_view_container_vertical.findViewById(R.id.shimmer_vertical)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.shimmer_background_color, null));
        } else {
            ((LinearLayout) shimmer_view_container_horizontal.findViewById(R.id.shimmer_horizontal)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
            ((LinearLayout) shimmer_view_container_vertical.findViewById(R.id.shimmer_vertical)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        // Child 0 of home_shimmer_frame is the default shimmer and child 1 the flat-movie one;
        // hideShowShimmer relies on the same order.
        if (GlobalObject.DISABLESHIMMER || GlobalObject.gridstyle == null || GlobalObject.gridstyle.isEmpty() || !GlobalObject.gridstyle.equals("flat-movie")) {
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).setVisibility(View.VISIBLE);

        } else {
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).setVisibility(View.VISIBLE);

        }
        // A show deep link shows the shimmer without its menu column and hides it 12 s later; a
        // normal launch schedules a hide after 15000 ms; with shimmer disabled it is hidden now.
        if (!GlobalObject.DISABLESHIMMER)
            if (GlobalObject.isShowOpenDeeplink) {
                GlobalObject.isShowOpenDeeplink = false;
                hideShowShimmer(true, true, false, 10);
            } else {
                hideShowShimmer(false, false, true, 15000);

            }
        else {
            hideShowShimmer(false, false, false, 10);
        }

        setTvShowBackButtonFocusChange();
        setKeyListenersForTvShowBackButton();
        // The show back arrow stays unfocusable until the grid hands focus to it on DPAD_LEFT, so
        // ordinary D-pad moves cannot land on it.
        backButton.setFocusable(false);

        // Receiver for focus requests sent when grid content is ready; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("clearleftmenufocus"));
        // For grid styles other than flat-movie the no-content image URL is rebuilt through the
        // host helper.
        if (!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
            Constant.NOCONTENT_URL = GlobalObject.host("http://static.content.example") + "/files/images/iptv/nocontentAndroid.png";
        }
        Intent intent = getIntent();
        voiceSearchText = intent.getStringExtra("searchText");
        openingTVshowFromDeeplinkng_newvar = false;
        continiousplay_backfromMLP = false;
        // GlobalObject.init runs before any start path below reads its settings.
        GlobalObject.init(this);
        // Start path 1: categories passed in by the launcher. The UI is built now and no home
        // request is made.
        if (!Utilities.checkEmptyorNullList((ArrayList<Object_data>) intent.getSerializableExtra("rootData"))) {
            backFromDeepLinking = false;
            rootCats = new ArrayList<>();
            rootCats.addAll((ArrayList<Object_data>) intent.getSerializableExtra("rootData"));
            if (intent.hasExtra("selectscreenl1position"))
                selectsscreenPosition = intent.getStringExtra("selectscreenl1position");
            initApp();
            GlobalObject.BroadcastCapabilities(this);
            openingTVshowFromDeeplinkng = false;
        } else {

            // Start path 2: a voice search with no categories. Home data is fetched as task 1,
            // whose result sees voiceSearchText and builds the UI.
            if (Utilities.checknotnullandBlank(voiceSearchText)) {
                if (intent.hasExtra("selectscreenl1position"))
                    selectsscreenPosition = intent.getStringExtra("selectscreenl1position");
                backFromDeepLinking = false;

                openingTVshowFromDeeplinkng = false;
                GlobalObject.initApis();
                GlobalObject.BroadcastCapabilities(this);
                // An empty device id means MAIN_URL still lacks one, so the id read from the
                // device is appended; the other fetch paths repeat this step.
                if (GlobalObject.deviceId.length() == 0) {
                    GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                }
                GlobalObject.dataManagerObj.getData("", 1, this);


            } else {
                // Start path 3: return from a deep-linked screen. Row 1 is preselected and the
                // saved tile position restored before task 1 rebuilds the menu.
                if (intent.getBooleanExtra("backfrom_deeplinking", false)) {
                    positionfromTVseries = intent.getIntExtra("saveTVShowPostionHome", -1);
                    selectsscreenPosition = String.valueOf(curRootCatIdx);
                    GlobalObject.initApis();
                    if (GlobalObject.deviceId.length() == 0) {
                        GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                    }
                    backFromDeepLinking = true;
                    openingTVshowFromDeeplinkng = false;
                    if (intent.hasExtra("tvseries_home_postion")) {
                        // tvseries_home_postion holds four integers joined by "__": episode row,
                        // episode column, saved grid row and saved grid column. With "2__5__3__7"
                        // the season view opens at row 2, column 5, and the home grid later
                        // returns to row 3, column 7. The value needs all four parts.
                        String[] tvPosition = intent.getStringExtra("tvseries_home_postion").split("__");
                        rowPositionInTVshow = Integer.valueOf(tvPosition[0]);
                        columnPositionInTVshow = Integer.valueOf(tvPosition[1]);
                        rowPositionSaveForback = Integer.valueOf(tvPosition[2]);
                        positionfromTVseries = Integer.valueOf(tvPosition[3]);
                    }

                    GlobalObject.dataManagerObj.getData("", 1, this);
                } else if (intent.getStringExtra("contentID") != null) {
                    seasongridopenviadeeplink = true;
                    GlobalObject.initApis();
                    deepLink_TVSHOW_url = GlobalObject.AMAZON_TVSHOWAPICALL + intent.getStringExtra("contentID");
                    if (GlobalObject.deviceId.length() == 0) {
                        GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                    }
                    backFromDeepLinking = false;
                    openingTVshowFromDeeplinkng = true;
                    openingTVshowFromDeeplinkng_newvar = true;
                    GlobalObject.dataManagerObj.getData("", 1, this);
                } else if (intent.getBooleanExtra("backfrom_deeplinking_tvshow", false)) {
                    GlobalObject.isShimmerOn = true;
                    hideShowShimmer(true, true, false, 10);

                    GlobalObject.initApis();
                    deepLink_TVSHOW_url = GlobalObject.AMAZON_TVSHOWAPICALL + Utilities.trimID(intent.getStringExtra("Tvshowkey"));
                    GlobalObject.backContinueplayconditionhandle = true;
                    episodeselected = intent.getStringExtra("episodeselected");
                    isFromShowSearch = intent.getBooleanExtra("isFromShowSearch", false);
                    if (intent.hasExtra("isFromSearch"))
                        isFromSearch = intent.getBooleanExtra("isFromSearch", false);
                    else
                        isFromSearch = false;

                    if (intent.hasExtra("returncurPosition"))
                        returncurPosition = intent.getIntExtra("returncurPosition", 0);
                    else
                        returncurPosition = 0;

                    isFromCaraousel = intent.getBooleanExtra("isFromCaraousel", false);
                    if (intent.hasExtra("tvseries_home_postion")) {
                        String[] tvPosition = intent.getStringExtra("tvseries_home_postion").split("__");

                        // Same four-part format as above; a saved position here also marks the
                        // return as coming from continuous play.
                        rowPositionSaveForback = Integer.parseInt(tvPosition[2]);
                        positionfromTVseries = Integer.parseInt(tvPosition[3]);
                        rowPositionInTVshow = Integer.parseInt(tvPosition[0]);
                        columnPositionInTVshow = Integer.valueOf(tvPosition[1]);
                        continiousplay_backfromMLP = true;
                    }
                    if (GlobalObject.deviceId.length() == 0) {
                        GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                    }
                    backFromDeepLinking = false;
                    openingTVshowFromDeeplinkng = true;
                    openingTVshowFromDeeplinkng_newvar = true;
                    GlobalObject.IS_SEASON_ONSCREEN = true;
                    GlobalObject.IS_HOME_ONSCREEN = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "LaunchingAppViaSeasonDeepLink");
                    Utilities.logUserAction(null, map);
                    GlobalObject.dataManagerObj.getData("", 1, this);
                } else {
                    return;
                }
            }
        }

        // The authorize listener sits on the request context and fires after the Amazon button in
        // the login dialog starts an authorization.
        boolean loginCall = GlobalObject.enableLogin;
        if (loginCall) {
            // Login with Amazon: a granted sign-in fetches the profile, which registers and logs in.
            requestContext = RequestContext.create(this);
            requestContext.registerListener(new AuthorizeListener() {
                @Override
                public void onSuccess(AuthorizeResult result) {
                    fetchUserProfile();
                }

                @Override
                public void onError(AuthError ae) {
                    Utilities.logDebug(ae.getMessage());
                }

                @Override
                public void onCancel(AuthCancellation cancellation) {
                }
            });
        }
        // Recommendations (task 30) and the queue list (task 33) are requested on every path that
        // gets this far.
        updateRecommendations();
        GlobalObject.dataManagerObj.getData("", 33, this);
    }


    /**
     * Keys on the show back arrow. BACK, ENTER and CENTER close the season view through the grid's
     * own back handling; RIGHT returns focus to the grid.
     */
    private void setKeyListenersForTvShowBackButton() {
        backButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // selecting the back arrow acts like the back key on the grid
                            KeyEvent newEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                            dataGrid.simulateBackPressed(KeyEvent.KEYCODE_BACK, newEvent);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            backButton.clearFocus();
                            dataGrid.setFocus();
                            // The arrow becomes unfocusable again so D-pad moves inside the grid
                            // cannot reach it.
                            backButton.setFocusable(false);
                            return true;
                    }
                }
                // Every key, including UP, DOWN and key-up events, is consumed while the arrow has
                // focus.
                return true;
            }
        });
    }

    /**
     * Tints the rating stars with the menu focus color, or white when none is configured.
     */
    private void setRatingBarColor(RatingBar ratingBar) {
        if (CommonVariable.L1_TEXTFOCUS_COLOR != null && !TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {
            ratingBar.getProgressDrawable().setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
        } else {
            ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Scales the back arrow up by about 15 percent while focused and tints it with the menu focus
     * or text color, falling back to resource colors when those are empty.
     */
    private void setTvShowBackButtonFocusChange() {
        backButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setScaleX(1.14f);
                    v.setScaleY(1.16f);
                    if (!TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {
                        backButton.setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_IN);
                    } else {
                        backButton.setColorFilter(ContextCompat.getColor(HomescreenActivity.this, R.color.epg_time_bar));
                    }
                } else {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
                        backButton.setColorFilter(Color.parseColor(CommonVariable.L1_TEXT_COLOR), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        backButton.setColorFilter(ContextCompat.getColor(HomescreenActivity.this, R.color.more_white));
                    }


                }

            }
        });

    }

    /**
     * The grid must exist before restoreUI, which calls dataGrid.removeFocus. restoreUI(true,
     * false) rebuilds the collapsed menu and, unless a show was deep-linked, slides its icons in.
     */
    private void initApp() {
        initGrid();
        restoreUI(true, false);
    }

    /**
     * Builds one menu row per root category and hands them to the shared CustomListView. menuType
     * true gives the collapsed form used by slideLeft and hides the option details; false is the
     * open form used by slideRight.
     */
    private void initleftMenu(boolean menuType) {
        ArrayList<RowItem> listItems = new ArrayList<RowItem>();
        for (int index = 0; index < rootCats.size(); index++) {
            // Rows with an icon URL use it; rows without one get a built-in icon chosen from the
            // action type or title.
            if (!rootCats.get(index).imageUrl.equalsIgnoreCase("")) {
                // Login and about rows are listed only when login is enabled. An about row is also
                // renamed MORE inside rootCats, which is why later checks test both "about" and
                // "more", and it takes the configured options icons when present.
                if (rootCats.get(index).actionType.equalsIgnoreCase("login") || rootCats.get(index).title.equalsIgnoreCase("about")) {
                    if (GlobalObject.enableLogin) {
                        RowItem row = new RowItem(rootCats.get(index).imageUrl, rootCats.get(index).title, false);
                        listItems.add(row);
                    }
                    if (rootCats.get(index).title.equalsIgnoreCase("about")) {
                        rootCats.get(index).title = "MORE";
                        if (!TextUtils.isEmpty(GlobalObject.ABOUT_OPTION_ICON)) {
                            rootCats.get(index).imageUrl = GlobalObject.ABOUT_OPTION_ICON;
                        }
                        if (!TextUtils.isEmpty(GlobalObject.ABOUT_OPTION_ICON_SELECTED)) {
                            rootCats.get(index).root_icon_select = GlobalObject.ABOUT_OPTION_ICON_SELECTED;
                        }
                        if (!Utilities.checknotnullandBlank(rootCats.get(index).imageUrl)) {
                            RowItem row = new RowItem(Integer.valueOf(R.drawable.more), rootCats.get(index).title, rootCats.get(index).blockItem);
                            listItems.add(row);
                        } else {
                            RowItem row = new RowItem(rootCats.get(index).imageUrl, rootCats.get(index).title, rootCats.get(index).blockItem);
                            listItems.add(row);
                        }
                    }
                } else {
                    RowItem row = new RowItem(rootCats.get(index).imageUrl, rootCats.get(index).title, rootCats.get(index).blockItem);
                    listItems.add(row);
                }

            } else {
                if (rootCats.get(index).actionType.equalsIgnoreCase("login")) {
                    if (GlobalObject.enableLogin) {
                        RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_login), rootCats.get(index).title, false);
                        listItems.add(row);
                    }
                } else if (rootCats.get(index).title.contains("Home")) {
                    RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_home), rootCats.get(index).title, rootCats.get(index).blockItem);
                    listItems.add(row);
                } else if (rootCats.get(index).title.contains("TV")) {
                    RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_tv), rootCats.get(index).title, rootCats.get(index).blockItem);
                    listItems.add(row);
                } else if (rootCats.get(index).title.contains("Movies")) {
                    RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_movies), rootCats.get(index).title, rootCats.get(index).blockItem);
                    listItems.add(row);
                } else if (rootCats.get(index).title.contains("Recently Added")) {
                    RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_recently), rootCats.get(index).title, rootCats.get(index).blockItem);
                    listItems.add(row);
                } else if (rootCats.get(index).title.contains("Search")) {
                    RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_search_default), rootCats.get(index).title, false);
                    listItems.add(row);
                } else {
                    RowItem row = new RowItem(Integer.valueOf(R.drawable.ico_video), rootCats.get(index).title, false);
                    listItems.add(row);
                }
            }
        }

        // The list wrapper is created once; later calls only replace its rows, type and selected
        // index.
        if (leftMenu == null) {
            leftMenu = new CustomListView();
            leftMenu.setListView((ListView) findViewById(R.id.leftMenu));
            leftMenu.enableListDivider(false);
            leftMenu.setEventListener(this);
        }
        leftMenu.setmenutype(menuType);
        leftMenu.setContent(listItems, CustomListView.TYPE_STRING, this, curRootCatIdx);
        leftMenu.init();

        if(menuType){
            findViewById(R.id.option_details).setVisibility(View.GONE);
        }else{
            findViewById(R.id.option_details).setVisibility(View.VISIBLE);
        }


    }
    public void focusLeftmenu() {
        leftMenu.setFocus();
    }


    /**
     * Loads the logo and options icons, then creates the grid once, handing it the header views it
     * fills with details of the focused tile. topRightImageUI reads rootCats at curRootCatIdx, so
     * the categories must be loaded first.
     */
    private void initGrid() {
        loadAppLogo();
        loadLeftMenuOptionsIcon();
        if (dataGrid == null) {
            topRightImageUI();
            dataGrid = new CustomGridView(
                    (ImageView) findViewById(R.id.headerimage), (CustomTextView) findViewById(R.id.vodtitle),
                    (LinearLayout) findViewById(R.id.ratinglayout), (CustomTextView) findViewById(R.id.agerating), (CustomTextView) findViewById(R.id.vodduration),
                    (CustomTextView) findViewById(R.id.year), (RatingBar) findViewById(R.id.userrating), (CustomTextView) findViewById(R.id.voddescription),
                    (LinearLayout) findViewById(R.id.header_content), (ImageView) findViewById(R.id.overlay_alpha), (ImageView) findViewById(R.id.option_icon)
            );


            dataGrid.setGridView((ListView) findViewById(R.id.grid));
            dataGrid.setEventListener(this);

        }
    }



    @Override
    public void onListItemFocused(View selectedView, int position) {
        try {


            ((CustomTextView) selectedView.findViewById(R.id.leftMenuCell)).setTextColor(getResources().getColor(R.color.leftmenu_font_color_active));
            ((CustomTextView) selectedView.findViewById(R.id.leftMenuCell)).setTypeface(Typeface.DEFAULT_BOLD);

            GlobalObject.rowstyle = "";
            // Remembered so onListItemFocusRemoved can restore this row's icon when focus moves
            // on.
            previousPosition = position;

            // Leaving search for another row destroys the search menu and its saved positions, so
            // the next visit starts empty; on the search row, hideCarouselonSearch keeps
            // updateTopCarousel from showing the carousel.
            if (!rootCats.get(position).title.equalsIgnoreCase("search")) {
                findViewById(R.id.header_content).setVisibility(View.VISIBLE);
                if (searchMenu != null) {
                    searchMenu.hide();
                    searchMenu.removedFocus();
                    isSearchDisplay = false;
                    positionfromTVseries = -1;
                    searchMenu = null;
                    GlobalObject.searchResultList = null;
                }
                GlobalObject.Search_Back_Postion = 0;
                GlobalObject.Search_Back_View = 0;
                isSearchExit = false;
                GlobalObject.hideCarouselonSearch = false;
            } else {
                GlobalObject.hideCarouselonSearch = true;
            }
            // A pending preselected screen suppresses opening search on focus.
            if (selectsscreenPosition == "" || selectsscreenPosition.equals("0")) {

                // isSearchExit stops search from reopening right after the user left it with LEFT
                // or BACK.
                if (!isSearchDisplay && !isSearchExit && rootCats.get(position).title.equalsIgnoreCase("Search")) {
                    GlobalObject.searchResultList = null;   //to remove earlier search result when search menu reclick
                    if (searchMenu == null) {
                        searchMenu = new SearchMenu(this, findViewById(R.id.searchSec), this, positionfromTVseries, Utilities.checknotnullandBlank(voiceSearchText));
                    }
                    searchMenu.show();
                    GlobalObject.Search_Back_Postion = 0;
                    GlobalObject.Search_Back_View = 0;
                    searchMenu.removedFocus();
                    GlobalObject.showbackfromMedia = false;
                    positionfromTVseries = -1;
                    isSearchDisplay = true;
                    ((View) selectedView.findViewById(R.id.leftIndicator)).setVisibility(View.VISIBLE);
                    // A pending voice query is typed in straight away: the menu collapses, focus
                    // goes to the search field, the shimmer hides and the home screen is marked as
                    // in front.
                    if (Utilities.checknotnullandBlank(voiceSearchText)) {
                        slideLeft(findViewById(R.id.relative_layout_left_menu));
                        searchMenu.setSearchEditText(voiceSearchText);
                        searchMenu.requestFocus(-1);
                        voiceSearchText = "";
                        hideShowShimmer(false, false, false, 10L);
                        GlobalObject.IS_HOME_ONSCREEN = true;
                        GlobalObject.IS_SEASON_ONSCREEN = false;
                    }

                } else {
                    ((View) selectedView.findViewById(R.id.leftIndicator)).setVisibility(View.VISIBLE);
                }

            }

            // Icon choice: an unblocked row with a selected-state URL loads it. Otherwise, with no
            // pending preselection, row 0 gets the focused search icon and rows without icon URLs
            // get tinted defaults.
            if (rootCats.get(position).blockItem == false && Utilities.checknotnullandBlank(rootCats.get(position).root_icon_select)) {
                String rootIconPath = rootCats.get(position).root_icon_select;
                Utilities.loadImage_Glide(getApplicationContext(), rootIconPath, "", (ImageView) selectedView.findViewById(R.id.icon), false, 0, 0, false);
            } else if (selectsscreenPosition == "" || selectsscreenPosition.equals("0")) {


                if (position == 0 && isL1Open && curRootCatIdx == 0) {
                    ((ImageView) selectedView.findViewById(R.id.icon)).setImageResource(R.drawable.ico_search_focus);
                } else if (position == 0) {
                    ((ImageView) selectedView.findViewById(R.id.icon)).setImageResource(R.drawable.ico_search_focus);
                } else if (isL1Open && position != 0 && (!Utilities.checknotnullandBlank(rootCats.get(position).imageUrl) && (!Utilities.checknotnullandBlank(rootCats.get(position).root_icon_select)))) {
                    if (Utilities.checknotnullandBlank(rootCats.get(position).title) && rootCats.get(position).title.equalsIgnoreCase("Home")) {
                        ((ImageView) selectedView.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_home, "#848484"));
                    } else {
                        ((ImageView) selectedView.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_l1_default, "#848484"));
                    }
                } else if (!isL1Open && position != 0 && (!Utilities.checknotnullandBlank(rootCats.get(position).imageUrl) && (!Utilities.checknotnullandBlank(rootCats.get(position).root_icon_select)))) {
                    if (Utilities.checknotnullandBlank(rootCats.get(position).title) && rootCats.get(position).title.equalsIgnoreCase("Home")) {
                        ((ImageView) selectedView.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_home, "#848484"));
                    } else if (Utilities.checknotnullandBlank(rootCats.get(position).title) && rootCats.get(position).title.equalsIgnoreCase("Home")) {
                        ((ImageView) selectedView.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_home, "#848484"));
                    } else {
                        ((ImageView) selectedView.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_l1_default, "#848484"));
                    }
                } else if (!rootCats.get(position).blockItem && isL1Open && rootCats.get(position).title.equalsIgnoreCase("about") && (!Utilities.checknotnullandBlank(rootCats.get(position).root_icon_select))) {
                    ((ImageView) selectedView.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_more_about, "#CCCCCC"));
                }

            }


            // The focused row gets a highlight background only while the menu is open.
            if (Utilities.checknotnullandBlank(CommonVariable.L1_TEXTFOCUS_COLOR) && isL1Open) {
                selectedView.findViewById(R.id.leftmenulayout).setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
            } else if (isL1Open) {
                selectedView.findViewById(R.id.leftmenulayout).setBackground(getResources().getDrawable(R.drawable.l1background));
            }

            if (Utilities.checknotnullandBlank(CommonVariable.L1_TEXTFOCUS_COLOR))
                (selectedView.findViewById(R.id.leftIndicator)).setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));

            // Refocusing the current category leaves its content alone; a different row, the first
            // launch or a pending reload loads it.
            if (position != curRootCatIdx || isFirstLaunch || reloadFlag) {
                reloadFlag = false;
                isFirstLaunch = false;
                curRootCatIdx = position;

                // A pending preselection overrides the focused row once: with
                // selectsscreenPosition "3", the category at index 3 loads even if row 1 has
                // focus.
                if ((selectsscreenPosition != "" && !isSelectScreenValueAssigned)) {
                    curRootCatIdx = Integer.valueOf(selectsscreenPosition);
                    GlobalObject.rootCategPosition = Integer.valueOf(selectsscreenPosition);
                    selectsscreenPosition = "";
                    isSelectScreenValueAssigned = true;
                }
                if (moreMenu != null && moreMenu.isVisible()) {
                    dataGrid.show();
                    moreMenu.hide();
                }
                // Publishes the selection and drops pending carousel play focus before loading.
                // handleRootCatClick gets true, so an action row such as login runs its click
                // handling as soon as it gains focus.
                GlobalObject.SSELECTED_L1 = rootCats.get(curRootCatIdx).title;
                GlobalObject.rootCategPosition = curRootCatIdx;
                GlobalObject.handlemenurightclick = false;
                GlobalObject.fetchFocusonPlaybutton = false;
                handleRootCatClick(true);

                Map<String, String> userData = new HashMap<>();
                userData.put("x", "0");
                userData.put("y", "1");
                userData.put("type", "newL1Clicked");

                Utilities.logUserAction(null, userData); // log the newly opened L1
                // The search row keeps its own background.
                if (!rootCats.get(position).title.equalsIgnoreCase("search")) {
                    setBackgroundGradient();
                }

                // The about/more row hides the grid and header and shows the more menu, created on
                // first use.
                if (rootCats.get(position).title.equalsIgnoreCase("about") || rootCats.get(position).title.equalsIgnoreCase("more")) {
                    dataGrid.hide();
                    findViewById(R.id.header_content).setVisibility(View.GONE);
                    if (moreMenu == null) {
                        moreMenu = new MoreMenu(this, findViewById(R.id.more_sec), R.drawable.more_screen_items_bg, R.drawable.more_screen_items_selected_bg, "More", Utilities.getMoreScreenItemsList(), this);
                        moreMenu.show();
                    } else if (!moreMenu.isVisible()) {
                        moreMenu.show();
                    }
                }
            }

        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * Sets the hero overlay and the carousel fade image for the current category. Each uses the
     * category's own image, then the configured default, then a built-in drawable, and records the
     * choice in GlobalObject, where task 27 reads the hero image back.
     */
    public void setBackgroundGradient() {
        // Also puts the regular header back if the mid-carousel had replaced it.
        MidCarouselUnFocused();
        // isDestroyed guards Glide.with, which refuses to start a load for a destroyed activity.
        if (!isDestroyed() && rootCats.get(curRootCatIdx).bg_image != null && !rootCats.get(curRootCatIdx).bg_image.equalsIgnoreCase("")) {
            Glide.with(HomescreenActivity.this)
                    .load(rootCats.get(curRootCatIdx).bg_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.home_screen_bg_new)
                    .into(overLayImage);
            GlobalObject.HERO_GRADIENT_IMAGE = rootCats.get(curRootCatIdx).bg_image;
        } else if (!isDestroyed() && GlobalObject.DEFAULT_GRADIENT_IMAGE != null && !GlobalObject.DEFAULT_GRADIENT_IMAGE.equalsIgnoreCase("")) {
            Glide.with(HomescreenActivity.this)
                    .load(GlobalObject.DEFAULT_GRADIENT_IMAGE)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.home_screen_bg_new)
                    .into(overLayImage);
            GlobalObject.HERO_GRADIENT_IMAGE = GlobalObject.DEFAULT_GRADIENT_IMAGE;
        } else if (curRootCatIdx != 0) {
            overLayImage.setImageResource(R.drawable.home_screen_bg_new);
            GlobalObject.HERO_GRADIENT_IMAGE = "";
        }

        if (!isDestroyed() && rootCats.get(curRootCatIdx).cg_image != null && !rootCats.get(curRootCatIdx).cg_image.equalsIgnoreCase("")) {
            Glide.with(HomescreenActivity.this)
                    .load(rootCats.get(curRootCatIdx).cg_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.fade_carousel)
                    .into(carouselImage);
            GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE = rootCats.get(curRootCatIdx).cg_image;
        } else if (!isDestroyed() && GlobalObject.CAROUSEL_GRADIENT_IMAGE != null && !GlobalObject.CAROUSEL_GRADIENT_IMAGE.equalsIgnoreCase("")) {
            Glide.with(HomescreenActivity.this)
                    .load(GlobalObject.CAROUSEL_GRADIENT_IMAGE)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(R.drawable.fade_carousel)
                    .into(carouselImage);
            GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE = GlobalObject.CAROUSEL_GRADIENT_IMAGE;
        } else {
            carouselImage.setImageResource(R.drawable.fade_carousel);
            GlobalObject.RESUME_SCREEN_GRADIENT_IMAGE = "";
        }
    }

    @Override
    public void onListItemClicked(View selectedView, int position, long id) {

        GlobalObject.handlemenurightclick = false;

        handleRootCatClick(true);

    }

    @Override
    public void onListItemFocusRemoved(View prev_item) {
        //Reset views back to their default view
        try {
            if (Utilities.checknotnullandBlank(CommonVariable.L1_TEXT_COLOR))
                ((CustomTextView) prev_item.findViewById(R.id.leftMenuCell))
                        .setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            else
                ((CustomTextView) prev_item.findViewById(R.id.leftMenuCell)).setTextColor(getResources()
                        .getColor(R.color.leftmenu_font_color));
            ((CustomTextView) prev_item.findViewById(R.id.leftMenuCell)).setTypeface(null, Typeface.NORMAL);
            if (!rootCats.get(previousPosition).blockItem)
                ((ImageView) prev_item.findViewById(R.id.icon)).setBackground(null);
            prev_item.findViewById(R.id.leftmenulayout).setBackground(null);
            prev_item.findViewById(R.id.leftIndicator).setVisibility(View.GONE);
            if (rootCats.get(previousPosition).blockItem == true || !Utilities.checknotnullandBlank(rootCats.get(previousPosition).imageUrl)) {
                if (previousPosition == 0) {
                    ((ImageView) prev_item.findViewById(R.id.icon)).setImageResource(R.drawable.ico_search_default);
                    previousPosition = 0;
                } else if (!rootCats.get(previousPosition).blockItem && previousPosition != 0 && !Utilities.checknotnullandBlank(rootCats.get(previousPosition).root_icon_select)) {
                    if (Utilities.checknotnullandBlank(rootCats.get(previousPosition).title) && rootCats.get(previousPosition).title.equalsIgnoreCase("Home"))
                        ((ImageView) prev_item.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_home, "#848484"));
                    else
                        ((ImageView) prev_item.findViewById(R.id.icon)).setImageDrawable(Utilities.setTintColor(getApplicationContext(), R.drawable.ico_l1_default, "#848484"));

                    previousPosition = 0;
                }
            } else {
                String imageUrl = "";
                imageUrl = rootCats.get(previousPosition).imageUrl;
                Utilities.loadImage_Glide(getApplicationContext(), imageUrl, "", (ImageView) prev_item.findViewById(R.id.icon), false, 0, 0,false);
                previousPosition = 0;
            }


            // The bound check keeps curRootCatIdx from reading past a shorter, reloaded list.
            if (curRootCatIdx < rootCats.size() && rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("action")) {
                handleActionItemUnfocused(rootCats.get(curRootCatIdx));
            }
            if (!Utilities.checkEmptyorNullList(rootCats)) {
                // Leaving the about/more row normally hides the more menu and shows the grid
                // again; when the menu was opened from the more menu, the more menu stays.
                if (curRootCatIdx < rootCats.size() && (rootCats.get(curRootCatIdx).title.equalsIgnoreCase("about") || rootCats.get(curRootCatIdx).title.equalsIgnoreCase("more"))) {
                    if (!menuOpenFromMore) {
                        dataGrid.show();
                        if (moreMenu != null) {
                            moreMenu.hide();
                        }
                        findViewById(R.id.header_content).setVisibility(View.VISIBLE);
                    }
                } else {
                    menuOpenFromMore = false;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /***
     * Method to handle the callback when a root category is clicked/focused
     *
     */
    public void handleRootCatClick(Boolean isClick) {
        GlobalObject.rootCatPosition = curRootCatIdx;
        // The category's banner image, or an empty string, is published as the loading image.
        if (Utilities.checknotnullandBlank(rootCats.get(curRootCatIdx).bannerAdImage))
            GlobalObject.rootCatLoadingImage = rootCats.get(curRootCatIdx).bannerAdImage;
        else
            GlobalObject.rootCatLoadingImage = "";
        if (rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("category")) {
            if (tvSeriesHistory != null) {
                dataGrid.setContent(tvSeriesHistory, this, curRootCatIdx, true);
                dataGrid.show();
            } else {
                // After a show is closed the saved row and column are reset to -1 and the menu
                // collapses as the grid returns.
                if (isBackFromTvShow) {
                    Map<String, Integer> map = new HashMap<>();
                    map.put("subCatIdx", rowPositionSaveForback);
                    map.put("vodIdx", positionfromTVseries);
                    rowPositionSaveForback = -1;
                    positionfromTVseries = -1;
                    dataGrid.setContent(rootCats.get(curRootCatIdx), this, curRootCatIdx, false);
                    dataGrid.show();
                    zoomUI();
                    isBackFromTvShow = false;
                } else {
                    dataGrid.setContent(rootCats.get(curRootCatIdx), this, curRootCatIdx, false);
                    dataGrid.show();
                }
            }
        } else if (rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("childapp") || rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("promotion")) {
            childAppClicked(rootCats.get(curRootCatIdx));
            dataGrid.show();
        } else if (rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("action")) {
            if (isClick) {
                handleActionItemClick(rootCats.get(curRootCatIdx), -1);
            } else {
                handleActionItemFocused(rootCats.get(curRootCatIdx),false);
            }
        }
    }

    /**
     * Shows what an action row offers while focused. Search restores earlier results when there
     * are any; otherwise search, login and logout hide the grid and show the row's description as
     * a hint.
     */
    public void handleActionItemFocused(Object_data recObj, boolean fromBackSearch) {
        if (!recObj.feed_type.equalsIgnoreCase("action"))
            return;

        if (recObj.actionType.equalsIgnoreCase("search")) {
            if (searchedResults == null) {
                dataGrid.hide();
                ((CustomTextView) findViewById(R.id.homescreenHint)).setText(recObj.description);
                findViewById(R.id.homescreenHint).setVisibility(View.VISIBLE);
            } else {
                // fromBackSearch and positionfromTVseries let the grid reselect the tile the user
                // came back from.
                dataGrid.setContentData(null, this, curRootCatIdx, searchedResults,false,fromBackSearch,positionfromTVseries,null);
                dataGrid.show();
            }
        } else if (recObj.actionType.equalsIgnoreCase("login")) {
            dataGrid.hide();
            ((CustomTextView) findViewById(R.id.homescreenHint)).setText(recObj.description);
            findViewById(R.id.homescreenHint).setVisibility(View.VISIBLE);
        } else if (recObj.actionType.equalsIgnoreCase("logout")) {
            dataGrid.hide();
            ((CustomTextView) findViewById(R.id.homescreenHint)).setText(recObj.description);
            findViewById(R.id.homescreenHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the hint handleActionItemFocused set for the same three action types; other rows are
     * left alone.
     */
    public void handleActionItemUnfocused(Object_data recObj) {
        if (!recObj.feed_type.equalsIgnoreCase("action"))
            return;

        if (recObj.actionType.equalsIgnoreCase("search")) {
            ((CustomTextView) findViewById(R.id.homescreenHint)).setText("");
            findViewById(R.id.homescreenHint).setVisibility(View.GONE);
        } else if (recObj.actionType.equalsIgnoreCase("login")) {
            ((CustomTextView) findViewById(R.id.homescreenHint)).setText("");
            findViewById(R.id.homescreenHint).setVisibility(View.GONE);
        } else if (recObj.actionType.equalsIgnoreCase("logout")) {
            ((CustomTextView) findViewById(R.id.homescreenHint)).setText("");
            findViewById(R.id.homescreenHint).setVisibility(View.GONE);
        }
    }

    /**
     * Runs an action row. keyCode is the triggering key, or -1 when called from focus; only
     * DPAD_RIGHT changes the search branch. A non-action row only clears the header image, and
     * every action reaching the end is logged.
     */
    public void handleActionItemClick(Object_data recObj, int keyCode) {
        if (!recObj.feed_type.equalsIgnoreCase("action")) {
            ((ImageView) findViewById(R.id.headerimage)).setImageDrawable(null);
            return;
        }

        // Search opens the search menu over the category's background with a grey header image.
        if (recObj.actionType.equalsIgnoreCase("search")) {
            if (searchMenu == null) {
                searchMenu = new SearchMenu(this, findViewById(R.id.searchSec), this, positionfromTVseries, Utilities.checknotnullandBlank(voiceSearchText));
            }
            searchMenu.show();
            GlobalObject.Search_Back_Postion = 0;
            GlobalObject.Search_Back_View = 0;
            searchMenu.removedFocus();
            positionfromTVseries = -1;
            isSearchDisplay = true;
            if (rootCats.get(curRootCatIdx).bg_image != null && !rootCats.get(curRootCatIdx).bg_image.equalsIgnoreCase(""))
                Glide.with(this).load(rootCats.get(curRootCatIdx).bg_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.home_screen_bg_new).into(overLayImage);
            else
                overLayImage.setImageResource(R.drawable.home_screen_bg_new);
            ((ImageView) findViewById(R.id.headerimage)).setImageDrawable(getResources().getDrawable(R.drawable.splash_screen_grey));
            findViewById(R.id.header_content).setVisibility(View.GONE);
            // RIGHT with earlier results moves focus into the results grid, collapsing the menu
            // only if the grid accepted focus. Any other trigger starts a fresh search: the grid
            // hides and old results are dropped.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && searchedResults != null) {
                if (dataGrid.setFocus())
                    slideLeft(findViewById(R.id.relative_layout_left_menu));
                leftMenu.removeFocus();
                return;
            } else {
                Utilities.showToastwithImage(this, "Press ", " to go back to Menu", R.drawable.ic_baseline_arrow_back_24);
                dataGrid.hide();
                searchedResults = null;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("type", "showingSearchScreenOnGrid");
                Utilities.logUserAction(null, map);
            }
        } else if (recObj.actionType.equalsIgnoreCase("logout")) {
            // Logout opens the shared login feature dialog with this activity as listener.
            leftMenu.removeFocus();
            Utilities.handleLoginFeature(this, this).show();
        } else if (recObj.actionType.equalsIgnoreCase("login")) {
            // Login offers three buttons: Login and Register open the site's own dialogs, and the
            // Amazon button starts an authorization whose result reaches the listener registered
            // in onCreate. Cancelling returns focus to the menu and hides the overlay.
            leftMenu.removeFocus();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Login/Register");
            builder.setMessage("Press login if you are already a registered user. Otherwise press register to register with Sample Network")
                    .setCancelable(true)
                    .setNeutralButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utilities.handleLoginFeature(selfRef, (AsyncTaskListner) selfRef).show();
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Register", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utilities.handleRegistrationFeature(selfRef, (AsyncTaskListner) selfRef).show();
                        }
                    });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    leftMenu.setFocus();
                    findViewById(R.id.overlay).setVisibility(View.GONE);

                }
            });
            builder.setPositiveButton(getString(R.string.loginwithamazon), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    leftMenu.setFocus();
                    dialog.cancel();
                    amazonLoinclick = true;
                    if (requestContext != null) {
                        // Asks for the profile and postal code scopes; with no request context
                        // (login disabled) the button only closes the dialog.
                        AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext)
                                .addScopes(ProfileScope.profile(), ProfileScope.postalCode())
                                .build());

                    }
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            // Dialog buttons exist only once the dialog is shown, so the Amazon logo is attached
            // afterwards.
            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setCompoundDrawablesWithIntrinsicBounds(R.drawable.amazonlogo, 0,0,0);
        }
        Utilities.logUserAction(recObj, null);
    }


    /**
     * Tv Series Clicked
     *
     * @param tvSeries           - the selected tv series
     */
    public void tvSeriesClicked(Object_data tvSeries, int positionfromTVshow, int rowPosition) {
        tvSeriesHistory = tvSeries;

        if (positionfromTVshow != -1 && rowPosition != -1) {
            // Returning with isMLPCLICKEDBACKPress and isShowClickedInMLP set takes the saved
            // position from GlobalObject instead of the arguments.
            if (GlobalObject.isMLPCLICKEDBACKPress && GlobalObject.isShowClickedInMLP) {
                positionfromTVseries = GlobalObject.MLPItemposition;
                rowPositionSaveForback = GlobalObject.MLProwposition;
            } else {
                positionfromTVseries = positionfromTVshow;
                rowPositionSaveForback = rowPosition;
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // A dynamic value of "true", in any case, requests the feed as dynamic.
        if (tvSeries.dynamic != null && tvSeries.dynamic.equalsIgnoreCase("true")) {
            map.put("isDynamic", 1);
        } else {
            map.put("isDynamic", 0);
        }
        map.put("prevAppId", GlobalObject.siteId);
        map.put("prevRootUrl", GlobalObject.MAIN_URL);
        map.put("isHistApp", false);
        map.put("childAppObj", tvSeries);
        map.put("reloadFlag", true);
        map.put("rootCatIdx", 0);
        map.put("tvShowID", tvSeries.id);


        // The show id and reload settings travel in the params and come back to onTaskCompleted
        // with the result.
        GlobalObject.dataManagerObj.getData(tvSeries.url, 27, this, map);
        dataGrid.hide();
        Utilities.showToastwithImage(this, "Press Menu ", " For more options", R.drawable.ic_baseline_menu_24);
        // After a show is opened, later updateUI calls hide the shimmer at once instead of after
        // 1500 ms.
        isShimmerFirstTime = false;
    }

    /**
     * Play List Clicked
     */
    public void playListClicked(Object_data playList, int positionfromTVshow, int rowPosition) {
        if (positionfromTVshow != -1 && rowPosition != -1) {
            positionfromTVseries = positionfromTVshow;
            rowPositionSaveForback = rowPosition;
        }
        Map<String, Object> map = new HashMap<>();
        if (playList.dynamic == "true") {
            map.put("isDynamic", 1);
        } else {
            map.put("isDynamic", 0);
        }
        tvSeriesHistory = playList;
        ArrayList<Object_data> vodArr = new ArrayList<>();
        vodArr.add(playList);
        dataGrid.initGrid(vodArr);
        dataGrid.show();
    }

    /**
     * Switches the screen to a child app. The current site id and root URL go into the params
     * before being overwritten, so loadChildApp can push the parent onto the history stack. Then
     * the APIs are rebuilt for the child and its home data is requested as task 1.
     */
    public void childAppClicked(Object_data recObj) {
        Utilities.showProgressDialog(this);
        if (leftMenu != null)
            leftMenu.removeFocus();


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("prevAppId", GlobalObject.siteId);
        map.put("prevRootUrl", GlobalObject.MAIN_URL);
        map.put("isHistApp", false);
        map.put("childAppObj", recObj);
        map.put("reloadFlag", true);
        if (dataGrid != null) {
            dataGrid.removeAllPlaybacks();
        }
        GlobalObject.siteId = recObj.actionKey;
        GlobalObject.initApis();
        GlobalObject.MAIN_URL = recObj.url;
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("type", "loadingChildAppNow");
        Utilities.logUserAction(null, map1);
        GlobalObject.dataManagerObj.getData("", 1, this, map);
    }

    /**
     * Replaces the menu with a loaded app's categories. reloadFlag false pushes the parent onto
     * GlobalObject.childAppHistory; task 1 passes isHistApp as that flag, so a child opened from a
     * row (isHistApp false) is pushed while a back step or plain reload is not. The screen
     * restarts at row 1 with first-selection focus pending.
     */
    public void loadChildApp(ArrayList<Object_data> menuInfo, Map map, boolean reloadFlag) {

        //If Reload Flag is false then add the Application to Application Stack
        if (!reloadFlag) {
            //MainMenu Application Stack needs to be created
            if (GlobalObject.childAppHistory == null) {
                GlobalObject.childAppHistory = new ArrayList<Object_data>();
            }
            //Parent app not saved in memory - create
            Object_data obj = new Object_data();
            obj.title = GlobalObject.appTitle;
            obj.feed_type = "childapp";
            obj.url = (String) map.get("prevRootUrl");
            obj.actionKey = (String) map.get("prevAppId");
            GlobalObject.childAppHistory.add(obj); //Push the Application on Application Stack
        }
        if (map.get("childAppObj") != null) {
            GlobalObject.appTitle = ((Object_data) map.get("childAppObj")).title;
        }
        //Load the Categories
        if (rootCats != null) {
            rootCats.clear();
        }
        rootCats = null;
        rootCats = new ArrayList<Object_data>();
        rootCats.addAll(menuInfo);
        findViewById(R.id.loadedAppTitle).setVisibility(View.INVISIBLE);
        // Row 1 is the first row after search; both the menu selection and curRootCatIdx are set
        // to it.
        leftMenu.setSelectedItem(1);
        leftMenu.setFocus();
        if (Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR))
            ((RelativeLayout) findViewById(R.id.relative_layout_left_menu)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        curRootCatIdx = 1;
        // setUpUIChanges runs again so the child app's colors apply.
        setUpUIChanges();
        initApp();
        startOPtionsFlag = true;
        firstimeSelected = true;

    }

    //------------------------------------------------------------------------//
    // Incoming Category list from left side menu
    //------------------------------------------------------------------------//
    @Override
    public boolean onListKeyPress(View view, int keyCode, KeyEvent event) {
        boolean keyHandled = false;
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            keyHandled = true;
            switch(keyCode){
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // With search showing, the menu collapses and focus goes to the search menu at
                    // the saved tile.
                    if(isSearchDisplay){
                        slideLeft(findViewById(R.id.relative_layout_left_menu));
                        searchMenu.requestFocus(positionfromTVseries);
                        keyHandled = false;
                        break;
                    }
                    // A blocked category only shows a toast about unblocking it.
                    if (!rootCats.get(curRootCatIdx).blockItem) {
                        if (rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("action")) {
                            // Action has its own way
                            handleActionItemClick(rootCats.get(curRootCatIdx), keyCode);
                        } else {
                            // Once a more menu exists, RIGHT enters it if it is showing and the
                            // grid if not; without one, the grid is entered only while
                            // handlemenurightclick is set, which playFocus raises.
                            if (moreMenu != null) {
                                if (moreMenu.isVisible()) {
                                    slideLeft(findViewById(R.id.relative_layout_left_menu));
                                    moreMenu.requestFocus();
                                    overlayRL_about.setVisibility(View.GONE);
                                }
                                else {
                                    // Remove focus from other components
                                    if (dataGrid.setFocus()) {
                                        leftMenu.removeFocus();
                                    }
                                    // Track user action
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("x", "0");
                                    params.put("y", Integer.toString(curRootCatIdx));
                                    Utilities.logUserAction(rootCats.get(curRootCatIdx), params);
                                    ////Show the grid data
                                    zoomUI();
                                    leftmenufirsttimeflag = true;
                                    Utilities.showToastwithImage(HomescreenActivity.this, "Press Menu ", " For more options", R.drawable.ic_baseline_menu_24);
                                }
                            }
                            else if (GlobalObject.handlemenurightclick) {
                                // Remove focus from other components
                                if (dataGrid.setFocus()) {
                                    leftMenu.removeFocus();
                                }
                                // Track user action
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("x", "0");
                                params.put("y", Integer.toString(curRootCatIdx));
                                Utilities.logUserAction(rootCats.get(curRootCatIdx), params);
                                ////Show the grid data
                                zoomUI();
                                leftmenufirsttimeflag = true;
                                Utilities.showToastwithImage(HomescreenActivity.this, "Press Menu ", " For more options", R.drawable.ic_baseline_menu_24);
                            }
                        }
                    }
                    else
                    {   Utilities.showToastwithImage(HomescreenActivity.this, "Press  ", " to "+ getString(R.string.error10) + " " + rootCats.get(curRootCatIdx).title, R.drawable.ic_baseline_menu_24);

                    }
                    break;

                // BACK inside a child app: on row 1 the parent app is popped from childAppHistory
                // and reloaded as task 1 with isHistApp true, so it is not pushed again; on any
                // other row focus returns to row 1. The stack is set to null when emptied, which
                // marks the top app.
                case KeyEvent.KEYCODE_BACK:
                    if (GlobalObject.childAppHistory != null) {
                        if(leftMenu.getSelectedL1() == 1){
                            if(GlobalObject.childAppHistory.size() > 0){
                                Utilities.showProgressDialog(HomescreenActivity.this);

                                Object_data childAppObj = GlobalObject.childAppHistory.get(GlobalObject.childAppHistory.size() - 1);
                                if(childAppObj != null){
                                    GlobalObject.childAppHistory.remove(GlobalObject.childAppHistory.size() - 1);
                                    if(GlobalObject.childAppHistory.size() == 0){
                                        GlobalObject.childAppHistory = null;
                                    }

                                    if(moreMenu != null && moreMenu.isVisible()){
                                        moreMenu.hide();
                                    }

                                    Map<String, Object> params = new HashMap<>();
                                    params.put("childAppObj", childAppObj);
                                    params.put("childAppType", "category");
                                    params.put("reloadFlag", true);
                                    params.put("isHistApp", true);

                                    GlobalObject.siteId = childAppObj.actionKey;
                                    GlobalObject.initApis();
                                    GlobalObject.MAIN_URL = childAppObj.url;

                                    // New request, stop any already running playback(s)
                                    if(dataGrid != null){ dataGrid.removeAllPlaybacks(); }
                                    GlobalObject.dataManagerObj.getData("", 1, this, params);
                                }

                                slideLeft(findViewById(R.id.relative_layout_left_menu));

                                break;
                            }
                            break;
                        }
                        else{
                            if (moreMenu != null && moreMenu.isVisible()) {
                                moreMenu.hide();
                            }
                            leftMenu.removeFocus();
                            leftMenu.setSelectedItem(1);
                            leftMenu.setFocus();
                            break;
                        }
                    }
                    // BACK with a show open closes it and calls onResume directly. prevUserId is
                    // set to the current uid first, so onResume refreshes the category instead of
                    // reloading everything; from search, the search row returns with its results
                    // if any.
                    if (tvSeriesHistory != null) {
                        if(rootCats.get(curRootCatIdx).actionType.equalsIgnoreCase("search")){
                            isBackFromTvShowSearch = true;
                            handleActionItemUnfocused(rootCats.get(curRootCatIdx));
                            curRootCatIdx = 0;
                            handleActionItemFocused(rootCats.get(0), true);
                            Map<String, Object> queryParams = new HashMap<String, Object>();
                            queryParams.put("reloadFlag", true);
                            tvSeriesHistory = null;
                            isBackFromTvShow = true;
                            GlobalObject.IS_HOME_ONSCREEN = true;
                            GlobalObject.IS_SEASON_ONSCREEN = false;
                            prevUserId = GlobalObject.uid;
                            onResume();

                        }
                        else {
                            Map<String, Object> queryParams = new HashMap<String, Object>();
                            queryParams.put("reloadFlag", true);
                            tvSeriesHistory = null;
                            isBackFromTvShow = true;
                            GlobalObject.IS_HOME_ONSCREEN = true;
                            GlobalObject.IS_SEASON_ONSCREEN = false;
                            prevUserId = GlobalObject.uid;
                            onResume();
                        }
                        break;
                    }
                    // In the top app, BACK on row 1 asks whether to exit; on other rows it returns
                    // to row 1.
                    if(leftMenu.getSelectedL1() == 1){
                        Utilities.showExitPopup(this, this);
                        break;
                    }
                    else{
                        if (moreMenu != null && moreMenu.isVisible()) {
                            moreMenu.hide();
                        }
                        leftMenu.removeFocus();
                        leftMenu.setSelectedItem(1);
                        leftMenu.setFocus();
                        break;
                    }
                // Menu key: with blocking enabled, offers to block or unblock the current
                // category. Rows 0 and 1, the last row and categories without an id are excluded.
                case KeyEvent.KEYCODE_MENU:
                    if(GlobalObject.ENABLE_BLOCKFEATURE){
                        if (curRootCatIdx != 0 && curRootCatIdx != 1 && curRootCatIdx != rootCats.size() - 1  && Utilities.checknotnull(rootCats.get(curRootCatIdx).id)) {
                            List<String> starOptionitem = new ArrayList<>();
                            if (rootCats.get(curRootCatIdx).blockItem ) {
                                starOptionitem.add(getString(R.string.error10) +" "+rootCats.get(curRootCatIdx).title);
                            } else {
                                starOptionitem.add(getString(R.string.error11) +" "+rootCats.get(curRootCatIdx).title);
                            }
                            if (dialogMenu != null) {
                                dialogMenu = null;
                                dialogMenu = new DialogView(this, starOptionitem);
                            } else {
                                dialogMenu = new DialogView(this, starOptionitem);
                            }
                            dialogMenu.setOnItemStateListener(new DialogView.DialogEventsResponse() {
                                @Override
                                public void dialogOpened() {

                                }

                                @Override
                                public void dialogClosed() {

                                }

                                @Override
                                public void onDialogItemClicked(String item) {
                                    // The choice is read back from the option text; block goes out
                                    // as task 40 and unblock as task 41, and both results relaunch
                                    // the app so the menu is fetched again.
                                    dialogMenu.dismiss();
                                    String queryParams = "&contentType=" + "category" + "&itemId=" + rootCats.get(curRootCatIdx).id;
                                    if (starOptionitem.get(0).contains("Block")) {
                                        final String contListApi = GlobalObject.BLOCK_CONTENT + queryParams;
                                        GlobalObject.dataManagerObj.getData(contListApi, 40, (AsyncTaskListner) selfRef, null);
                                    } else {
                                        final String contListApi = GlobalObject.UNBLOCK_CONTENT + queryParams;
                                        GlobalObject.dataManagerObj.getData(contListApi, 41, (AsyncTaskListner) selfRef, null);
                                    }

                                }


                            });
                            dialogMenu.show();
                        }
                    }
                    keyHandled = false;
                    break;


                default:
                    keyHandled = false;
                    break;

            }
        }

        return keyHandled;

    }

    /**
     * Marks the current category, and the open show if any, as dynamic so the next onResume
     * refreshes them.
     */
    public void setParamToRefresh() {
        rootCats.get(curRootCatIdx).dynamic = "true";
        if (tvSeriesHistory != null) {
            tvSeriesHistory.dynamic = "true";
        }
        refreshUI = true;
    }

    /**
     * Closes the season view. It restores the app header, clears show state, marks the category
     * dynamic and sets isBackFromTvShow, then calls onResume so the category refreshes and the
     * saved grid row and column are reselected.
     */
    public void setBackFromTvShow() {
        // Leaving from the back arrow asks for play-button focus next, unless the show was started
        // from the carousel.
        if (isBackButtonFocused) {
            if (!GlobalObject.isPlayingFromCarousel) {
                GlobalObject.fetchFocusonPlaybutton = true;
            } else {
                GlobalObject.isPlayingFromCarousel = false;
            }
            isBackButtonFocused = false;
        }
        backButtonForShow.setVisibility(View.GONE);
        tvShowTitle.setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.appLogo)).setVisibility(View.VISIBLE);
        GlobalObject.tvShowdeepLinkPressed = false;
        openingTVshowFromDeeplinkng = false;
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("reloadFlag", true);
        rootCats.get(curRootCatIdx).dynamic = "true";
        isBackFromTvShow = true;
        prevUserId = GlobalObject.uid;
        tvSeriesHistory = null;
        GlobalObject.IS_HOME_ONSCREEN = true;
        GlobalObject.IS_SEASON_ONSCREEN = false;
        GlobalObject.isShowDirectlyPlayed = false;
        GlobalObject.backContinueplayconditionhandle = false;
        GlobalObject.episodeSelectedfromCarouselShowresume = false;
        // For a deep-linked show, isFirstLaunch is cleared so onResume's refresh branch runs, and
        // the queue flag is cleared so it does not reload everything.
        if (openingTVshowFromDeeplinkng_newvar) {
            isFirstLaunch = false;
            refreshDataonQueueupdate = false;
        }
        onResume();
    }

    //------------------------------------------------------------------------//
    // Handle incoming data grid events
    //------------------------------------------------------------------------//
    @Override
    public boolean onGridKeyPress(View view, int keyCode, KeyEvent event) {
        boolean keyHandled = false;

        if(event.getAction() == KeyEvent.ACTION_DOWN){
            keyHandled = true;

            switch(keyCode){
                // LEFT stops the carousel and dims its tab. With no show open the menu opens; with
                // one open, focus goes to the back arrow, which becomes focusable only now.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (GlobalObject.IS_CARAOSEL_AVAILABLE) {
                        if (CaraouselCountDown != null) {
                            CaraouselCountDown.cancel();
                        }

                        if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                            }
                        }
                    }
                    GlobalObject.fetchFocusonPlaybutton=false;
                    if(tvSeriesHistory == null) {
                        GlobalObject.showbackfromMedia=false;
                        restoreUI(false, false);
                    }
                    else {
                        backButton.setFocusable(true);
                        dataGrid.removeFocus();
                        backButton.requestFocus();
                        isBackButtonFocused = true;

                    }

                    break;

               // BACK has three cases. A show opened from search results returns to those results.
               // A show opened while a row other than 0 is the category closes through
               // setBackFromTvShow with the shimmer shown. Anything else opens the menu through
               // restoreUI in its search-return mode.
               case KeyEvent.KEYCODE_BACK:

                   if(!Utilities.checkEmptyorNullList(searchedResults) && tvSeriesHistory != null && rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search")){
                       tvSeriesHistory = null;
                       findViewById(R.id.overlay).setVisibility(View.GONE);
                       if(searchedResults.size() == 0){
                           backButtonForShow.setVisibility(View.GONE);
                           leftMenu.setFocus();
                       }
                       else{
                           findViewById(R.id.relative_layout_left_menu).setVisibility(View.VISIBLE);
                           slideLeft(findViewById(R.id.relative_layout_left_menu));
                           backButtonForShow.setVisibility(View.GONE);
                           tvShowTitle.setVisibility(View.GONE);
                           ((ImageView)findViewById(R.id.appLogo)).setVisibility(View.VISIBLE);
                           leftMenu.setFocus();
                           // Take user to data grid
                           dataGrid.setContentData(null, this, curRootCatIdx, searchedResults, false, true, positionfromTVseries, null);
                           dataGrid.show();
                           dataGrid.setFocus();
                       }
                   }
                   else if (tvSeriesHistory != null && GlobalObject.rootCategPosition != 0 && !isFromShowSearch) {

                       GlobalObject.isShimmerOn=true;
                       hideShowShimmer(true, false, false, 10);
                       curRootCatIdx = GlobalObject.rootCategPosition;

                       if(leftMenu != null) {
                           leftMenu.setSelectedItem(curRootCatIdx);
                       }
                       setBackFromTvShow();
                       tvShowTitle.setVisibility(View.GONE);
                       ((ImageView)findViewById(R.id.appLogo)).setVisibility(View.VISIBLE);
                       backButtonForShow.setVisibility(View.GONE);
                   }
                   else {
                       isFromShowSearch = false;
                       tvShowTitle.setVisibility(View.GONE);
                       ((ImageView) findViewById(R.id.appLogo)).setVisibility(View.VISIBLE);
                       // Leaving from the back arrow asks for play-button focus next time, as
                       // setBackFromTvShow does.
                       if (isBackButtonFocused) {
                           if (!GlobalObject.isPlayingFromCarousel) {
                               GlobalObject.fetchFocusonPlaybutton = true;
                           } else {
                               GlobalObject.isPlayingFromCarousel = false;
                           }
                           isBackButtonFocused = false;
                       }

                       backButtonForShow.setVisibility(View.GONE);
                       dataGrid.removeFocus();
                       leftMenu.removeFocus();
                       tvSeriesHistory = null;
                       GlobalObject.showbackfromMedia = false;
                       openingTVshowFromDeeplinkng = false;
                       restoreUI(false, true);

                       // State kept for a show opened from search is cleared once.
                       if (GlobalObject.backfromsearchshow) {
                           GlobalObject.tvShowdeepLinkPressed = false;
                           GlobalObject.backfromsearchshow = false;
                           GlobalObject.backContinueplayconditionhandle=false;
                           GlobalObject.isShowDirectlyPlayed=false;
                       }
                   }



                   break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                   zoomUI();

                   break;

                default:
                    keyHandled = false;
                    break;
            }
        }

        return keyHandled;

    }
    /**
     * Collapses the menu as focus enters the grid. Until leftmenufirsttimeflag is set it always
     * rebuilds the collapsed rows first. After that it rebuilds only when the menu is visible and
     * the grid's focused cell is 0, and slides the icons out when the menu is hidden and the cell
     * is past 0.
     */
    private void zoomUI() {
        if(leftmenufirsttimeflag)
        {
            if(findViewById(R.id.relative_layout_left_menu).getVisibility()==View.VISIBLE){
              if(CustomGridAdapter. curFocusedCellIdx==0) {
                  // initialize the left data before animation.
                  initleftMenu(true);
              }
                slideLeft(findViewById(R.id.relative_layout_left_menu));}
            else {
                slideLeft(findViewById(R.id.relative_layout_left_menu));
                if(CustomGridAdapter.curFocusedCellIdx>0)CustomGridAdapter.slideleft_icons(findViewById(R.id.relative_layout_left_menu));
            }
        }
        else{
            // initialize the left data before animation.
            initleftMenu(true);
            // Take user to data grid
            slideLeft(findViewById(R.id.relative_layout_left_menu));

        }
    }
    /**
     * Opens the menu: it slides from -290 px to 0 over 400 ms, fillAfter keeps it drawn at the
     * end, and the rows are rebuilt in their open form.
     */
    public void slideRight(View view){

        isL1Open = true;

        view.setVisibility(View.VISIBLE);
        view.requestFocus();
        leftMenu.setFocus();
        TranslateAnimation slideRight = new TranslateAnimation(-290, 0, 0,0);
        slideRight.setDuration(400);
        slideRight.setFillAfter(true);

        // update the UI of left menu
        initleftMenu(false);

        view.startAnimation(slideRight);

        if(Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR)){
            // Adds an alpha byte to the menu color, so a six-digit #RRGGBB value is expected:
            // "#1A2B3C" becomes "#E61A2B3C", alpha 230 of 255, about 90 percent opaque.
            String bgColorWithOpacity = CommonVariable.L1_BG_COLOR.replace("#", "#E6");
            String gradientBgColorWithOpacity = CommonVariable.L1_BG_COLOR.replace("#", "#4D");
            ((RelativeLayout) findViewById(R.id.relative_layout_left_menu)).setBackgroundColor(Color.parseColor(bgColorWithOpacity));
        }
    }

    /**
     * Collapses the menu from 0 to -290 px over 500 ms with the collapsed rows and the opaque menu
     * color; selectitemonleftmenuSlide is raised on every collapse.
     */
    public void slideLeft(View view){
        selectitemonleftmenuSlide = true;
        isL1Open = false;

        TranslateAnimation slideLeft = new TranslateAnimation(0, -290, 0,0);
        slideLeft.setDuration(500);
        slideLeft.setFillAfter(true);
        // update the UI of left menu
        initleftMenu(true);

        view.startAnimation(slideLeft);

        if(Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR)){
            ((RelativeLayout) findViewById(R.id.relative_layout_left_menu)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
    }

    //------------------------------------------------------------------------//
    // Restore UI from Video player
    //------------------------------------------------------------------------//
    private void restoreUI(boolean isShowSearch, boolean fromSearchShow) {
        dataGrid.removeFocus();
        if(leftMenu != null) {
            leftMenu.setFocus();
        }

        // Restore layout params
        if(prevLayoutParams != null) {
            findViewById(R.id.grid).setLayoutParams(prevLayoutParams);
        }
        prevLayoutParams = null;
        if(isShowSearch) {
            if(openingTVshowFromDeeplinkng_newvar){
                // initialize the left data before animation.
                initleftMenu(true);

            }
            else {
                // initialize the left data before animation.
                initleftMenu(true);
                //Take user to left menu
                CustomGridAdapter.slideRight_icons(findViewById(R.id.relative_layout_left_menu));
            }
        }

       else if(fromSearchShow){
            slideRight(findViewById(R.id.relative_layout_left_menu));
            // new Handler() binds to the calling thread's looper, here the UI thread.
            new Handler().postDelayed(() -> {
                if(searchMenu != null){
                    slideLeft(findViewById(R.id.relative_layout_left_menu));
                    searchMenu.requestFocus(-1); //taking the focus to the search icon
                }
            }, 200);
        }
        else {
            // Take user to left menu
            if(GlobalObject.rootCategPosition == 0) {
                slideRight(findViewById(R.id.relative_layout_left_menu));
            } else {
                GlobalObject.fetchFocusonPlaybutton=false;
                slideRight(findViewById(R.id.relative_layout_left_menu));
            }
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (dataGrid != null)
			dataGrid.removeAllPlaybacks();
		prevUserId = GlobalObject.uid;

		if ((dialogMenu == null || !dialogMenu.isDialogVisible()) && !GlobalObject.isInAppVoiceSearch)
			GlobalObject.isAlexaClicked = true;
		stopInActivitytimer();
		stopCarousel();
	}


	@Override
	public void onTaskCompleted(int taskId, Object result, Object data, ViewGroup layout, Map params) {
		Utilities.closeProgressDialog(this);
		switch (taskId) {
			// home screen data
			case 1:
				// Task 1, home data. It resets queue and first-selection state, reloads the logo
				// and options icon and shows the shimmer. Then it takes the first matching path:
				// deep-link return, voice search, show deep link, or a reload or child-app switch
				// driven by params.
				refreshDataonQueueupdate=false;
				firstimeSelected = true;
				loadAppLogo();
				loadLeftMenuOptionsIcon();
				GlobalObject.isShimmerOn = true;
				if (openingTVshowFromDeeplinkng) {
					hideShowShimmer(true, true, false, 10);
				} else {
					hideShowShimmer(true, false, false, 10);
				}
				// The first three paths request task 1 again when the result is empty, and keep
				// doing so while it stays empty.
				if (backFromDeepLinking && !backFromrecommended) {
					ArrayList<Object_data> rootCats_list = (ArrayList<Object_data>) result;
					if (!Utilities.checkEmptyorNullList(rootCats_list)) {
						rootCats = new ArrayList<Object_data>();
						rootCats.addAll(rootCats_list);

						GlobalObject.selectedTvShowTitle = "";
						initApp();
						GlobalObject.init(this);
						GlobalObject.BroadcastCapabilities(this);
						backFromDeepLinking = false;

					} else {
						GlobalObject.dataManagerObj.getData("", 1, this);
					}
				} else if (Utilities.checknotnullandBlank(voiceSearchText)){
					ArrayList<Object_data> rootCats_list = (ArrayList<Object_data>) result;
					if (!Utilities.checkEmptyorNullList(rootCats_list)) {
						rootCats = new ArrayList<Object_data>();
						rootCats.addAll(rootCats_list);

						GlobalObject.selectedTvShowTitle = "";
						initApp();
						GlobalObject.init(this);
						GlobalObject.BroadcastCapabilities(this);

					} else {
						GlobalObject.dataManagerObj.getData("", 1, this);
					}
				}else {
					if (openingTVshowFromDeeplinkng) {
						ArrayList<Object_data> rootCats_list = (ArrayList<Object_data>) result;
						if (!Utilities.checkEmptyorNullList(rootCats_list)) {
							rootCats = new ArrayList<Object_data>();
							rootCats.addAll(rootCats_list);
							initApp();
							GlobalObject.init(this);
							GlobalObject.BroadcastCapabilities(this);
							// Once the menu is built, the deep-linked show opens as a dynamic feed
							// with no saved position.
							Object_data details = new Object_data();
							details.url = deepLink_TVSHOW_url;
							deepLink_TVSHOW_url = "";
							details.dynamic = "true";
							tvSeriesClicked(details, -1, -1);
							setBackgroundGradient();

						} else {
							GlobalObject.dataManagerObj.getData("", 1, this);
						}

					} else {
						ArrayList<Object_data> root_list = (ArrayList<Object_data>) result;
						// A plain reload needs a non-empty list and params carrying reloadFlag;
						// isHistApp defaults to true, so no parent is pushed. Without a list or
						// params the shimmer hides, error 6 is shown and the APIs are reset.
						if (!Utilities.checkEmptyorNullList(root_list) && params != null) {

							if (null != params.get("reloadFlag")) {
								reloadFlag = true;
								if (null != params.get("isHistApp"))
									loadChildApp(root_list, params, (boolean) params.get("isHistApp"));
								else
									loadChildApp(root_list, params, true);
							}
						} else {
							hideShowShimmer(false, false, false, 10);
							Utilities.showErrorMsg(6, this);
							GlobalObject.initApis();
						}
					}
				}
				break;

			// recommended row data
			case 30:
				// Task 30, recommended apps: a non-empty list is written to file_reommended_row
				// and the update worker is scheduled once the write completes. A null result
				// cancels every notification this app has posted; an empty list does nothing.
				if (result != null) {
					try {
						ArrayList<Object_data> listRecommendedData = (ArrayList<Object_data>) result;
						if (listRecommendedData.size() > 0) {
							new FileWriter(HomescreenActivity.this, "file_reommended_row", listRecommendedData, new GetDataCallBack() {
								@Override
								public void processResponse(Object resultdata) {
									enableRecommendedRowWorker();
								}
							}).execute();
						}
					} catch (Exception e) {
						Utilities.logDebug(e.getMessage());
					}
				} else {
					NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();
				}

				break;

			// queue list
			case 33:
				// Task 33: the queue list replaces GlobalObject.QueueList; a null result keeps the
				// old list.
				if (result != null) {
					GlobalObject.QueueList = (ArrayList<String>) result;
				}
				break;

			// information dialog
			case 47:

				// Task 47: the first item's description is shown in the information dialog.
				Utilities.closeProgressDialog(this);
				if (result != null) {
					ArrayList<Object_data> hm = (ArrayList<Object_data>) result;
					if (hm.size() > 0) {
						Utilities.showInformationDialog(this, hm.get(0).description);
					}
				}
				break;

			// in-app search results
			case 4:
				// Task 4, search results: an empty list returns focus to the menu; otherwise the
				// results replace searchedResults in place and the grid takes focus on them.
				findViewById(R.id.overlay).setVisibility(View.GONE);
				ArrayList<Object_data> list = (ArrayList<Object_data>) result;
				if (Utilities.checkEmptyorNullList(list)) {
					leftMenu.setFocus();
					return;
				}
				if (searchedResults != null) {
					searchedResults.clear();
				} else {
					searchedResults = new ArrayList<Object_data>();
				}
				searchedResults.addAll(list);
				dataGrid.setContentData(null, this, curRootCatIdx, searchedResults, false, true, positionfromTVseries, null);
				dataGrid.show();
				dataGrid.setFocus();
				break;

			// season data of a TV show
			case 27:
				// Task 27, a show's seasons: the header switches to the show title and back arrow.
				// An empty result shows an alert whose button restarts the app from the splash
				// screen.
				findViewById(R.id.overlay).setVisibility(View.GONE);
				GlobalObject.IS_HOME_ONSCREEN = false;
				GlobalObject.IS_SEASON_ONSCREEN = true;
				backButtonForShow.setVisibility(View.VISIBLE);
				tvShowTitle.setText(GlobalObject.selectedTvShowTitle);
				tvShowTitle.setVisibility(View.VISIBLE);
				ImageView appLogo = findViewById(R.id.appLogo);
				appLogo.setVisibility(View.GONE);

				ArrayList<Object_data> temptvSeriesData = (ArrayList<Object_data>) result;
				if (Utilities.checkEmptyorNullList(temptvSeriesData)) {
					hideShowShimmer(false, false, false, 10);
					Utilities.showAlert_(this, getString(R.string.alert), getString(R.string.error6), getString(R.string.gotoapp), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent a = new Intent(HomescreenActivity.this, SplashActivity.class);
							a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(a);
							finish();

						}
					});
					return;
				} else {
					if (tvSeriesData != null) {
						tvSeriesData.clear();
					} else {
						tvSeriesData = new ArrayList<Object_data>();

					}
					tvSeriesData.addAll(temptvSeriesData);
					// A saved column of 20 or more asks the row's feed for enough results to
					// include it: column 24 on row 2 appends "&max-results=25" to row 2's feed
					// URL. A row index past the end falls back to row 0.
					if (columnPositionInTVshow > 19) {
						if (rowPositionInTVshow >= tvSeriesData.size()) {
							rowPositionInTVshow = 0;
						}
						Object_data rowdata = tvSeriesData.get(rowPositionInTVshow);
						rowdata.url = rowdata.url + "&max-results=" + (columnPositionInTVshow + 1);
						tvSeriesData.set(rowPositionInTVshow, rowdata);
					}
					Map positionMap = new HashMap();
					positionMap.put("subCatIdx", rowPositionInTVshow);
					positionMap.put("vodIdx", columnPositionInTVshow);
					// The preselection is used once; the next show opens at row 0, column 0.
					rowPositionInTVshow = 0;
					columnPositionInTVshow = 0;
					findViewById(R.id.header_content).setVisibility(View.INVISIBLE);

					dataGrid.setContentData(null, this, curRootCatIdx, tvSeriesData, true, false, 0, positionMap);
					dataGrid.show();

					// The overlay reuses the image setBackgroundGradient last chose.
					if (GlobalObject.HERO_GRADIENT_IMAGE != null && !GlobalObject.HERO_GRADIENT_IMAGE.equalsIgnoreCase("")) {
						if(!this.isDestroyed()){
							Glide.with(this).load(GlobalObject.HERO_GRADIENT_IMAGE).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.home_screen_bg_new).into(overLayImage);
						}
					} else {
						overLayImage.setImageResource(R.drawable.home_screen_bg_new);
					}
				}
				break;

			// Amazon login
			case 12:

				// Task 12, Amazon-account login. "true" reloads home data at row 0 and, when the
				// login came from the player menu, updates that menu. Otherwise the player menu
				// gets the message, or a message is shown here and focus returns to the menu.
				if (result == null) {
					Utilities.showErrorMsg(3, this);
					return;
				}
				String loginResultan = (String) result;

				if (loginResultan.equalsIgnoreCase("true")) {

					amazonLoinclick = false;
					if (PlayerMenu.LOGINAMAZON_PLAYER) {
						PlayerMenu.LOGINAMAZON_PLAYER = false;
						PlayerMenu.updateMenu_AmazonLogin("");
					}


					Map<String, Object> mapp = new HashMap<>();
					curRootCatIdx = 0;
					mapp.put("reloadFlag", (boolean) true);
					GlobalObject.dataManagerObj.getData("", 1, this, mapp);
				} else {
					if (PlayerMenu.LOGINAMAZON_PLAYER) {
						PlayerMenu.LOGINAMAZON_PLAYER = false;
						amazonLoinclick = false;
						PlayerMenu.updateMenu_AmazonLogin(GlobalObject.loginMsg);
					} else {
						Utilities.closeProgressDialog(this);
						if (GlobalObject.loginMsg.length() > 0) {
							// A failed login started from the Amazon button shows a fixed error
							// string instead of the server message.
							if(amazonLoinclick){
								Utilities.showMsg(getString(R.string.error3), this);
							}else{
								Utilities.showMsg(GlobalObject.loginMsg, this);
							}
							amazonLoinclick = false;
						}
						leftMenu.setFocus();
						findViewById(R.id.overlay).setVisibility(View.GONE);
					}
				}

				break;

			// Amazon logout
			case 13:
				// Task 13, logout: "true" reloads home data at row 0; otherwise error 6 is shown
				// for a non-empty reply. A null reply returns before the sign-out below.
				if (result == null) {
					Utilities.showErrorMsg(3, this);
					return;
				}
				Utilities.closeProgressDialog(this);
				String resultAmazon = (String) result;
				if (resultAmazon.equalsIgnoreCase("true")) {

					Map<String, Object> map = new HashMap<>();
					curRootCatIdx = 0;
					map.put("reloadFlag", (boolean) true);
					GlobalObject.dataManagerObj.getData("", 1, this, map);

				} else {
					if (resultAmazon.length() > 0) {
						Utilities.showErrorMsg(6, this);
					}
					leftMenu.setFocus();
					findViewById(R.id.overlay).setVisibility(View.GONE);
				}

				// Login with Amazon sign-out runs whatever the server replied, and its outcome is
				// only logged.
				AuthorizationManager
						.signOut(HomescreenActivity.this, new Listener<Void, AuthError>() {
							@Override
							public void onSuccess(final Void payload) {
								Utilities.logDebug(String.valueOf(payload));

							}

							@Override
							public void onError(final AuthError ae) {
								Utilities.logDebug(ae.toString());
							}
						});

				break;

			// user login
			case 17:
				// Task 17, registration. During an Amazon login a non-empty reply is followed by a
				// login with the same email and the password registerAmazonData built, name plus
				// the loginpwd string; otherwise the reply is shown. A non-zero uid then reloads
				// home data at row 0.
				if (result == null) {
					Utilities.showErrorMsg(3, this);
					return;
				}
				Utilities.closeProgressDialog(this);
				String loginResult = (String) result;
				if (loginResult.length() > 0) {
					if (amazonLoinclick) {
						loginAmazonData(this, GlobalObject.uemail, GlobalObject.uname + getString(R.string.loginpwd), this);
					} else {
						Utilities.showMsg(loginResult, this);
					}
				}
				if (GlobalObject.uid != 0) {
					curRootCatIdx = 0;
					Map<String, Object> reloadMap = new HashMap<>();
					reloadMap.put("reloadFlag", (boolean) true);
					GlobalObject.dataManagerObj.getData("", 1, this, reloadMap);
				} else {
					leftMenu.setFocus();
					findViewById(R.id.overlay).setVisibility(View.GONE);
				}
				break;

			// Task 25 only restores menu focus and hides the overlay.
			case 25:
				leftMenu.setFocus();
				findViewById(R.id.overlay).setVisibility(View.GONE);
				break;

			// Block and unblock results restart the app so the changed menu is fetched again.
			case 40:
			case 41:
				relaunchAppwithSelectedL1();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0 && resultCode == RESULT_OK && intent != null) {
			try {
				backfromMediaPlayer = true;
				int gridPosition = intent.getIntExtra("vodIdx", 0);
				lastCarouselClickedPosition=intent.getIntExtra("vodIdx", 0);
				if (GlobalObject.isShowClickedInMLP && GlobalObject.isMLPCLICKEDBACKPress) {
					positionfromTVseries = GlobalObject.MLPItemposition;
				} else {
					positionfromTVseries = intent.getIntExtra("saveTVShowPostionHome", -1);
				}

				// The grid position is left alone when the movie was started from the carousel.
				if (!GlobalObject.movieplayedfromcarousel) {
					dataGrid.updateGridPosition(gridPosition);
				}
				if (intent.hasExtra("showtvshow")) {
					Object_data vodItem = (Object_data) intent.getSerializableExtra("showtvshow");
					int homerowPosition = intent.getIntExtra("homerow", 0);
					CustomGridAdapter.saveTVShowPostionHome = gridPosition;
					tvSeriesClicked(vodItem, gridPosition, homerowPosition);
				}
			} catch (Exception e) {
				Utilities.logDebug(e.getMessage());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", false);
		if (!GlobalObject.isAlexaClicked) {
			GlobalObject.onStopHandle = true;
			try {
				if (requestContext != null) {
					if (GlobalObject.enableLogin) {
						requestContext.onResume();
					}
				}
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				Utilities.logDebug(e.getMessage());
			}
			try {

				if (!isFirstLaunch) {
					// Without the queue flag the reload is marked isHistApp and goes back to row
					// 0; with it, the current row is kept. Task 1 clears the queue flag.
					if (prevUserId != GlobalObject.uid || refreshDataonLogin || refreshDataonQueueupdate){
						refreshDataonLogin = false;
						Map<String, Object> task = new HashMap<>();
						task.put("reloadFlag", (boolean) true);
						if(!refreshDataonQueueupdate){
							task.put("isHistApp", (boolean) true);
							refreshDataonQueueupdate =false;
							curRootCatIdx = 0;
						}
						GlobalObject.dataManagerObj.getData("", 1, this, task);

					} else {
							// Only categories marked dynamic are refreshed; setParamToRefresh and
							// setBackFromTvShow mark them.
							if (rootCats.get(curRootCatIdx).dynamic.equalsIgnoreCase("true")) {
								if (tvSeriesHistory != null) {
									// An open show is refreshed as task 27, except right after the
									// player returns, when the flag is just consumed.
									if (backfromMediaPlayer) {
										backfromMediaPlayer = false;
									} else {
										dataGrid.refreshData(tvSeriesHistory, 27, false, null);
									}
								} else {

									// Back from a show: the saved row and column go to the grid as
									// subCatIdx and vodIdx and are then reset to -1.
									if (isBackFromTvShow) {
										Map gridTask = new HashMap<>();
										gridTask.put("subCatIdx", rowPositionSaveForback);
										gridTask.put("vodIdx", positionfromTVseries);

										rowPositionSaveForback = -1;
										positionfromTVseries = -1;
										isBackFromTvShow = false;
										GlobalObject.backfromSeasonpagemixedcontent = true;
										// A show closed after a carousel play or a contentID deep
										// link reselects a menu row on the next focus event: row 1
										// after a deep link, else the row recorded in
										// carouselBackPostion when the show was played.
										if (isFromCaraousel || seasongridopenviadeeplink) {

											if (seasongridopenviadeeplink) {

												selectsscreenPosition = "1";
												seasongridopenviadeeplink = false;

											} else {
												selectsscreenPosition = "" + GlobalObject.carouselBackPostion;

											}
											isSelectScreenValueAssigned = false;
											isFromCaraousel = false;
										}
										GlobalObject.isMLPCLICKEDBACKPress = false;
										GlobalObject.isShowClickedInMLP = false;

										dataGrid.refreshData(rootCats.get(curRootCatIdx), 0, true, gridTask);
										// After a search-opened show the menu stays hidden;
										// otherwise a hidden menu slides its icons back in.
										if (isBackFromTvShowSearch) {
											isBackFromTvShowSearch = false;


										} else if (findViewById(R.id.relative_layout_left_menu).getVisibility() == View.INVISIBLE || findViewById(R.id.relative_layout_left_menu).getVisibility() == View.GONE) {
											CustomGridAdapter.slideRight_icons(findViewById(R.id.relative_layout_left_menu));

										}
									} else if (backfromMediaPlayer) {

										// Back from a carousel movie: the pager returns to the
										// played item, its tab is underlined in the focus color,
										// and auto-advance restarts.
										if (GlobalObject.movieplayedfromcarousel) {
											if(!Utilities.checkEmptyorNullList(caraouseldata)) {
												if((tabLayout!=null)) {
													if(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
														if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
															tabLayout.getTabAt(lastCarouselClickedPosition).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
															Drawable mDrawable = AppCompatResources.getDrawable(this, R.drawable.baseline_horizontal_rule_24);
															Drawable wrapDrawable = DrawableCompat.wrap(mDrawable);
															DrawableCompat.setTint(wrapDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
															page.setCurrentItem(lastCarouselClickedPosition);
															tabLayout.getTabAt(lastCarouselClickedPosition).view.setBackground(wrapDrawable);
														}
													}
												}
											}
											startCaraousel();
										} else {
											GlobalObject.movieplayedfromcarousel = false;
										}
										backfromMediaPlayer = false;

									} else {
										// The search category is not refreshed, so its results
										// stay.
										if (!rootCats.get(curRootCatIdx).title.equalsIgnoreCase("Search"))
											dataGrid.refreshData(rootCats.get(curRootCatIdx), 0, false, null);
									}
								}
							}

					}
				}
			} catch (Exception e) {
				// Any failure while refreshing shows an alert whose button restarts the app from
				// the splash screen.
				FirebaseCrashlytics.getInstance().recordException(e);
				hideShowShimmer(false, false, false, 10);
				Utilities.showAlert_(this, getString(R.string.alert), getString(R.string.error6), getString(R.string.gotoapp), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent a = new Intent(HomescreenActivity.this, SplashActivity.class);
						a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(a);
						finish();

					}
				});

			}


		} else {
			// After a stop or pause the flag is only cleared; no data is refreshed.
			GlobalObject.isAlexaClicked = false;
			GlobalObject.onStopHandle = true;
			if(GlobalObject.IS_CARAOSEL_AVAILABLE){
				startCaraousel();
			}
		}
	}

    /**
     * Fetches the Login with Amazon profile after authorization and registers a site account from
     * its email. Both outcomes are posted to the UI thread because they show dialogs and start
     * requests that update views. A failed fetch logs the site session out as task 13 and asks the
     * user to log in again.
     */
    private void fetchUserProfile() {
        User.fetch(this, new Listener<User, AuthError>() {
            @Override
            public void onSuccess(final User user) {
                final String email = user.getUserEmail();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        registerAmazonData(HomescreenActivity.this, Utilities.getUserNameFromEmail(email), email, HomescreenActivity.this);
                    }
                });
            }

            @Override
            public void onError(AuthError ae) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String urlFetchUser = GlobalObject.LOGOUT_URL + "&session-id=" + GlobalObject.sessionId + "&uid=" + GlobalObject.uid;
                        Utilities.showProgressDialog(HomescreenActivity.this);
                        GlobalObject.dataManagerObj.getData(urlFetchUser, 13, HomescreenActivity.this);

                        Toast updatedToast = Toast.makeText(HomescreenActivity.this, "Error retrieving profile information.\nPlease log in again", Toast.LENGTH_LONG);
                        updatedToast.setGravity(Gravity.CENTER, 0, 0);
                        updatedToast.show();
                    }
                });
            }
        });
    }

    /**
     * @param acontext    : context
     * @param auserEmail  : user email
     * @param aPassword   : password
     * @param asyncCaller : Caller object
     *                    purpose of the method is to login a registered user
     */
    public void loginAmazonData(Context acontext, String auserEmail, String aPassword, AsyncTaskListner asyncCaller) {

        if (auserEmail.length() != 0 && aPassword.length() != 0) {

            String aLoginUrl = GlobalObject.LOGIN_URL;

            String aUrlParameters = "";

            try {

                aUrlParameters = URLEncoder.encode("user", "UTF-8")
                        + "="
                        + URLEncoder.encode(auserEmail, "UTF-8");

                aUrlParameters += "&"
                        + URLEncoder.encode("pass",
                        "UTF-8")
                        + "="
                        + URLEncoder
                        .encode(aPassword,
                                "UTF-8");

                aUrlParameters += "&login_type=amazon";
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java runtime must support, so this catch is not
                // expected to run.
                Utilities.logDebug(e.getMessage());
            }


            Utilities.showProgressDialog(acontext);
            GlobalObject.dataManagerObj.getDataFromPost(aLoginUrl, aUrlParameters, 12, asyncCaller);


        } else {
            GlobalObject.uname = "Guest";
            Utilities.showErrorMsg(5, acontext);
        }


    }

    /**
     * @param acontext    : context
     * @param auserName   : short name of the user
     * @param auserEmail  : user email
     * @param asyncCaller : Caller object
     *                    purpose of the method is to register a user
     */
    public void registerAmazonData(Context acontext, String auserName, String auserEmail, AsyncTaskListner asyncCaller) {

        String password = auserName + getString(R.string.loginpwd);

        Random random = new Random();
        // nextInt(900) + 100 gives 100 to 999, and spaces are removed afterwards: a name of "tv
        // fan" with 417 becomes "tvfan_417". The suffix alone is four characters, so the username
        // is never empty.
        String uname = auserName + "_" + (random.nextInt(900) + 100);

        String username = uname.replaceAll("\\s", "");

        if (username.length() != 0 && password.length() != 0 && auserEmail.length() != 0) {
            GlobalObject.uname = auserName;
            GlobalObject.uemail = auserEmail;
            // An invalid email shows error 9 and completes task 17 with an empty reply, which
            // shows no message and, with no uid, returns focus to the menu.
            if (!Utilities.validateEmail(auserEmail)) {
                Utilities.showErrorMsg(9, acontext);
                asyncCaller.onTaskCompleted(17, "", null, null, null);
                return;
            }
            String aRegisterUrl = GlobalObject.REGISTER_URL;


            String aUrlParameters = "";

            try {

                aUrlParameters = URLEncoder.encode("username", "UTF-8")
                        + "="
                        + URLEncoder.encode(username, "UTF-8");

                aUrlParameters += "&"
                        + URLEncoder.encode("password", "UTF-8")
                        + "="
                        + URLEncoder.encode(password, "UTF-8");

                aUrlParameters += "&"
                        + URLEncoder.encode("emailid", "UTF-8")
                        + "="
                        + URLEncoder.encode(auserEmail, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Utilities.logDebug(e.getMessage());
            }

            Utilities.showProgressDialog(acontext);
            GlobalObject.dataManagerObj.getDataFromPost(aRegisterUrl, aUrlParameters, 17, asyncCaller);


        } else {
            GlobalObject.uname = "Guest";
            Utilities.showErrorMsg(5, acontext);
            asyncCaller.onTaskCompleted(17, "", null, null, null);
        }

    }

    /**
     * Load app logo using Glide
     */
    private void loadAppLogo() {

        if (Utilities.checknotnull(GlobalObject.HEADER_LOGO) && !GlobalObject.HEADER_LOGO.trim().equals("")) {
            Utilities.loadImage_Glide(this, GlobalObject.HEADER_LOGO, "", (ImageView) findViewById(R.id.appLogo), false, 0, 0, false);
        } else {
            ((ImageView) findViewById(R.id.appLogo)).setImageResource(R.drawable.in_app_logo);
        }
        if (Utilities.checknotnull(GlobalObject.HEADER_LOGO) && !GlobalObject.HEADER_LOGO.trim().equals("")) {
            Utilities.loadImage_Glide(this, GlobalObject.HEADER_LOGO, "", (ImageView) findViewById(R.id.appLogo_midcarousel), false, 0, 0, false);
        } else {
            ((ImageView) findViewById(R.id.appLogo_midcarousel)).setImageResource(R.drawable.in_app_logo);
        }
    }

    /**
     * Loads the options icon into both option image views, falling back to the built-in icon, then
     * forces a new layout and redraw.
     */
    private void loadLeftMenuOptionsIcon() {

        if (Utilities.checknotnullandBlank(GlobalObject.OPTIONS_ICON_NORMAL_URL)) {
            Utilities.loadImage_Glide(this, GlobalObject.OPTIONS_ICON_NORMAL_URL, "", optionsLeftImageView, false, 0, 0, false);
            Utilities.loadImage_Glide(this, GlobalObject.OPTIONS_ICON_NORMAL_URL, "", optionsSubImageView, false, 0, 0, false);

        } else {
            optionsLeftImageView.setImageResource(R.drawable.hamburder_options_normal);
            optionsSubImageView.setImageResource(R.drawable.hamburder_options_normal);
        }

        optionsLeftImageView.requestLayout();
        optionsLeftImageView.invalidate();
        optionsSubImageView.requestLayout();
        optionsSubImageView.invalidate();

    }

    /**
     * Schedules UpdateRecommendationsService once, 20 seconds from now, through WorkManager; each
     * call enqueues a separate request, and failures go to Crashlytics.
     */
    private void enableRecommendedRowWorker(){
        try{
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UpdateRecommendationsService.class)
                    .setInitialDelay(20, TimeUnit.SECONDS)
                    .build();

            WorkManager.getInstance(this).enqueue(workRequest);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sizes the header title and description. Both branches give them the same width, WRAP_CONTENT
     * height and pixel margins; they differ in whether the header image shows and which overlay
     * loads, skipped on the search row. The title keeps two lines and the description three,
     * ellipsized.
     */
    private void topRightImageUI() {
        LinearLayout.LayoutParams linearParamsTitle = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        LinearLayout.LayoutParams descriptionParam = (LinearLayout.LayoutParams) descriptionText.getLayoutParams();

        if (GlobalObject.TOPRIGHT_IMAGE) {
            headerImage.setVisibility(View.VISIBLE);

            if (rootCats.get(curRootCatIdx).bg_image != null && !rootCats.get(curRootCatIdx).bg_image.equalsIgnoreCase("") && !rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search")) {
                if (!isDestroyed()) {
                    Glide.with(this).load(rootCats.get(curRootCatIdx).bg_image)

                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.home_screen_bg_new)
                            .into(overLayImage);
                }
            } else if (!isDestroyed() && GlobalObject.DEFAULT_GRADIENT_IMAGE != null && !GlobalObject.DEFAULT_GRADIENT_IMAGE.equalsIgnoreCase("") && !rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search")) {
                Glide.with(this).load(GlobalObject.DEFAULT_GRADIENT_IMAGE)

                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.home_screen_bg_new)
                        .into(overLayImage);
            } else {
                if (!rootCats.get(curRootCatIdx).title.equalsIgnoreCase("search"))
                    overLayImage.setImageResource(R.drawable.home_screen_bg_new);
            }

            linearParamsTitle.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            linearParamsTitle.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearParamsTitle.rightMargin = 100;
            linearParamsTitle.bottomMargin = 5;

            descriptionParam.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            descriptionParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            descriptionParam.rightMargin = 100;
            descriptionParam.topMargin = 5;
        } else {
            headerImage.setVisibility(View.GONE);

            linearParamsTitle.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            linearParamsTitle.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearParamsTitle.rightMargin = 100;
            linearParamsTitle.bottomMargin = 5;

            descriptionParam.width = (int) getResources().getDimension(R.dimen.homescreendescriptionarea);
            descriptionParam.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            descriptionParam.rightMargin = 100;
            descriptionParam.topMargin = 5;

        }

        titleText.setMaxLines(2);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLayoutParams(linearParamsTitle);

        descriptionText.setLines(3);
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);

        descriptionText.setLayoutParams(descriptionParam);

    }

    /**
     * Restarts from the splash screen in a cleared task and ends this screen.
     */
    private void relaunchAppwithSelectedL1(){

        Intent i = new Intent(HomescreenActivity.this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();

    }


    @Override
    protected void onStop() {
        super.onStop();
        if (!GlobalObject.isInAppVoiceSearch) {
            Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", true);
            GlobalObject.isAlexaClicked = true;
        } else {
            GlobalObject.isInAppVoiceSearch = false;
        }
        GlobalObject.onStopHandle = false;
        // Remove all grid playbacks
        if (dataGrid != null) {
            dataGrid.removeAllPlaybacks();
        }
        stopInActivitytimer();
        stopCarousel();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (!isFinishing()) {
            stopInActivitytimer();
            startInactivityTimer();
        }
    }

    public void stopInActivitytimer() {
        if (inactivityCountdown != null)
            inactivityCountdown.cancel();
    }

    /**
     * The old countdown is cancelled before a new one starts, so only one runs at a time.
     */
    public void startInactivityTimer() {
        if (inactivityCountdown != null) {
            inactivityCountdown.cancel();
            inactivityCountdown = null;
        }

        // Restart from the splash screen after 7 hours without user interaction
        inactivityCountdown = new CountDownTimer(25200000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                Intent restartIntent = new Intent(HomescreenActivity.this, SplashActivity.class);
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
                finish();
            }
        }.start();
    }

    @Override
    public boolean onMoreMenuKeyPress(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            CustomTextView aTxtView = (CustomTextView) view.findViewById(R.id.more_text);
            Utilities.logDebug("setOnKeyListener keyCode" + keyCode + " keyEvent" + event.getAction());
            switch (keyCode) {

                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {

                    switch (aTxtView.getText().toString()) {
                        case "About us":
                            Utilities.showWebView(this, GlobalObject.host("https://www.videoapp.example") + "/about-us.html");
                            break;
                        case "Terms & Conditions":
                            Utilities.showWebView(this, GlobalObject.host("https://www.videoapp.example") + "/terms.html");
                            break;
                        case "Privacy policy":
                            Utilities.showWebView(this, GlobalObject.host("https://www.videoapp.example") + "/privacy.html");
                            break;
                        case "Do not sell my info":
                            Utilities.showWebView(this, GlobalObject.host("https://www.videoapp.example") + "/privacy#do_not_sell");
                            break;

                        case "Information":
                            // Information builds an about-page request carrying the site, auth
                            // token and device id, answered as task 47.
                            String SettingsURL = GlobalObject.host("https://api.videoapp.example") + "/recipes.php?searchType=about&keys=1&appId="
                                    + "7" + "&siteId=" + GlobalObject.siteId + "&auth-token=" +
                                    GlobalObject.auth_token + "&version=sv6.0&deviceId=" + GlobalObject.deviceId + "&session-id=&sort_type=&gridstyle=two-row-flat-landscape-custom&dltype=&akp=-1";

                            Map<String, Object> bundle = new HashMap<>();
                            bundle.put("reloadFlag",false);
                            GlobalObject.dataManagerObj.getData(SettingsURL, 47, this,bundle);
                            Utilities.showProgressDialog(this);
                            break;
                        case "Clear Recently Watched":
                            // The clear request goes out as task 32 with no listener, so its reply
                            // is ignored; the rows are removed locally and the toast shown without
                            // waiting.
                            Utilities.showProgressDialog(HomescreenActivity.this);
                            GlobalObject.dataManagerObj.getData(GlobalObject.CLEAR_RECENTHISTORY, 32, null);
                            Map<String, Object> slideMetrics = new HashMap<>();
                            slideMetrics.put("type", "userPressedOnConfirmClearHistoryButton");
                            Utilities.logUserAction(null, slideMetrics);
                            Utilities.closeProgressDialog(HomescreenActivity.this);
                            Utilities.showToast("Recently watched row has been cleared.", this);
                            GlobalObject.dataManagerObj.RemoveRecentlyWatchedRows();
                            break;

                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {

                    // LEFT opens the menu only from Clear Recently Watched and Privacy policy;
                    // other rows return false so the framework moves focus.
                    if (aTxtView.getText().toString().equalsIgnoreCase("Clear Recently Watched") || aTxtView.getText().toString().equalsIgnoreCase("Privacy policy")) {
                        menuOpenFromMore = true;
                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        focusLeftmenu();
                        selectitemonleftmenuSlide = true;
                    } else {
                        return false;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {

                    // DOWN is swallowed on the three rows named here, keeping focus inside the
                    // menu; other rows let the framework move down.
                    String cText = aTxtView.getText().toString().toLowerCase();
                    if (cText.equalsIgnoreCase("privacy policy")) {
                        return true;
                    } else if (cText.equalsIgnoreCase("terms & conditions")) {
                        return true;
                    } else if (cText.equalsIgnoreCase("do not sell my info")) {
                        return true;
                    } else {
                        return false;
                    }
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {


                    return false;

                }

                case KeyEvent.KEYCODE_DPAD_UP:
                    return false;
                case KeyEvent.KEYCODE_BACK:

                {
                    // BACK opens the menu with menuOpenFromMore set, so the more menu stays
                    // visible behind it.
                    menuOpenFromMore = true;
                    slideRight(findViewById(R.id.relative_layout_left_menu));
                    focusLeftmenu();
                    selectitemonleftmenuSlide = true;
                    break;
                }

                default:
                    break;
            }
        }
        return true;
    }

    public boolean isSearchMenuSelected() {

        // Row 0 is the search row.
        if (curRootCatIdx == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean onSearchMenuKeyPress(View view, int keyCode, KeyEvent event, int pos) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            TextView aTxtView = (TextView) view.findViewById(R.id.txtInput);
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {

                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {

                    // LEFT from the suggestion list always leaves search.
                    if (view.getId() == R.id.ll_suggestion) {
                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        selectitemonleftmenuSlide = true;
                        searchMenu.removedFocus();
                        focusLeftmenu();
                        isSearchExit = true;
                    } else if (view.getId() == R.id.imagelayout || view.getId() == R.id.btnSpace || view.getId() == R.id.btnBackSpace) {
                        //can not go left from searchbar;
                        return false;
                    } else if (view.getId() == R.id.btnDelete || view.getId() == R.id.btnSpace || view.getId() == R.id.btnBackSpace) {
                        // btnSpace and btnBackSpace are caught by the previous branch, so only
                        // btnDelete reaches this one.
                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        selectitemonleftmenuSlide = true;
                        if (searchMenu != null) {
                            searchMenu.removedFocus();
                        }
                        focusLeftmenu();
                        isSearchExit = true;
                    } else if (!aTxtView.getText().toString().equalsIgnoreCase("a") && !aTxtView.getText().toString().equalsIgnoreCase("g")
                            && !aTxtView.getText().toString().equalsIgnoreCase("m") && !aTxtView.getText().toString().equalsIgnoreCase("s")
                            && !aTxtView.getText().toString().equalsIgnoreCase("y") && !aTxtView.getText().toString().equalsIgnoreCase("4")) {
                        // only keys in the leftmost keyboard column leave the search menu
                        return false;
                    } else {

                        slideRight(findViewById(R.id.relative_layout_left_menu));
                        selectitemonleftmenuSlide = true;
                        if (searchMenu != null) {
                            searchMenu.removedFocus();
                        }
                        focusLeftmenu();
                        isSearchExit = true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    return false;
                }

                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    return false;

                }

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return false;

                case KeyEvent.KEYCODE_BACK: {
                    // BACK leaves search the same way LEFT does from the left edge.
                    slideRight(findViewById(R.id.relative_layout_left_menu));
                    selectitemonleftmenuSlide = true;
                    if (searchMenu != null) {
                        searchMenu.removedFocus();
                    }
                    focusLeftmenu();
                    isSearchExit = true;
                    break;
                }

                default:
                    break;
            }
        }


        return true;
    }

    /**
     * Plays a show without opening its seasons: fetches the show feed, takes channels."1".feed
     * from it and hands that URL to getEpisodesList. A null body, a missing key, an empty URL or a
     * failed call stop silently.
     */
    public void directPlayOfTvShow(Object_data show_node, int pos, String searchPlayListUrl, boolean isFromCarousel){

        Call<JsonObject> call = GlobalObject.apiInterface.fetchDataFromUrl(show_node.url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject data = response.body();
                if (data == null) {
                    return;
                }
                if (data.has("channels")){
                    JsonObject channels = data.getAsJsonObject("channels");
                    if (channels.has("1")){

                        JsonObject channelsObj1 = channels.getAsJsonObject("1");
                        String url = Utilities.getNullAsEmptyString(channelsObj1.get("feed"));
                        if (!url.isEmpty()){
                            getEpisodesList(url,show_node,pos,searchPlayListUrl,isFromCarousel);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }

    /**
     * Fetches the episode feed, parses it with parseVods and passes the list to
     * sendEpisodeDataAsDeeplink; a failed call, null body or null parse stops here.
     */
    public void getEpisodesList(String url, Object_data show_node, int pos, String searchPlayListUrl, boolean isFromCarousel){


        Call<JsonObject> call = GlobalObject.apiInterface.fetchDataFromUrl(url);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject data = response.body();
                if (data == null) {
                    return;
                }

                ArrayList<Object_data> seasonsJSONArray  = parserObj.parseVods(data.toString(), true);
                if (seasonsJSONArray != null) {
                    sendEpisodeDataAsDeeplink(seasonsJSONArray, show_node, pos, searchPlayListUrl, url, isFromCarousel);
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }

    /**
     * Writes the episodes to file_playlist_row and, once written, writes the next-playlist file
     * (carousel items or search results) and starts the player in a cleared task, flagged as a
     * directly played show.
     */
    public void sendEpisodeDataAsDeeplink(ArrayList<Object_data> rowData, final Object_data selecteditem, final int screenPosition, final String screenType, final String screenUrl, boolean IsFromCarousel) {
        GlobalObject.tvShowdeepLinkPressed = true;
        FileWriter fileWriter = new FileWriter(HomescreenActivity.this, "file_playlist_row", rowData, result -> {
            try {
                new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", IsFromCarousel ? caraouseldata : GlobalObject.searchResultList).execute();
                Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                Intent intent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("currentrowposition", 0);
                intent.putExtra("saveRowPostionHome", 0);
                intent.putExtra("saveTVShowPostionHome", screenPosition);
                intent.putExtra("loadedCategoryUrl", screenUrl);
                intent.putExtra("curPosition", 0);
                intent.putExtra("isTVSHOW", true);
                intent.putExtra("isDeepLinkEnabled", false);
                if (!IsFromCarousel)
                    intent.putExtra("isFromShowSearch", true);
                else
                    intent.putExtra("isFromCaraousel", true);
                intent.putExtra("IsShowDirectlyPlayed", true);

                // nodeId is used as the show id unless it is blank or "0".
                if (Utilities.checknotnullandBlank(selecteditem.nodeId) && !selecteditem.nodeId.equals("0"))
                    intent.putExtra("tvshowID", selecteditem.nodeId);
                else
                    intent.putExtra("tvshowID", selecteditem.id);

                GlobalObject.IS_HOME_ONSCREEN = false;
                GlobalObject.IS_SEASON_ONSCREEN = true;
                GlobalObject.lastDirectShowPlayposition = screenPosition;
                GlobalObject.isShowDirectlyPlayed = true;
                // Remembers the current row so the return can reselect it.
                GlobalObject.carouselBackPostion = curRootCatIdx;
                HomescreenActivity.this.startActivity(intent);
            } catch (Exception e) {
                Utilities.logDebug(e.getMessage());

            }
        });
        fileWriter.execute();
    }


    /**
     * Controls the loading shimmer. flag true shows it (horizontalFlag true hides its menu column)
     * and schedules an auto-hide; timeFlag true only schedules a hide after time ms; otherwise it
     * hides now. (true, true, false, 10) hides the menu column, shows the frame and hides it 12000
     * ms later, since time is ignored when flag is true.
     */
    public void hideShowShimmer(boolean flag, boolean horizontalFlag, boolean timeFlag, long time) {
        try {
            if (!GlobalObject.DISABLESHIMMER) {
                if (flag) {
                    if (horizontalFlag) {
                        if (GlobalObject.gridstyle != null && !GlobalObject.gridstyle.isEmpty() && GlobalObject.gridstyle.equals("flat-movie"))
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).findViewById(R.id.menu_shimmer_vertical).setVisibility(View.GONE);
                        else
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).findViewById(R.id.menu_shimmer_horizontal).setVisibility(View.GONE);
                    } else {
                        if (GlobalObject.gridstyle != null && !GlobalObject.gridstyle.isEmpty() && GlobalObject.gridstyle.equals("flat-movie"))
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).findViewById(R.id.menu_shimmer_vertical).setVisibility(View.VISIBLE);
                        else
                            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).findViewById(R.id.menu_shimmer_horizontal).setVisibility(View.VISIBLE);
                    }

                }
                if (flag) {
                    findViewById(R.id.home_shimmer_frame).setVisibility(View.VISIBLE);
                    GlobalObject.isShimmerOn = true;
                    // Hide the shimmer again after a timeout in case loading never finishes
                    hideShowShimmer(false, false, true, 12000);
                } else if (timeFlag) {
                    // Any earlier timed hide is dropped, so only the latest delay counts.
                    if (shimmerTimeHandler != null) {
                        shimmerTimeHandler.removeCallbacksAndMessages(null);
                        shimmerTimeHandler = null;
                    }
                    shimmerTimeHandler = new Handler(Looper.getMainLooper());
                    shimmerTimeHandler.postDelayed(() -> {
                        if (findViewById(R.id.home_shimmer_frame).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.home_shimmer_frame).setVisibility(View.GONE);
                            GlobalObject.isShimmerOn = false;
                        }
                    }, time);

                } else {
                    if (findViewById(R.id.home_shimmer_frame).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.home_shimmer_frame).setVisibility(View.GONE);
                        GlobalObject.isShimmerOn = false;
                    }
                }
            } else {
                if (findViewById(R.id.home_shimmer_frame).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.home_shimmer_frame).setVisibility(View.GONE);
                    GlobalObject.isShimmerOn = false;
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }


    @Override
    public void updateTopCarousel(final ArrayList<Object_data> data) {
        if (!Utilities.checkEmptyorNullList(data)) {
            caraouseldata = data;
            final CarouselAdapter mCustomPagerAdapter = new CarouselAdapter(HomescreenActivity.this, caraouseldata);
            page.setAdapter(mCustomPagerAdapter);


            if (tabLayout != null && caraouseldata.size() > 1) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (tabLayout != null && tabLayout.getTabAt(i) != null)
                        tabLayout.getTabAt(i).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                }
                tabLayout.setupWithViewPager(page, true);
            } else {
                tabLayout.setVisibility(View.INVISIBLE);
            }


            updateUI(caraouseldata.get(0));
            if (!GlobalObject.BlockPressed && !GlobalObject.fetchFocusonPlaybutton && !GlobalObject.hideCarouselonSearch) {
                showTopCarousel();
                Utilities.loggingForCarousels(caraouseldata.get(0), "0", "0");
                startCaraousel();
            } else {
                GlobalObject.BlockPressed = false;
            }
        } else {
            hideTopCarousel();
            GlobalObject.IS_CARAOSEL_AVAILABLE = false;
            GlobalObject.IS_CARAOSEL_VISIBlE = false;
        }
    }

    @Override
    public void showTopCarousel() {
        // Makes the carousel and its play button visible, marks it visible and restarts
        // auto-advance.
        GlobalObject.rowstyle = "";
        page.setVisibility(View.VISIBLE);
        carouselLayout.setVisibility(View.VISIBLE);
        carouselImage.setVisibility(View.VISIBLE);
        caraouselPlayButton.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        GlobalObject.IS_CARAOSEL_VISIBlE = true;
        startCaraousel();
    }

    @Override
    public void hideTopCarousel() {
        // Hides the carousel, marks it not visible, stops auto-advance and keeps the overlay image
        // showing.
        page.setVisibility(View.GONE);
        carouselImage.setVisibility(View.GONE);
        carouselLayout.setVisibility(View.GONE);
        caraouselPlayButton.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        GlobalObject.IS_CARAOSEL_VISIBlE = false;
        stopCarousel();
        overLayImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setHeightTopCarousel(String rowType) {
        // Row types other than flat-movie move the tab indicator with new margins; a blank row
        // type changes nothing.
        if (Utilities.checknotnullandBlank(rowType)) {
            if (!rowType.equalsIgnoreCase("flat-movie"))
                Utilities.setMargins(tabLayout, 130, 40, 0, 110);
        }
    }

    @Override
    public boolean isPlayVisible() {
        return caraouselPlayButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void playFocus() {
        // Gives the play button focus and shows the current page's details; handlemenurightclick
        // lets RIGHT from the menu enter the grid later. Nothing happens without carousel data.
        if (!Utilities.checkEmptyorNullList(caraouseldata)) {
            caraouselPlayButton.requestFocus();
            GlobalObject.handlemenurightclick = true;
            updateUI(caraouseldata.get(page.getCurrentItem()));
        }
    }

    @Override
    public void MidCarouselFocused() {
        // With the mid-carousel enabled, its logo replaces the header while it has focus;
        // MidCarouselUnFocused undoes this.
        if (!GlobalObject.DISABLEMIDCAROUSEL) {
            headerImage.setVisibility(View.GONE);
            findViewById(R.id.appLogo_midcarousel).setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void MidCarouselUnFocused() {
        if (!GlobalObject.DISABLEMIDCAROUSEL) {
            if (GlobalObject.TOPRIGHT_IMAGE)
                headerImage.setVisibility(View.VISIBLE);
            findViewById(R.id.appLogo_midcarousel).setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the header with an item's details only while the carousel is both visible and
     * available; otherwise auto-advance stops. Shows hide the duration and rating row, child apps
     * and promotions hide the rating row, and the age rating shows only when enabled and
     * non-empty. It also hides a showing shimmer.
     */
    public void updateUI(Object_data tempdata) {
        if (GlobalObject.IS_CARAOSEL_VISIBlE && GlobalObject.IS_CARAOSEL_AVAILABLE) {
            if (tempdata.tvShow) {
                ((CustomTextView) findViewById(R.id.vodduration)).setText("");

                ((LinearLayout) findViewById(R.id.ratinglayout)).setVisibility(View.GONE);
            } else {
                ((LinearLayout) findViewById(R.id.ratinglayout)).setVisibility(View.VISIBLE);
                if (tempdata.actionType.equalsIgnoreCase("childapp") || tempdata.actionType.equalsIgnoreCase("promotion")) {
                    ((LinearLayout) findViewById(R.id.ratinglayout)).setVisibility(View.GONE);
                }
                if (tempdata.duration != null && !tempdata.duration.equals(""))
                    ((CustomTextView) findViewById(R.id.vodduration)).setText(tempdata.duration);
            }
            ((CustomTextView) findViewById(R.id.voddescription)).setText(tempdata.description);

            ((CustomTextView) findViewById(R.id.year)).setText(tempdata.year);
            ((CustomTextView) findViewById(R.id.vodtitle)).setText(tempdata.title);


            if (GlobalObject.ENABLE_AGERATING) {
                if (tempdata.ageRating != null) {
                    if (!tempdata.ageRating.equalsIgnoreCase("")) {
                        ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.VISIBLE);
                        ((CustomTextView) findViewById(R.id.agerating)).setText(tempdata.ageRating);
                    } else
                        ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.GONE);
                } else
                    ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.GONE);
            } else
                ((CustomTextView) findViewById(R.id.agerating)).setVisibility(View.GONE);


            if (tempdata.userRating > 0) {
                ((RatingBar) findViewById(R.id.userrating)).setVisibility(View.VISIBLE);
                // user rating is on a 0-100 scale, the bar shows five stars
                float finalRatingValue = tempdata.userRating / 20;
                ((RatingBar) findViewById(R.id.userrating)).setRating(finalRatingValue);
            } else
                ((RatingBar) findViewById(R.id.userrating)).setVisibility(View.GONE);

        } else {
            stopCarousel();
        }

        // The first call after launch delays the hide by 1500 ms; later calls hide at once.
        if (GlobalObject.isShimmerOn) {
            GlobalObject.isShimmerOn = false;
            if (isShimmerFirstTime) {
                hideShowShimmer(false, false, true, 1500);
                isShimmerFirstTime = false;
            } else {
                hideShowShimmer(false, false, false, 10);
            }
        }

    }


    /**
     * Starts or restarts auto-advance when the carousel is available and visible. The timer runs
     * 28800000 ms and restarts itself in onFinish; each later tick moves one page and wraps after
     * the last, so three items go 0, 1, 2, 0.
     */
    public void startCaraousel() {

        if (GlobalObject.IS_CARAOSEL_AVAILABLE && GlobalObject.IS_CARAOSEL_VISIBlE) {
            if (CaraouselCountDown != null) {
                CaraouselCountDown.cancel();
                CaraouselCountDown = null;
            }

            isFirstItem = false;
            // Advance the carousel every 9 seconds; the first tick fires immediately and is skipped
            CaraouselCountDown = new CountDownTimer(28800000, 9000) {
                public void onTick(long millisUntilFinished) {
                    if (isFirstItem) {
                        if (caraouseldata != null && caraouseldata.size() > 0) {
                            if (page.getCurrentItem() < caraouseldata.size() - 1) {
                                page.setCurrentItem(page.getCurrentItem() + 1);
                                updateUI(caraouseldata.get(page.getCurrentItem()));
                                Utilities.loggingForCarousels(caraouseldata.get(page.getCurrentItem()), Integer.toString(page.getCurrentItem()), "0");

                            } else
                            {   page.setCurrentItem(0);
                                updateUI(caraouseldata.get(page.getCurrentItem()));
                                Utilities.loggingForCarousels(caraouseldata.get(0), "0", "0");
                            }
                        }
                    } else
                        isFirstItem = true;
                }

                public void onFinish() {
                    startCaraousel();
                }
            };
            CaraouselCountDown.start();
        }

    }

    /**
     * Cancels auto-advance; nothing is cancelled while the carousel is marked unavailable.
     */
    public void stopCarousel() {
        if (GlobalObject.IS_CARAOSEL_AVAILABLE) {
            if (CaraouselCountDown != null)
                CaraouselCountDown.cancel();
        }

    }


    /**
     * Focus styling for the carousel play button. A clickable carousel shows the play arrow and,
     * with a focus color, a tinted button and underlined tab; a non-clickable one makes the button
     * transparent. Either way focus starts auto-advance and reapplies the background, and losing
     * focus stops it.
     */
    private void
    setCarouselPlayButtonFocusChange(final Button button) {
        button.setOnFocusChangeListener((view, hasFocus) -> {
            if (!GlobalObject.isNonClickableCarousel) {
                button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_arrow, 0, 0, 0);
                button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                if (hasFocus) {
                    startCaraousel();
                    setBackgroundGradient();
                    if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        Drawable wrapDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.play_selected_button));
                        DrawableCompat.setTint(wrapDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                        button.setBackground(wrapDrawable);
                        if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                if (tabLayout != null && tabLayout.getTabAt(i) != null)
                                    tabLayout.getTabAt(i).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                            }
                            Drawable wrapTabUnderLineDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24));
                            DrawableCompat.setTint(wrapTabUnderLineDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                            if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(wrapTabUnderLineDrawable);
                        }
                    } else {
                        if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                            if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                        }
                        button.setBackground(getResources().getDrawable(R.drawable.play_unselected_button));
                    }
                } else {
                    stopCarousel();
                    button.setBackground(getResources().getDrawable(R.drawable.play_unselected_button));
                }
            } else {
                button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.transparent, null));
                button.setBackground(ResourcesCompat.getDrawable(getResources(), R.color.transparent, null));
                button.setCompoundDrawables(null, null, null, null);
                if (hasFocus) {
                    startCaraousel();
                    setBackgroundGradient();
                    if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            if (tabLayout != null && tabLayout.getTabAt(i) != null)
                                tabLayout.getTabAt(i).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                        }
                        Drawable wrapTabUnderLineDrawable = DrawableCompat.wrap(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24));
                        DrawableCompat.setTint(wrapTabUnderLineDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                        if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(wrapTabUnderLineDrawable);
                    } else if (Utilities.checknotnullandBlank(CommonVariable.PLAY_FOCUS_COLOR) && tabLayout.getVisibility() == View.VISIBLE) {
                        if (tabLayout != null && tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null)
                            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                    }
                } else {
                    stopCarousel();
                }
            }
        });
    }

    /**
     * Keys on the carousel play button, using raw Android key codes: 23 DPAD_CENTER, 66 ENTER, 22
     * RIGHT, 21 LEFT, 20 DOWN, 19 UP, 4 BACK, and action 0 for ACTION_DOWN. Every listed key-down
     * is consumed; anything else returns false.
     */
    public void setCarouselButtonEvents() {
        this.caraouselPlayButton.setOnKeyListener((view, keyCode, event) -> {
            // Select: a category item with bookmark feed, season and episode opens the bookmark
            // panel, other category items play directly, and video items go through performClick.
            // Items with a blank feed type do nothing, and a non-clickable carousel ignores the
            // select.
            if ((keyCode == 23 || keyCode == 66) && event.getAction() == 0) {
                if (!GlobalObject.isNonClickableCarousel) {
                    CountDownTimer countDownTimer = this.CaraouselCountDown;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    if (this.tabLayout != null && this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()) != null && CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                        this.lastCarouselClickedPosition = this.tabLayout.getSelectedTabPosition();
                    }
                    GlobalObject.fetchFocusonPlaybutton = false;
                    if (Utilities.checknotnullandBlank(this.caraouseldata.get(this.page.getCurrentItem()).feed_type)) {
                        if (this.caraouseldata.get(this.page.getCurrentItem()).feed_type.equalsIgnoreCase("category")) {
                            GlobalObject.isPlayingFromCarousel = true;
                            GlobalObject.selectedTvShowTitle = this.caraouseldata.get(this.page.getCurrentItem()).title;
                            if (Utilities.checknotnull(this.caraouseldata.get(this.page.getCurrentItem()).bookmark_feed) && Utilities.checknotnull(this.caraouseldata.get(this.page.getCurrentItem()).season) && Utilities.checknotnull(this.caraouseldata.get(this.page.getCurrentItem()).episode)) {
                                showBookMarkingScreen(this.caraouseldata.get(this.page.getCurrentItem()), this.caraouseldata.get(this.page.getCurrentItem()).tvShow);
                            } else {
                                directPlayOfTvShow(this.caraouseldata.get(this.page.getCurrentItem()), this.page.getCurrentItem(), "", true);
                            }

                        } else if (this.caraouseldata.get(this.page.getCurrentItem()).feed_type.equalsIgnoreCase("video")) {
                            performClick(this.page.getCurrentItem(), this.caraouseldata);
                        }
                    }
                }
                return true;
            }
            // RIGHT moves one page, wrapping to item 0 after the last. Further presses are ignored
            // until carousel_flag reopens 400 ms later.
            if (event.getKeyCode() == 22 && event.getAction() == 0) {
                if (this.carousel_flag) {
                    this.carousel_flag = false;
                    if (this.page.getCurrentItem() < this.caraouseldata.size() - 1) {
                        this.page.setCurrentItem(this.page.getCurrentItem() + 1);
                        updateUI(this.caraouseldata.get(this.page.getCurrentItem()));
                        Utilities.loggingForCarousels(this.caraouseldata.get(this.page.getCurrentItem()), (Integer.toString(this.page.getCurrentItem())), "0");
                        startCaraousel();
                    } else {
                        this.page.setCurrentItem(0);
                        updateUI(this.caraouseldata.get(this.page.getCurrentItem()));
                        Utilities.loggingForCarousels(this.caraouseldata.get(0), "0", "0");
                    }
                    if (this.carouselleftrighthandler != null) {
                        this.carouselleftrighthandler.removeCallbacksAndMessages(null);
                        this.carouselleftrighthandler = null;
                    }
                    // Throttle left/right paging of the carousel
                    this.carouselleftrighthandler = new Handler(Looper.getMainLooper());
                    this.carouselleftrighthandler.postDelayed(() -> {
                        carousel_flag = true;
                    }, 400);
                }
                return true;
            } else if (event.getKeyCode() == 21 && event.getAction() == 0) {
                if (this.page.getCurrentItem() == 0) {
                    if (this.CaraouselCountDown != null) {
                        this.CaraouselCountDown.cancel();
                    }
                    if (this.tabLayout != null && this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()) != null && CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                        this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                    }
                    onGridKeyPress(view, keyCode, event);
                } else if (this.carousel_flag) {
                    this.carousel_flag = false;
                    this.page.setCurrentItem(this.page.getCurrentItem() - 1);
                    updateUI(this.caraouseldata.get(this.page.getCurrentItem()));
                    Utilities.loggingForCarousels(this.caraouseldata.get(this.page.getCurrentItem()), (Integer.toString(this.page.getCurrentItem())), "0");
                    startCaraousel();
                    if (this.carouselleftrighthandler != null) {
                        this.carouselleftrighthandler.removeCallbacksAndMessages(null);
                        this.carouselleftrighthandler = null;
                    }
                    this.carouselleftrighthandler = new Handler(Looper.getMainLooper());
                    this.carouselleftrighthandler.postDelayed(() -> {
                        carousel_flag = true;
                    }, 400);
                }
                return true;
            } else if (event.getKeyCode() == 20 && event.getAction() == 0) {
                hideTopCarousel();
                if (this.CaraouselCountDown != null) {
                    this.CaraouselCountDown.cancel();
                }
                this.dataGrid.setFocusFromCarousel();
                return true;
            } else if (event.getKeyCode() == 19 && event.getAction() == 0) {
                return true;
            } else if (event.getKeyCode() == 4 && event.getAction() == 0) {
                if (this.CaraouselCountDown != null) {
                    this.CaraouselCountDown.cancel();
                }
                if (this.tabLayout != null && this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()) != null && CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                    this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(this, R.drawable.icon_dash_unselected_large));
                }
                restoreUI(false, false);
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * Plays carousel item position: the list is written to file_playlist_row first, then the
     * player starts for a result with request code 0. Live feeds add the livetv extra; live
     * actions add the EPG channel image, URLs and type.
     */
    public void performClick(final int position, final ArrayList<Object_data> saveArrayListToPrefs) {
        if (this.dataGrid != null) {
            this.dataGrid.removeAllPlaybacks();
        }
        new FileWriter(this, "file_playlist_row", saveArrayListToPrefs, result -> {
            try {
                Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                Intent oMenuIntent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                oMenuIntent.putExtra("currentrowposition", 0);
                oMenuIntent.putExtra("loadedCategoryUrl", GlobalObject.topcarouselUrl);
                oMenuIntent.putExtra("curPosition", position);
                oMenuIntent.putExtra("isTVSHOW", false);
                oMenuIntent.putExtra("saveRowPostionHome", 0);
                oMenuIntent.putExtra("saveTVShowPostionHome", 0);
                oMenuIntent.putExtra("IsMovieDirectlyPlayed", true);
                if ((saveArrayListToPrefs.get(position)).feed_type.equalsIgnoreCase("live")) {
                    oMenuIntent.putExtra("livetv", true);
                }
                if (saveArrayListToPrefs.get(position).actionType.equalsIgnoreCase("live")) {
                    oMenuIntent.putExtra("epg", true);
                    oMenuIntent.putExtra("epg_channel_image", saveArrayListToPrefs.get(position).imageUrl);
                    oMenuIntent.putExtra("epg_url", saveArrayListToPrefs.get(position).epg_url);
                    oMenuIntent.putExtra("epg_video_url", saveArrayListToPrefs.get(position).url);
                    oMenuIntent.putExtra("epg_type", (saveArrayListToPrefs.get(position)).epg_type);
                }
                GlobalObject.movieplayedfromcarousel = true;
                startActivityForResult(oMenuIntent, 0);
            } catch (Exception e) {
                Utilities.logDebug(e.getMessage());
            }
        }).execute(new Void[0]);
    }

    /**
     * Opens the resume panel for a carousel show with a bookmark. vod.url must contain
     * "&bepisode="; the text after it is the episode node id keying the saved resume point.
     * vod.episode and vod.season must be numeric.
     */
    private void showBookMarkingScreen(Object_data vod, boolean showResumeScreen) {
        int resume_video_seektopoint = 0;
        BookmarkingObject obj = new BookmarkingObject(vod.title, vod.nodeId, vod.bookmark_feed, 0, vod.actors, vod.directors, vod.banner_imageUrl, vod.description, vod.year, vod.ageRating, vod.userRating, vod.id, vod.duration);
        final String finalEpisodenodeid = vod.url.split("&bepisode=")[1];
        ArrayList<String> arrayList;
        String resumeTolsb = "";
        final String name = Utilities.getStringValuefromPrefs(HomescreenActivity.this, "resume_video_list", "resume_video_list_nodes");
        if (!(name == null || name.equalsIgnoreCase(""))) {
            arrayList = Utilities.StringToArrayList(name);
        } else {
            arrayList = null;
        }
        if (!Utilities.checkEmptyorNullList(arrayList) && arrayList.contains(finalEpisodenodeid)) {
            // Resume points are stored in seconds: a stored 95 becomes 95000 ms here and is
            // formatted for the panel.
            resume_video_seektopoint = Utilities.getIntValueFromPrefs(HomescreenActivity.this, "resume_video_nodes", finalEpisodenodeid) * 1000;
            resumeTolsb = Utilities.convertMillisToTime(resume_video_seektopoint);
        }

        String seasonLabel = "Season " + vod.season + " - Episode " + vod.episode;
        if (Utilities.checknotnull(vod.episodetitle)) {
            seasonLabel = seasonLabel + "\n" + vod.episodetitle;
        }

        // The episode number sets both the page size below and curPosition in the player bundle.
        int finalEpisoe = Integer.valueOf(vod.episode);
        String playlistURL = vod.bookmark_feed;
        // Round the page size up to the next multiple of 20 episodes
        if (finalEpisoe > 20) {
            // Worked numbers for episodes above 20: episode 23 gives mod 3 and diff 17, so
            // "&max-results=40". An exact multiple such as 40 gives mod 0 and appends
            // "&max-results=40". Episodes of 20 or fewer leave the feed URL unchanged.
            int mod = finalEpisoe % 20;
            if (mod == 0) {
                playlistURL = playlistURL + "&max-results=" + finalEpisoe;
            } else {
                int diff = 20 - mod;
                playlistURL = playlistURL + "&max-results=" + (diff + finalEpisoe);
            }
        }

        String finalPlylistURL = playlistURL;
        int finalResumeVideo_seektopoint = resume_video_seektopoint;
        final String finalSeasonEpisodetitle = seasonLabel;
        showLandingScreen = new ShowLandingScreen(HomescreenActivity.this, obj, finalSeasonEpisodetitle, resumeTolsb, new MoviePageListeners() {

            @Override
            public void resumeClick() {
                if (!Utilities.checkEmptyorNullList(caraouseldata)) {
                    ArrayList<Object_data> string = caraouseldata;
                    new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", string).execute(new Void[0]);
                    Utilities.logMediaActions(HomescreenActivity.this.getString(R.string.medialog1));
                    Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                    Intent intent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                    intent.putExtra("contentID", "resumeplayVideo__");
                    Bundle bundle = new Bundle();
                    String[] url = vod.url.split("&bepisode=");
                    bundle.putInt("currentrowposition", Integer.valueOf(vod.season));
                    bundle.putInt("curPosition", finalEpisoe);
                    bundle.putString("episodeselected", url[1]);
                    bundle.putBoolean("islocal", false);
                    bundle.putString("loadedCategoryUrl", finalPlylistURL);
                    intent.putExtra("insideAppDirectShowPlay", true);
                    bundle.putBoolean("isTVSHOW", true);
                    bundle.putInt("saveRowPostionHome", 0);
                    bundle.putInt("saveTVShowPostionHome", HomescreenActivity.this.page.getCurrentItem());
                    bundle.putString("tvshowID", vod.id);
                    bundle.putInt("seektopoint", finalResumeVideo_seektopoint);
                    intent.putExtra("resumedata", bundle);
                    HomescreenActivity.this.showLandingScreen.hide();
                    GlobalObject.carouselconditionhandle = true;
                    GlobalObject.isShowDirectlyPlayed = true;
                    HomescreenActivity.this.showLandingScreen.hide();
                    HomescreenActivity.this.startActivity(intent);
                }
            }

            @Override
            public void playFromBeginning() {
                if (!Utilities.checkEmptyorNullList(caraouseldata)) {
                    Utilities.removeVideoDataFromPref(HomescreenActivity.this, finalEpisodenodeid);
                    Utilities.logMediaActions(HomescreenActivity.this.getString(R.string.medialog2));
                    ArrayList<Object_data> stringv = caraouseldata;
                    new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", stringv).execute(new Void[0]);
                    Utilities.saveBoolValueInPrefs(HomescreenActivity.this, "alexa", "alexa_clicked_value", false);
                    Intent intent = new Intent(HomescreenActivity.this, MediaPlayerActivity.class);
                    intent.putExtra("contentID", "resumeplayVideo__");
                    Bundle bundle = new Bundle();
                    String[] url = vod.url.split("&bepisode=");
                    bundle.putInt("currentrowposition", Integer.valueOf(vod.season));
                    bundle.putInt("curPosition", finalEpisoe);
                    bundle.putString("episodeselected", url[1]);
                    bundle.putBoolean("islocal", false);
                    bundle.putString("loadedCategoryUrl", finalPlylistURL);
                    intent.putExtra("insideAppDirectShowPlay", true);
                    bundle.putBoolean("isTVSHOW", true);
                    bundle.putInt("saveRowPostionHome", 0);
                    bundle.putInt("saveTVShowPostionHome", HomescreenActivity.this.page.getCurrentItem());
                    bundle.putString("tvshowID", vod.id);
                    intent.putExtra("resumedata", bundle);
                    GlobalObject.carouselconditionhandle = true;
                    GlobalObject.isShowDirectlyPlayed = true;
                    HomescreenActivity.this.showLandingScreen.hide();
                    HomescreenActivity.this.startActivity(intent);
                }
            }

            @Override
            public void goToSelectionScreen() {
                if (!Utilities.checkEmptyorNullList(caraouseldata)) {
                    GlobalObject.moreEpisodesClick = true;
                    GlobalObject.episodeSelectedfromCarouselShowresume = true;
                    GlobalObject.lastDirectShowPlayposition = HomescreenActivity.this.page.getCurrentItem();
                    GlobalObject.isShimmerOn = true;
                    HomescreenActivity.this.hideShowShimmer(true, true, false, 10L);
                    Utilities.logMediaActions(HomescreenActivity.this.getString(R.string.medialog3));
                    new FileWriter(HomescreenActivity.this, "file_nextplaylistdatarow", caraouseldata).execute(new Void[0]);
                    HomescreenActivity.this.tvSeriesClicked(vod, HomescreenActivity.this.page.getCurrentItem(), 0);
                    HomescreenActivity.this.showLandingScreen.hide();
                }
            }

            @Override
            public void onBackPress() {
                GlobalObject.episodeSelectedfromCarouselShowresume = false;
                if (GlobalObject.IS_CARAOSEL_AVAILABLE && GlobalObject.IS_CARAOSEL_VISIBlE) {
                    HomescreenActivity.this.page.setCurrentItem(HomescreenActivity.this.lastCarouselClickedPosition);
                    if ((CommonVariable.PLAY_FOCUS_COLOR != null) && (CommonVariable.PLAY_FOCUS_COLOR.isEmpty() == false)) {
                        Drawable unwrappedDrawable = AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24);
                        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                        if (HomescreenActivity.this.tabLayout != null && HomescreenActivity.this.tabLayout.getTabAt(HomescreenActivity.this.tabLayout.getSelectedTabPosition()) != null) {
                            HomescreenActivity.this.tabLayout.getTabAt(HomescreenActivity.this.tabLayout.getSelectedTabPosition()).view.setBackground(wrappedDrawable);
                        }
                    }
                    HomescreenActivity.this.startCaraousel();
                }
                HomescreenActivity.this.showLandingScreen.hide();
            }

            @Override
            public void addOrRemoveFromWatchlist(boolean isAdd) {

            }
        });
        showLandingScreen.show();
    }

    public void changeFirstLaunch(boolean isFirstLaunch) {
        if (isFirstLaunch) {
            this.isFirstLaunch = true;
        } else {
            this.isFirstLaunch = false;
        }
    }

    /**
     * Applies configured colors and listeners to the carousel and header. Each call adds another
     * tab listener when a play focus color is set, while the play button's focus and key listeners
     * are replaced.
     */
    public void setUpUIChanges() {
        if ((CommonVariable.PLAY_FOCUS_COLOR != null) && (CommonVariable.PLAY_FOCUS_COLOR.isEmpty() == false)) {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Drawable unwrappedDrawable = AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.baseline_horizontal_rule_24);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(CommonVariable.PLAY_FOCUS_COLOR));
                    tab.view.setBackground(wrappedDrawable);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        setCarouselPlayButtonFocusChange(caraouselPlayButton);
        setCarouselButtonEvents();
        if (!GlobalObject.ENABLE_AGERATING) {
            RatingBar userrating = findViewById(R.id.userrating);
            Utilities.setMargins(userrating, 15, 0, 0, 0);
        }
        setRatingBarColor((RatingBar) findViewById(R.id.userrating));
        // TITLE_COLOR and AGE_RATING_COLOR are stored without the leading #, so it is added here.
        if (!TextUtils.isEmpty(GlobalObject.TITLE_COLOR)) {
            titleText.setTextColor(Color.parseColor("#" + GlobalObject.TITLE_COLOR));
        }
        if (Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR)) {
            RelativeLayout leftMenuLayout = findViewById(R.id.relative_layout_left_menu);
            leftMenuLayout.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
            descriptionText.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            int semiTransparentWhite = Color.parseColor(CommonVariable.L1_TEXT_COLOR);
            // Year and duration use the menu text color at half alpha: 255 × 0.5 = 127.5, rounded
            // to 128.
            semiTransparentWhite = ColorUtils.setAlphaComponent(semiTransparentWhite, (int) Math.round(255 * 0.5f));
            CustomTextView yearText = findViewById(R.id.year);
            yearText.setTextColor(semiTransparentWhite);
            CustomTextView vodDuration = findViewById(R.id.vodduration);
            vodDuration.setTextColor(semiTransparentWhite);
            // The age badge's background must be a GradientDrawable; mutate keeps the color change
            // from reaching other views sharing that drawable.
            GradientDrawable drawable = (GradientDrawable) ageRatingText.getBackground();
            drawable.mutate();
            drawable.setColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
            ageRatingText.setBackground(drawable);
        }
        if (!TextUtils.isEmpty(CommonVariable.L1_BG_COLOR)) {
            backButtonForShow.setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        if (!TextUtils.isEmpty(GlobalObject.AGE_RATING_COLOR)) {
            ageRatingText.setTextColor(Color.parseColor("#" + GlobalObject.AGE_RATING_COLOR));
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }
}
