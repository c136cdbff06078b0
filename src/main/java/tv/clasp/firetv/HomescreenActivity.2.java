package tv.clasp.firetv;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import tv.clasp.dto.RowItem;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.listeners.MoreMenuKeyListener;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.Utilities;

public class HomescreenActivity extends Activity implements CustomListViewEventListener, keypressEventListener, AsyncTaskListner, MoreMenuKeyListener, SearchMenuKeyListener, CaraouselEventHandler {

    private ImageView backButton, overLayImage, carouselImage;
    private ArrayList<Object_data> rootCats = null;

    private CustomListView leftMenu = null;
    private CustomGridView dataGrid = null;
    private int curRootCatIdx = 1;
    private boolean isFirstLaunch = true;
    private boolean reloadFlag = false;
    private int positionfromTVseries = -1;
    private String selectsscreenPosition = "";

    private boolean isL1Open = false;
    private int previousPosition = 0;
    private MoreMenu moreMenu = null;
    private boolean isSelectScreenValueAssigned = false;
    private SearchMenu searchMenu = null;
    private boolean isSearchDisplay = false;
    private boolean isSearchExit = false;
    private String voiceSearchText = "";

    /**
     * Focus scales the back button up slightly and tints it with the configured L1 focus color.
     * Losing focus restores its size and the normal color. Bundled colors apply when no color is
     * configured. parseColor throws on a malformed configured color.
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
     * The grid must exist before restoreUI runs.
     */
    private void initApp() {
        initGrid();
        restoreUI(true, false);
    }

    /**
     * Builds the left menu rows from rootCats. Entries with an imageUrl keep it. Entries without
     * one get a bundled icon chosen by title.
     */
    private void initleftMenu(boolean menuType) {
        ArrayList<RowItem> listItems = new ArrayList<RowItem>();
        for (int index = 0; index < rootCats.size(); index++) {
            if (!rootCats.get(index).imageUrl.equalsIgnoreCase("")) {
                // Login entries appear only when login is enabled and are never marked blocked.
                if (rootCats.get(index).actionType.equalsIgnoreCase("login") || rootCats.get(index).title.equalsIgnoreCase("about")) {
                    if (GlobalObject.enableLogin) {
                        RowItem row = new RowItem(rootCats.get(index).imageUrl, rootCats.get(index).title, false);
                        listItems.add(row);
                    }
                    // This mutates rootCats: the title becomes "MORE", so later calls no longer
                    // match "about" and take the general branch instead.
                    if (rootCats.get(index).title.equalsIgnoreCase("about")) {
                        rootCats.get(index).title = "MORE";
                        if (!TextUtils.isEmpty(GlobalObject.ABOUT_OPTION_ICON)) {
                            rootCats.get(index).imageUrl = GlobalObject.ABOUT_OPTION_ICON;
                        }
                        if (!TextUtils.isEmpty(GlobalObject.ABOUT_OPTION_ICON_SELECTED)) {
                            rootCats.get(index).root_icon_select = GlobalObject.ABOUT_OPTION_ICON_SELECTED;
                        }
                        // The bundled "more" icon is used only when no icon URL is left after the
                        // override.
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

        // The menu view is wired once; later calls only replace its content and type.
        if (leftMenu == null) {
            leftMenu = new CustomListView();
            leftMenu.setListView((ListView) findViewById(R.id.leftMenu));
            leftMenu.enableListDivider(false);
            leftMenu.setEventListener(this);
        }
        leftMenu.setmenutype(menuType);
        leftMenu.setContent(listItems, CustomListView.TYPE_STRING, this, curRootCatIdx);
        leftMenu.init();

        // A true menuType hides the option details panel and false shows it.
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
     * The logo and menu option icons reload on every call. The top-right image and the grid are
     * set up only once.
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


            // The grid is wired to this activity once, when first created.
            dataGrid.setGridView((ListView) findViewById(R.id.grid));
            dataGrid.setEventListener(this);

        }
    }



    @Override
    public void onListItemFocused(View selectedView, int position) {
        try {


            ((CustomTextView) selectedView.findViewById(R.id.leftMenuCell)).setTextColor(getResources().getColor(R.color.leftmenu_font_color_active));
            ((CustomTextView) selectedView.findViewById(R.id.leftMenuCell)).setTypeface(Typeface.DEFAULT_BOLD);

            // Each focus change resets the shared row style.
            GlobalObject.rowstyle = "";
            previousPosition = position;

            // Moving focus off Search tears down the search panel, clears the old results and
            // resets the search back-navigation state. A later visit to Search then starts fresh.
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
            // The search panel opens on focus only while no select-screen position other than "0"
            // is pending.
            if (selectsscreenPosition == "" || selectsscreenPosition.equals("0")) {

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
                    // Pending voice search text is applied once: the left menu slides away, the
                    // text is filled in and focus goes to the search panel. The text is then
                    // cleared so the next focus does not repeat it.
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

            // A configured selected icon takes precedence over the bundled icons below, but never
            // for blocked entries.
            if (rootCats.get(position).blockItem == false && Utilities.checknotnullandBlank(rootCats.get(position).root_icon_select)) {
                String rootIconPath = rootCats.get(position).root_icon_select;
                Utilities.loadImage_Glide(getApplicationContext(), rootIconPath, "", (ImageView) selectedView.findViewById(R.id.icon), false, 0, 0, false);
            } else if (selectsscreenPosition == "" || selectsscreenPosition.equals("0")) {


                // Index 0 always gets the focused search icon, whatever the L1 state.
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


            if (Utilities.checknotnullandBlank(CommonVariable.L1_TEXTFOCUS_COLOR) && isL1Open) {
                selectedView.findViewById(R.id.leftmenulayout).setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
            } else if (isL1Open) {
                selectedView.findViewById(R.id.leftmenulayout).setBackground(getResources().getDrawable(R.drawable.l1background));
            }

            (selectedView.findViewById(R.id.leftIndicator)).setBackgroundColor(Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));

            // The category reloads only when focus moves to another entry, on the first focus
            // after launch, or when reloadFlag is set. Both flags are cleared before the reload,
            // so each one triggers at most once.
            if (position != curRootCatIdx || isFirstLaunch || reloadFlag) {
                reloadFlag = false;
                isFirstLaunch = false;
                curRootCatIdx = position;

                // A pending select-screen position overrides the focused position once, and
                // isSelectScreenValueAssigned keeps it from applying again. A non-numeric value
                // makes Integer.valueOf throw, and the catch below then skips the reload.
                if ((selectsscreenPosition != "" && !isSelectScreenValueAssigned)) {
                    curRootCatIdx = Integer.valueOf(selectsscreenPosition);
                    GlobalObject.rootCategPosition = Integer.valueOf(selectsscreenPosition);
                    selectsscreenPosition = "";
                    isSelectScreenValueAssigned = true;
                }
                // An open More panel is closed and the grid restored before the new category
                // loads, so they are never both shown.
                if (moreMenu != null && moreMenu.isVisible()) {
                    dataGrid.show();
                    moreMenu.hide();
                }
                // This reads curRootCatIdx rather than position, because the override above may
                // have changed it.
                GlobalObject.SSELECTED_L1 = rootCats.get(curRootCatIdx).title;
                GlobalObject.rootCategPosition = curRootCatIdx;
                GlobalObject.handlemenurightclick = false;
                GlobalObject.fetchFocusonPlaybutton = false;
                handleRootCatClick(true);

                // Each newly opened L1 is logged with fixed coordinates, x=0 and y=1.
                Map<String, String> userData = new HashMap<>();
                userData.put("x", "0");
                userData.put("y", "1");
                userData.put("type", "newL1Clicked");

                Utilities.logUserAction(null, userData); // log the newly opened L1
                if (!rootCats.get(position).title.equalsIgnoreCase("search")) {
                    setBackgroundGradient();
                }

                // Both titles are checked because initleftMenu renames the "about" entry to "MORE"
                // in place.
                if (rootCats.get(position).title.equalsIgnoreCase("about") || rootCats.get(position).title.equalsIgnoreCase("more")) {
                    dataGrid.hide();
                    findViewById(R.id.header_content).setVisibility(View.GONE);
                    // The More panel is built only once and reused afterwards; a later visit only
                    // shows it again.
                    if (moreMenu == null) {
                        moreMenu = new MoreMenu(this, findViewById(R.id.more_sec), R.drawable.more_screen_items_bg, R.drawable.more_screen_items_selected_bg, "More", Utilities.getMoreScreenItemsList(), this);
                        moreMenu.show();
                    } else if (!moreMenu.isVisible()) {
                        moreMenu.show();
                    }
                }
            }

        } catch (Exception e) {
            // Every failure in this handler, including index errors on rootCats and color parse
            // errors, is only logged. The handler then stops at that point.
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * Background overlay fallback order: the category's bg_image, then DEFAULT_GRADIENT_IMAGE,
     * then the bundled drawable. Index 0 with neither URL leaves the current overlay untouched.
     * HERO_GRADIENT_IMAGE records the URL used, or "" for the bundled image.
     */
    public void setBackgroundGradient() {
        MidCarouselUnFocused();
        // isDestroyed is checked because Glide rejects a load started for a destroyed activity.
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

        // The carousel gradient follows the same order, but always falls back to the bundled fade
        // with no index exception. RESUME_SCREEN_GRADIENT_IMAGE records the source.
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

    /**
     * A click reloads the category that is already current; it does not change curRootCatIdx.
     */
    @Override
    public void onListItemClicked(View selectedView, int position, long id) {

        GlobalObject.handlemenurightclick = false;

        handleRootCatClick(true);

    }





}
