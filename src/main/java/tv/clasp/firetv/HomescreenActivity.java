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

public class HomescreenActivity extends Activity implements MoreMenuKeyListener, SearchMenuKeyListener, keypressEventListener, AsyncTaskListner, CustomListViewEventListener, CaraouselEventHandler {

    private ArrayList<Object_data> rootCats = null;
    private ArrayList<Object_data> caraouseldata = null;
    /**
     * These static flags are shared by every instance and outlive the activity, so stale values
     * carry over to the next launch.
     */
    public static boolean refreshUI = false;
    public static boolean startOPtionsFlag = false;
    private Object_data tvSeriesHistory = null;
    private ArrayList<Object_data> tvSeriesData = null;
    public static int returncurPosition = 0;
    public static boolean isFromSearch = false;
    public static boolean openingTVshowFromDeeplinkng;
    public static RequestContext requestContext;
    private CustomListView leftMenu = null;
    private RelativeLayout relative_layout_left_menu = null;
    private CustomGridView dataGrid = null;
    private ViewGroup.LayoutParams prevLayoutParams = null;
    private ArrayList<Object_data> searchedResults = null;
    private int prevUserId = 0;
    private int curRootCatIdx = 1;
    private boolean isFirstLaunch = true;
    private Context selfRef = null;
    private boolean reloadFlag = false;
    private int positionfromTVseries = -1; //For postion of a tile // tv shows
    private int rowPositionSaveForback = -1;
    private boolean isBackFromTvShow = false;
    private boolean isBackFromTvShowSearch = false;
    private String voiceSearchText = "";
    /**
     * Receives the local "clearleftmenufocus" broadcast registered in onCreate. The extras pick
     * one of three focus resets: after a show video, after returning via deep link, or on first
     * selection of left-menu item 0.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getBooleanExtra("tvshow_video", false) && dataGrid != null) {
                dataGrid.setFocus();
                GlobalObject.isCarouselFirstTimeLoaded = true;
                dataGrid.seletefirstitem();
                if (findViewById(R.id.relative_layout_left_menu).getVisibility() == View.VISIBLE) {
                    CustomGridAdapter.slideleft_icons(findViewById(R.id.relative_layout_left_menu));
                }
            } else if (intent.getBooleanExtra("backviadeeplink", false) && dataGrid != null) {
                // The root category index is reset to 1 before it is applied to the left menu
                // below.
                curRootCatIdx = 1;
                // With no carousel, focus goes to the first grid item. With a carousel, the first
                // item gets focus only when fetchFocusonPlaybutton is set; otherwise its focus is
                // removed.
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
                // The options flag is consumed by the first broadcast that reaches this branch.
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
                            // This is cleared only after the whole focus sequence succeeds. If any
                            // call above throws, the flag stays true and the next broadcast tries
                            // again.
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
            // The progress dialog is closed for every broadcast, including ones that match no
            // branch.
            Utilities.closeProgressDialog(HomescreenActivity.this);
        }
    };
    private int previousPosition = 0;

    private boolean backFromDeepLinking = false;
    private String deepLink_TVSHOW_url = "";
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
    public static boolean refreshDataonLogin = false, refreshDataonQueueupdate = false;
    public static boolean amazonLoinclick = false;
    public Activity context_finish = null;
    private boolean leftmenufirsttimeflag = false;
    public boolean firstimeSelected = true;
    public boolean selectitemonleftmenuSlide;
    private int columnPositionInTVshow;
    private int rowPositionInTVshow;
    public boolean openingTVshowFromDeeplinkng_newvar = false;
    private String selectsscreenPosition = "";

    private Parser parserObj;
    private boolean isL1Open = false;
    private boolean backfromMediaPlayer = false;
    private MoreMenu moreMenu = null;
    private boolean menuOpenFromMore = false;
    private boolean isSelectScreenValueAssigned = false;
    private DialogView dialogMenu = null;
    private SearchMenu searchMenu = null;
    private boolean isSearchDisplay = false;
    private boolean isSearchExit = false;
    private boolean isFromShowSearch = false;
    private boolean isFromCaraousel = false;
    private boolean isFirstItem = false;
    public static boolean backFromrecommended = false;
    private boolean carousel_flag = true;
    private CountDownTimer inactivityCountdown;
    private CountDownTimer CaraouselCountDown;
    private ShowLandingScreen showLandingScreen;
    private Handler shimmerTimeHandler;
    private Handler carouselleftrighthandler;
    private boolean isBackButtonFocused = false;
    private boolean isShimmerFirstTime = true;
    public static boolean continiousplay_backfromMLP = false;
    private boolean seasongridopenviadeeplink = false;
    private int lastCarouselClickedPosition = 0;


    /**
     * The time is saved before the request is made, so the next fetch waits the full interval
     * whether or not this one succeeds. Example: saved 1000 and now 1901 gives 901, so it fetches;
     * now 1900 gives exactly 900, so it does not.
     */
    private void updateRecommendations() {
        if (GlobalObject.enableRecommendedApps) {
            int currTimeSec = (int) (System.currentTimeMillis() / 1000);
            int prevTimeSec = Utilities.getIntValueFromPrefs(this, "time_preference", "time_recommendation");
            // refresh recommended apps at most every 900 seconds
            if (currTimeSec - prevTimeSec > 900) {
                Utilities.saveIntgerValueInPrefs(this, "time_preference", "time_recommendation", currTimeSec);
                Map<String, Object> params = new HashMap<>();
                params.put("isDynamic", 0);
                // Request code 30 identifies the recommended-apps response.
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

        boolean callSplash = Utilities.getBoolValueFromPrefs(this, "alexa_home", "alexa_clicked_value_home");
        // The flag is cleared before the splash relaunch, so the next onCreate does not bounce
        // back to the splash again. finish() does not leave this method, and the rest of the setup
        // below still runs.
        if (callSplash) {
            Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", false);
            Intent i = new Intent(this, SplashActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }

        selfRef = this;
        context_finish = this;
        isFirstLaunch = true;
        isShimmerFirstTime = true;
        isSelectScreenValueAssigned = false;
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
        setUpUIChanges();


        View shimmer_view_container_horizontal = findViewById(R.id.shimmer_horizontal);
        View shimmer_view_container_vertical = findViewById(R.id.shimmer_vertical);

        // Empty L1_BG_COLOR or disabled shimmer falls back to the resource color. A non-empty
        // value must be a color string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        if (GlobalObject.DISABLESHIMMER || CommonVariable.L1_BG_COLOR.isEmpty()) {
            ((LinearLayout) shimmer_view_container_horizontal.findViewById(R.id.shimmer_horizontal)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.shimmer_background_color, null));
            ((LinearLayout) shimmer_view_container_vertical.findViewById(R.id.shimmer_vertical)).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.shimmer_background_color, null));
        } else {
            ((LinearLayout) shimmer_view_container_horizontal.findViewById(R.id.shimmer_horizontal)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
            ((LinearLayout) shimmer_view_container_vertical.findViewById(R.id.shimmer_vertical)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        }
        // Child 1 of the shimmer frame is the flat-movie placeholder and child 0 is the default
        // one, so the child order in the layout must stay as is.
        if (GlobalObject.DISABLESHIMMER || GlobalObject.gridstyle == null || GlobalObject.gridstyle.isEmpty() || !GlobalObject.gridstyle.equals("flat-movie")) {
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).setVisibility(View.VISIBLE);

        } else {
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(0).setVisibility(View.GONE);
            ((FrameLayout) findViewById(R.id.home_shimmer_frame)).getChildAt(1).setVisibility(View.VISIBLE);

        }
        // A deep-linked show launch and disabled shimmer both pass 10, while a normal launch
        // passes 15000.
        if (!GlobalObject.DISABLESHIMMER)
            if (GlobalObject.isShowOpenDeeplink) {
                // The deep-link flag is consumed so that it affects only this launch.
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
        // The back arrow starts unfocusable; its key listener makes it unfocusable again when
        // focus moves right.
        backButton.setFocusable(false);

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("clearleftmenufocus"));
        if (!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
            Constant.NOCONTENT_URL = "http://static.content.example/files/images/iptv/nocontentAndroid.png";
        }
        Intent intent = getIntent();
        voiceSearchText = intent.getStringExtra("searchText");
        openingTVshowFromDeeplinkng_newvar = false;
        continiousplay_backfromMLP = false;
        GlobalObject.init(this);
        // The launch paths are: root data passed in, voice search, return from deep linking,
        // content ID deep link, and return to a show via deep link. Each path except the first
        // requests data with code 1 and an empty URL.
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

            if (Utilities.checknotnullandBlank(voiceSearchText)) {
                if (intent.hasExtra("selectscreenl1position"))
                    selectsscreenPosition = intent.getStringExtra("selectscreenl1position");
                backFromDeepLinking = false;

                openingTVshowFromDeeplinkng = false;
                GlobalObject.initApis();
                GlobalObject.BroadcastCapabilities(this);
                // The device ID is appended to MAIN_URL only when GlobalObject.deviceId is empty.
                // The same check is repeated in each deep-link branch.
                if (GlobalObject.deviceId.length() == 0) {
                    GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                }
                GlobalObject.dataManagerObj.getData("", 1, this);


            } else {
                if (intent.getBooleanExtra("backfrom_deeplinking", false)) {
                    // This default is overwritten by the fourth part of tvseries_home_postion when
                    // that extra is present.
                    positionfromTVseries = intent.getIntExtra("saveTVShowPostionHome", -1);
                    // curRootCatIdx still holds its initial 1 here, so the stored position is "1".
                    selectsscreenPosition = String.valueOf(curRootCatIdx);
                    GlobalObject.initApis();
                    if (GlobalObject.deviceId.length() == 0) {
                        GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                    }
                    backFromDeepLinking = true;
                    openingTVshowFromDeeplinkng = false;
                    if (intent.hasExtra("tvseries_home_postion")) {
                        // The extra is split on "__" into row, column, saved row and tile
                        // position, in that order; "2__5__3__7" gives row 2, column 5, saved row 3
                        // and tile 7. Fewer than four parts throws ArrayIndexOutOfBoundsException,
                        // and a non-numeric part throws NumberFormatException.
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
                    // The content ID is appended as-is to the show API base, whereas the Tvshowkey
                    // path below passes its key through trimID first.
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
                        // This uses the same "row__column__savedRow__tile" layout as the
                        // back-from-deep-linking path, but assigns the fields in a different
                        // order; the index of each part is what matters.
                        String[] tvPosition = intent.getStringExtra("tvseries_home_postion").split("__");

                        rowPositionSaveForback = Integer.parseInt(tvPosition[2]);
                        positionfromTVseries = Integer.parseInt(tvPosition[3]);
                        rowPositionInTVshow = Integer.parseInt(tvPosition[0]);
                        columnPositionInTVshow = Integer.valueOf(tvPosition[1]);
                        // This flag is set only when the position extra is present, because it was
                        // reset to false earlier in onCreate.
                        continiousplay_backfromMLP = true;
                    }
                    if (GlobalObject.deviceId.length() == 0) {
                        GlobalObject.MAIN_URL = GlobalObject.MAIN_URL + Utilities.getDeviceId(this);
                    }
                    backFromDeepLinking = false;
                    openingTVshowFromDeeplinkng = true;
                    openingTVshowFromDeeplinkng_newvar = true;
                    // The season screen is marked as on screen and home as off before the data
                    // request.
                    GlobalObject.IS_SEASON_ONSCREEN = true;
                    GlobalObject.IS_HOME_ONSCREEN = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "LaunchingAppViaSeasonDeepLink");
                    Utilities.logUserAction(null, map);
                    GlobalObject.dataManagerObj.getData("", 1, this);
                } else {
                    // No recognised extra means the method returns here, so updateRecommendations
                    // and request 33 below are never reached.
                    return;
                }
            }
        }

        boolean loginCall = GlobalObject.enableLogin;
        updateRecommendations();
        // Request 33 is sent on every launch path that gets past the branch above.
        GlobalObject.dataManagerObj.getData("", 33, this);
    }


    /**
     * The listener returns true for every key and action, so keys other than back, enter, center
     * and right do nothing while the arrow has focus.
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
                            backButton.setFocusable(false);
                            return true;
                    }
                }
                return true;
            }
        });
    }

    /**
     * L1_TEXTFOCUS_COLOR tints the stars when it is set and non-empty; white is used otherwise.
     * SRC_ATOP keeps the drawable's alpha and replaces its color.
     */
    private void setRatingBarColor(RatingBar ratingBar) {
        if (CommonVariable.L1_TEXTFOCUS_COLOR != null && !TextUtils.isEmpty(CommonVariable.L1_TEXTFOCUS_COLOR)) {
            ratingBar.getProgressDrawable().setColorFilter(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR), PorterDuff.Mode.SRC_ATOP);
        } else {
            ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
