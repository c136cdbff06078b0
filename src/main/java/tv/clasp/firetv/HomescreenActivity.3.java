package tv.clasp.firetv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.CustomGridView;
import tv.clasp.customviews.CustomListView;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.MoreMenu;
import tv.clasp.customviews.SearchMenu;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.Utilities;

public class HomescreenActivity extends Activity implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener, CaraouselEventHandler {
    public static boolean amazonLoinclick = false;
    public static RequestContext requestContext;
    public static boolean startOPtionsFlag = false;

    private ArrayList<Object_data> rootCats = null;
    private Object_data tvSeriesHistory = null;

    private CustomListView leftMenu = null;
    private RelativeLayout relative_layout_left_menu = null;
    private CustomGridView dataGrid = null;
    private ArrayList<Object_data> searchedResults = null;

    private int curRootCatIdx = 1;
    private Context selfRef = null;

    private int positionfromTVseries = -1;
    private int rowPositionSaveForback = -1;
    private boolean isBackFromTvShow = false;

    public boolean firstimeSelected = true;
    private ImageView overLayImage;
    private int previousPosition = 0;

    private MoreMenu moreMenu = null;
    private boolean menuOpenFromMore = false;

    private SearchMenu searchMenu = null;
    private boolean isSearchDisplay = false;
    private boolean isShimmerFirstTime = true;
    private String voiceSearchText = "";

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
            // previousPosition indexes rootCats here, so it must be a valid index into the current
            // list before this method runs.
            if (!rootCats.get(previousPosition).blockItem)
                ((ImageView) prev_item.findViewById(R.id.icon)).setBackground(null);
            prev_item.findViewById(R.id.leftmenulayout).setBackground(null);
            prev_item.findViewById(R.id.leftIndicator).setVisibility(View.GONE);
            if (rootCats.get(previousPosition).blockItem == true || !Utilities.checknotnullandBlank(rootCats.get(previousPosition).imageUrl)) {
                // Index 0 gets the search icon. Each branch that restores an icon sets
                // previousPosition back to 0. If previousPosition is non-zero and neither branch
                // matches, it is left unchanged.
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
                // Entries with an image URL and no blockItem reload that image instead of a tinted
                // drawable.
                String imageUrl = "";
                imageUrl = rootCats.get(previousPosition).imageUrl;
                Utilities.loadImage_Glide(getApplicationContext(), imageUrl, "", (ImageView) prev_item.findViewById(R.id.icon), false, 0, 0,false);
                previousPosition = 0;
            }


            // The bound check keeps a stale index from throwing after rootCats was replaced by a
            // shorter list.
            if (curRootCatIdx < rootCats.size() && rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("action")) {
                handleActionItemUnfocused(rootCats.get(curRootCatIdx));
            }
            if (!Utilities.checkEmptyorNullList(rootCats)) {
                if (curRootCatIdx < rootCats.size() && rootCats.get(curRootCatIdx).title.equalsIgnoreCase("about") || rootCats.get(curRootCatIdx).title.equalsIgnoreCase("more")) {
                    // Unless the menu was opened from More, leaving About or More brings back the
                    // grid and header and hides the More menu.
                    if (!menuOpenFromMore) {
                        dataGrid.show();
                        if (moreMenu != null) {
                            moreMenu.hide();
                        }
                        findViewById(R.id.header_content).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Leaving any other entry clears the flag, so the next About/More unfocus
                    // restores the grid again.
                    menuOpenFromMore = false;
                }
            }
        } catch (Exception e) {
            // Any failure while resetting a cell is reported and swallowed, so focus movement in
            // the left menu never crashes the screen.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /***
     * Method to handle the callback when a root category is clicked/focused
     *
     */
    public void handleRootCatClick(Boolean isClick) {
        GlobalObject.rootCatPosition = curRootCatIdx;
        if (Utilities.checknotnullandBlank(rootCats.get(curRootCatIdx).bannerAdImage))
            GlobalObject.rootCatLoadingImage = rootCats.get(curRootCatIdx).bannerAdImage;
        else
            GlobalObject.rootCatLoadingImage = "";
        if (rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("category")) {
            // A series opened earlier takes precedence over the root category's own content.
            if (tvSeriesHistory != null) {
                dataGrid.setContent(tvSeriesHistory, this, curRootCatIdx, true);
                dataGrid.show();
            } else {
                if (isBackFromTvShow) {
                    Map<String, Integer> map = new HashMap<>();
                    map.put("subCatIdx", rowPositionSaveForback);
                    map.put("vodIdx", positionfromTVseries);
                    // The saved positions are used only once. Both go back to -1, and
                    // isBackFromTvShow is cleared after zoomUI().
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
     * Search shows the hint only while there are no earlier results. Otherwise it re-renders the
     * previous results, passing on fromBackSearch and the saved position.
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
     * Clears and hides the hint for the same three action types that handleActionItemFocused shows
     * it for.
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
     * keyCode is -1 when called from handleRootCatClick. Only DPAD_RIGHT with earlier results
     * moves focus into the grid instead of opening a fresh search.
     */
    public void handleActionItemClick(Object_data recObj, int keyCode) {
        if (!recObj.feed_type.equalsIgnoreCase("action")) {
            ((ImageView) findViewById(R.id.headerimage)).setImageDrawable(null);
            return;
        }

        if (recObj.actionType.equalsIgnoreCase("search")) {
            // The search menu is built once and reused. positionfromTVseries and the voice-search
            // flag are read only at that first construction.
            if (searchMenu == null) {
                searchMenu = new SearchMenu(this, findViewById(R.id.searchSec), this, positionfromTVseries, Utilities.checknotnullandBlank(voiceSearchText));
            }
            searchMenu.show();
            GlobalObject.Search_Back_Postion = 0;
            GlobalObject.Search_Back_View = 0;
            searchMenu.removedFocus();
            // Reset after being passed in, so a later search does not restore an old position.
            positionfromTVseries = -1;
            isSearchDisplay = true;
            if (rootCats.get(curRootCatIdx).bg_image != null && !rootCats.get(curRootCatIdx).bg_image.equalsIgnoreCase(""))
                Glide.with(this).load(rootCats.get(curRootCatIdx).bg_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.home_screen_bg_new).into(overLayImage);
            else
                overLayImage.setImageResource(R.drawable.home_screen_bg_new);
            ((ImageView) findViewById(R.id.headerimage)).setImageDrawable(getResources().getDrawable(R.drawable.splash_screen_grey));
            findViewById(R.id.header_content).setVisibility(View.GONE);
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && searchedResults != null) {
                if (dataGrid.setFocus())
                    slideLeft(findViewById(R.id.relative_layout_left_menu));
                leftMenu.removeFocus();
                // This early return also skips the logUserAction call at the end.
                return;
            } else {
                Utilities.showToastwithImage(this, "Press ", " to go back to Menu", R.drawable.ic_baseline_arrow_back_24);
                dataGrid.hide();
                // Dropping the results makes the next focus on Search show the hint instead of old
                // results.
                searchedResults = null;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("type", "showingSearchScreenOnGrid");
                Utilities.logUserAction(null, map);
            }
        } else if (recObj.actionType.equalsIgnoreCase("logout")) {
            leftMenu.removeFocus();
            Utilities.handleLoginFeature(this, this).show();
        } else if (recObj.actionType.equalsIgnoreCase("login")) {
            leftMenu.removeFocus();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Login/Register");
            builder.setMessage("Press login if you are already a registered user. Otherwise press register to register with Sample Network")
                    .setCancelable(true)
                    .setNeutralButton("Login", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The cast requires selfRef to refer to this activity, which
                            // implements AsyncTaskListner.
                            Utilities.handleLoginFeature(selfRef, (AsyncTaskListner) selfRef).show();
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Register", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utilities.handleRegistrationFeature(selfRef, (AsyncTaskListner) selfRef).show();
                        }
                    });
            // Runs for Login and Amazon login, which call cancel(), and for back or outside taps.
            // Register does not cancel, so focus and the overlay are not restored on that path.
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
                    // The flag is set even when requestContext is null, in which case no authorize
                    // request is made.
                    amazonLoinclick = true;
                    if (requestContext != null) {
                        AuthorizationManager.authorize(new AuthorizeRequest.Builder(requestContext)
                                .addScopes(ProfileScope.profile(), ProfileScope.postalCode())
                                .build());

                    }
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
            // getButton returns the button only after show(), so this must follow alert11.show().
            alert11.getButton(DialogInterface.BUTTON_POSITIVE).setCompoundDrawablesWithIntrinsicBounds(R.drawable.amazonlogo, 0,0,0);
        }
        // Logged for every action-type click except the DPAD_RIGHT path into earlier search
        // results.
        Utilities.logUserAction(recObj, null);
    }


    /**
     * Tv Series Clicked
     *
     * @param tvSeries           - the selected tv series
     */
    public void tvSeriesClicked(Object_data tvSeries, int positionfromTVshow, int rowPosition) {
        // Stored first so that a later handleRootCatClick shows this series instead of the root
        // category.
        tvSeriesHistory = tvSeries;

        // Positions are saved only when both are set (-1 means none). When both MLP flags are set,
        // the MLP-saved positions replace the ones passed in.
        if (positionfromTVshow != -1 && rowPosition != -1) {
            if (GlobalObject.isMLPCLICKEDBACKPress && GlobalObject.isShowClickedInMLP) {
                positionfromTVseries = GlobalObject.MLPItemposition;
                rowPositionSaveForback = GlobalObject.MLProwposition;
            } else {
                positionfromTVseries = positionfromTVshow;
                rowPositionSaveForback = rowPosition;
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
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
        // rootCatIdx is 0 here, while childAppClicked does not set it.
        map.put("rootCatIdx", 0);
        map.put("tvShowID", tvSeries.id);


        // The response arrives through this activity's AsyncTaskListner callbacks, under request
        // code 27.
        GlobalObject.dataManagerObj.getData(tvSeries.url, 27, this, map);
        dataGrid.hide();
        Utilities.showToastwithImage(this, "Press Menu ", " For more options", R.drawable.ic_baseline_menu_24);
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
     * The old siteId and MAIN_URL go into the map before being overwritten below. loadChildApp
     * needs them to push the parent app onto the history stack.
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
        // initApis runs after siteId changes but before MAIN_URL changes, so it sees the new id
        // with the old root URL.
        GlobalObject.initApis();
        GlobalObject.MAIN_URL = recObj.url;
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("type", "loadingChildAppNow");
        Utilities.logUserAction(null, map1);
        // The map carries reloadFlag true and the previous app's id and URL for the load callback.
        GlobalObject.dataManagerObj.getData("", 1, this, map);
    }

    /**
     * With reloadFlag false, the parent app is pushed onto GlobalObject.childAppHistory before the
     * child's title and categories take over. With true, the history is left as it is.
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
            // Read before appTitle is replaced below, so the pushed entry keeps the parent's
            // title.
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
            // Clearing empties the old list object too, so any other holder of that list sees it
            // empty.
            rootCats.clear();
        }
        rootCats = null;
        rootCats = new ArrayList<Object_data>();
        rootCats.addAll(menuInfo);
        findViewById(R.id.loadedAppTitle).setVisibility(View.INVISIBLE);
        // Selection and curRootCatIdx both start at 1, because index 0 holds the search entry.
        leftMenu.setSelectedItem(1);
        leftMenu.setFocus();
        if (Utilities.checknotnullandBlank(CommonVariable.L1_BG_COLOR))
            ((RelativeLayout) findViewById(R.id.relative_layout_left_menu)).setBackgroundColor(Color.parseColor(CommonVariable.L1_BG_COLOR));
        curRootCatIdx = 1;
        setUpUIChanges();
        initApp();
        startOPtionsFlag = true;
        firstimeSelected = true;

    }
}
