package tv.clasp.firetv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import tv.clasp.adapter.CustomGridAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.CustomGridView;
import tv.clasp.customviews.CustomListView;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.DialogView;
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

/**
 * Home screen: a left category menu (L1), a content grid, and an optional show view opened from a
 * grid item. Key events from the menu, grid, search and more menus are routed here through the
 * listener interfaces.
 */
public class HomescreenActivity extends Activity implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener, CaraouselEventHandler{
    public static boolean openingTVshowFromDeeplinkng = false;
    public static boolean refreshDataonQueueupdate=false;
    public static boolean refreshUI = false;
    private CountDownTimer CaraouselCountDown;

    private ArrayList<Object_data> rootCats = null;     // categories found in root page
    private Object_data tvSeriesHistory = null;         // category user visited when clicked on tv series
    private CustomListView leftMenu = null;
    private RelativeLayout relative_layout_left_menu = null;
    private CustomGridView dataGrid = null;
    private ViewGroup.LayoutParams prevLayoutParams = null;  // grid layout params, to be restored when back from tv show
    private ArrayList<Object_data> searchedResults = null;
    private int prevUserId = 0;                             // cached user id
    private int curRootCatIdx = 1;                          // 0: search, 1: home


    private boolean isFirstLaunch = true;

    private Context selfRef = null;

    private ConstraintLayout backButtonForShow;
    private CustomTextView tvShowTitle;
    private TabLayout tabLayout;

    private int positionfromTVseries = -1;
    private boolean isBackFromTvShow = false; // Check if app is back from a tv show
    private boolean isBackFromTvShowSearch = false;
    private boolean leftmenufirsttimeflag = false;

    public boolean selectitemonleftmenuSlide = false;

    public boolean openingTVshowFromDeeplinkng_newvar=false;

    private boolean isL1Open = false;

    private MoreMenu moreMenu = null;
    private DialogView dialogMenu = null;
    private ImageView backButton;
    private RelativeLayout overlayRL_about;

    private SearchMenu searchMenu = null;
    private boolean isSearchDisplay = false;
    private boolean isFromShowSearch = false;

    ///whether the back button shown for a show is focused or not
    private boolean isBackButtonFocused=false;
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
                    // While search is displayed, the key only collapses the menu and moves focus
                    // into the search menu at positionfromTVseries. It is then reported unhandled
                    // so the event keeps propagating.
                    if(isSearchDisplay){
                        slideLeft(findViewById(R.id.relative_layout_left_menu));
                        searchMenu.requestFocus(positionfromTVseries);
                        keyHandled = false;
                        break;
                    }
                    // A blocked category is never opened; the toast shows how to unblock it.
                    if (!rootCats.get(curRootCatIdx).blockItem) {
                        if (rootCats.get(curRootCatIdx).feed_type.equalsIgnoreCase("action")) {
                            // Action has its own way
                            handleActionItemClick(rootCats.get(curRootCatIdx), keyCode);
                        } else {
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
                                    // Logged position: x is always 0 and y is the selected root
                                    // category index.
                                    params.put("x", "0");
                                    params.put("y", Integer.toString(curRootCatIdx));
                                    Utilities.logUserAction(rootCats.get(curRootCatIdx), params);
                                    ////Show the grid data
                                    zoomUI();
                                    // From now on zoomUI takes its "menu already initialised"
                                    // path.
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

                case KeyEvent.KEYCODE_BACK:
                    // While child apps are stacked, BACK from the home item (index 1) pops the
                    // most recent child app and reloads it. From any other item it only returns
                    // selection to home.
                    if (GlobalObject.childAppHistory != null) {
                        if(leftMenu.getSelectedL1() == 1){
                            if(GlobalObject.childAppHistory.size() > 0){
                                Utilities.showProgressDialog(HomescreenActivity.this);

                                // The last entry is the current child app. It is removed, and an
                                // emptied list is set to null, so later BACK presses fall through
                                // to the show or exit handling below.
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

                                    // The site globals are switched to the popped app before the
                                    // reload request below is sent.
                                    GlobalObject.siteId = childAppObj.actionKey;
                                    GlobalObject.initApis();
                                    GlobalObject.MAIN_URL = childAppObj.url;

                                    // New request, stop any already running playback(s)
                                    if(dataGrid != null){ dataGrid.removeAllPlaybacks(); }
                                    // Request type 1; the result comes back through this
                                    // activity's AsyncTaskListner callback.
                                    GlobalObject.dataManagerObj.getData("", 1, this, params);
                                }

                                slideLeft(findViewById(R.id.relative_layout_left_menu));

                                break;
                            }
                            // A non-null but empty history list consumes BACK without doing
                            // anything.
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
                    // BACK while a show is open rebuilds home by calling onResume directly. From
                    // search results, selection moves back to the search item (index 0) first.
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
                            // Keeps the cached user id equal to the current one when onResume
                            // runs.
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
                    // On the home item BACK asks to exit; elsewhere it returns to home.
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
                // The block/unblock option is offered only when blocking is enabled. It is never
                // offered for search (0), home (1) or the last root category, or for a category
                // whose id fails checknotnull. MENU is always reported unhandled.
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
                                // A fresh dialog is built each time so its single option matches
                                // the current block state.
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
                                    dialogMenu.dismiss();
                                    String queryParams = "&contentType=" + "category" + "&itemId=" + rootCats.get(curRootCatIdx).id;
                                    // The request is chosen by a case-sensitive "Block" match on
                                    // the option label. The text of error10 and error11 therefore
                                    // decides whether block or unblock is sent.
                                    if (starOptionitem.get(0).contains("Block")) {
                                        final String contListApi = GlobalObject.BLOCK_CONTENT + queryParams;
                                        // Request codes: 40 block, 41 unblock. selfRef must
                                        // already refer to this activity, or the cast fails.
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
     * Marks the current category, and the open show if any, as dynamic and raises the static
     * refreshUI flag.
     */
    public void setParamToRefresh() {
        rootCats.get(curRootCatIdx).dynamic = "true";
        if (tvSeriesHistory != null) {
            tvSeriesHistory.dynamic = "true";
        }
        refreshUI = true;
    }

    /**
     * Closes the show view: hides its header, resets the show and deep-link globals, and reruns
     * onResume to reload the current category.
     */
    public void setBackFromTvShow() {
        // If the back button had focus, focus should return to the play button, unless playback
        // came from the carousel. In that case the carousel flag is just cleared.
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
        // Marked dynamic so the category is reloaded rather than reused.
        rootCats.get(curRootCatIdx).dynamic = "true";
        isBackFromTvShow = true;
        prevUserId = GlobalObject.uid;
        tvSeriesHistory = null;
        GlobalObject.IS_HOME_ONSCREEN = true;
        GlobalObject.IS_SEASON_ONSCREEN = false;
        GlobalObject.isShowDirectlyPlayed = false;
        GlobalObject.backContinueplayconditionhandle = false;
        GlobalObject.episodeSelectedfromCarouselShowresume = false;
        // After a deep-linked show, the rerun must not take the first-launch or queue-refresh
        // path.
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
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Leaving the grid stops the carousel timer. The selected tab is reset to its
                    // unselected look, but only when a play focus colour is configured.
                    if (GlobalObject.IS_CARAOSEL_AVAILABLE) {
                        if (CaraouselCountDown != null) {
                            CaraouselCountDown.cancel();
                        }

                        if (CommonVariable.PLAY_FOCUS_COLOR != null && !CommonVariable.PLAY_FOCUS_COLOR.isEmpty()) {
                            // getTabAt returns null when no tab is selected (position -1).
                            if (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) != null) {
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).view.setBackground(AppCompatResources.getDrawable(HomescreenActivity.this, R.drawable.icon_dash_unselected_large));
                            }
                        }
                    }
                    GlobalObject.fetchFocusonPlaybutton=false;
                    // With no show open, LEFT returns to the menu. Inside a show it moves focus to
                    // the show's back button.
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

               case KeyEvent.KEYCODE_BACK:

                   // BACK from a show opened from search results: the results grid is rebuilt and
                   // focused at positionfromTVseries.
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
                       // Must be set before setBackFromTvShow, which marks
                       // rootCats.get(curRootCatIdx) as dynamic.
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
     * First call: initialises the menu, then collapses it. Later calls initialise only when the
     * focused cell is 0. When the menu is hidden, the icons are shifted only for a cell above 0.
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
     * Opens the menu by sliding it from -290 px to 0 over 400 ms; fillAfter keeps it at the end
     * position.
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
            // A "#RRGGBB" colour becomes "#E6RRGGBB", alpha 0xE6 = 230/255, about 90% opaque.
            // parseColor throws if L1_BG_COLOR already has an alpha part, because the result then
            // has 10 hex digits.
            String bgColorWithOpacity = CommonVariable.L1_BG_COLOR.replace("#", "#E6");
            String gradientBgColorWithOpacity = CommonVariable.L1_BG_COLOR.replace("#", "#4D");
            ((RelativeLayout) findViewById(R.id.relative_layout_left_menu)).setBackgroundColor(Color.parseColor(bgColorWithOpacity));
        }
    }

    /**
     * Collapses the menu to -290 px over 500 ms and restores the opaque background colour.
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
            // Restores the grid size saved when the show opened. The saved value is cleared so it
            // is applied only once.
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
            // The menu is opened, then collapsed again after 200 ms, with focus on the search icon
            // (-1). Nothing happens at that point if searchMenu is still null.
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
                // Both branches open the menu; a non-zero root position also cancels the pending
                // play-button focus.
                GlobalObject.fetchFocusonPlaybutton=false;
                slideRight(findViewById(R.id.relative_layout_left_menu));
            }
        }
    }
}
