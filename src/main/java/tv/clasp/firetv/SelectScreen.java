/*
 * Shows a launch menu of options, taken from the shared static list
 * CommonVariable.selectScreeList, in one or two horizontal rows, and sends the user on to the home
 * grid, the live-TV player, or straight home via the skip button. onCreate reads the root data,
 * applies the configured images, adds a Live TV entry when a feed is set, and then picks the row
 * layout before building one adapter per row. The adapter callbacks handle D-pad movement using
 * shared fields: the last focused index of each row and whether the skip button holds focus. Focus
 * changes are posted with a short delay to a main-thread Handler. Live-TV channel data arrives
 * separately through onTaskCompleted and is used when the Live TV entry is clicked.
 */
package tv.clasp.firetv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.adapter.SelectScreenAdapter;
import tv.clasp.constant.CommonVariable;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_data;
import tv.clasp.util.FileWriter;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

/**
 * Acts as the listener for the live-feed data request, so its result comes back into this activity
 * through onTaskCompleted.
 */
public class SelectScreen extends Activity implements AsyncTaskListner {

    /**
     * Filled once in onCreate. Its height is checked against two stacked rows, and its width is
     * checked against a row's width to decide whether scroll arrows appear.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Root data from the launching intent, passed on unchanged to the home screen. It stays null
     * when the extra is missing or empty, and that null is forwarded.
     */
    private ArrayList<Object_data> data;

    private RecyclerView recyclerView, recyclerViewSecond;
    private RelativeLayout second_row;
    private ImageView leftarrow, rightarrow;
    /**
     * The arrow and skip flags record whether a configured image exists. isSkipFocused is true
     * while the skip button is drawn as focused, and it redirects clicks and key presses from both
     * rows.
     */
    private boolean isLeftArrowAvailable = true, isRightArrowAvailable = true, isSkipImageAvailable = false, isSkipFocused = false;
    /**
     * Remembered index per row, so moving UP or DOWN between rows lands on the item last visited
     * in the target row instead of the first one.
     */
    private int firstRowLastItemClicked = 0, secondRowLastItemClicked = 0;
    /**
     * Stays null until the live-feed request returns through onTaskCompleted. A Live TV click
     * before that finds no data.
     */
    private ArrayList<Object_data> livetvFirstNode;
    private TextView timerText;
    /**
     * Runs all delayed focus and highlight changes on the main thread. onStop clears its queue.
     */
    private Handler handler;
    private long TIMERTIME = 15000L;
    /**
     * Set when two rows at the configured option height would be taller than the screen, which
     * forces the single-row layout.
     */
    private boolean biggerHeight = false;

    private ImageButton skip_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectscreen);

        // Screen metrics must be captured before the row handling below, because the biggerHeight
        // check reads heightPixels.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Intent i = getIntent();
        timerText = findViewById(R.id.timer);


        // Bound to the main looper so posted runnables can touch views directly.
        handler = new Handler(Looper.getMainLooper());

        // Only a non-empty extra is stored. Otherwise data keeps its null default.
        if (!Utilities.checkEmptyorNullList((ArrayList<Object_data>) i.getSerializableExtra("rootData"))) {
            data = (ArrayList<Object_data>) i.getSerializableExtra("rootData");
        }

        // The screen is built only when the shared option list has entries. An empty or null list
        // goes straight to the home screen in the else branch.
        if (!Utilities.checkEmptyorNullList(CommonVariable.selectScreeList)) {

            ConstraintLayout rootLayout = findViewById(R.id.selectscreen);
            second_row = findViewById(R.id.second_row);
            leftarrow = findViewById(R.id.leftarrow);
            rightarrow = findViewById(R.id.rightarrow);
            // A missing arrow image hides the arrow and clears its flag, so handleArrowVisiblity
            // keeps it GONE from then on.
            if (Utilities.checknotnullandBlank(CommonVariable.SCROLL_IMG_LEFT)) {
                isLeftArrowAvailable = true;
                loadImage(leftarrow, CommonVariable.SCROLL_IMG_LEFT);
            } else {
                isLeftArrowAvailable = false;
                leftarrow.setVisibility(View.INVISIBLE);
            }
            if (Utilities.checknotnullandBlank(CommonVariable.SCROLL_IMG_RIGHT)) {
                isRightArrowAvailable = true;
                loadImage(rightarrow, CommonVariable.SCROLL_IMG_RIGHT);
            } else {
                isRightArrowAvailable = false;
                rightarrow.setVisibility(View.INVISIBLE);
            }
            ImageView headerimage = findViewById(R.id.header_logo);
            skip_button = findViewById(R.id.skip_button);
            ImageView backgroundimage = findViewById(R.id.background_image);
            recyclerView = findViewById(R.id.selectscreen_recyclerview);
            // Both rows use horizontal linear managers. createFirstRow and createSecondRow cast
            // getLayoutManager() back to LinearLayoutManager, so these must be set before those
            // calls.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            recyclerViewSecond = findViewById(R.id.selectscreen_recyclerview_two);
            LinearLayoutManager layoutManagerSecond = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewSecond.setLayoutManager(layoutManagerSecond);


            if (Utilities.checknotnullandBlank(GlobalObject.HEADER_LOGO)) {
                loadImage(headerimage, GlobalObject.HEADER_LOGO);
            } else {
                headerimage.setVisibility(View.GONE);
            }

            // The skip button exists only with a configured image. isSkipImageAvailable decides
            // whether a DOWN press may move focus onto it.
            if (Utilities.checknotnullandBlank(CommonVariable.SELECTSCREE_SKIPIMG)) {
                isSkipImageAvailable = true;
                skip_button.setVisibility(View.VISIBLE);
                loadImageButton(skip_button, CommonVariable.SELECTSCREE_SKIPIMG);
            } else {
                isSkipImageAvailable = false;
                skip_button.setVisibility(View.GONE);
            }

            if (Utilities.checknotnullandBlank(CommonVariable.BACKGROUND_IMAGE)) {
                backgroundimage.setVisibility(View.VISIBLE);
                loadImage(backgroundimage, CommonVariable.BACKGROUND_IMAGE);
            } else {
                backgroundimage.setVisibility(View.GONE);
                // With no background image, a solid color is applied instead. Color.parseColor
                // throws IllegalArgumentException for a string it cannot parse.
                rootLayout.setBackgroundColor(Color.parseColor(CommonVariable.SELECTSCREE_SCREENBGCOLOR));
            }

            // Must run before the row handling, so the added Live TV entry is included in the size
            // checks and in the row split.
            addlive();

            //RowHandling
            if (CommonVariable.selectScreeList.size() > 4 && CommonVariable.NO_OF_ROW == 2) {
                // Example: an option height of 300 gives 300*2+50 = 650, which fits a
                // 1080-pixel-high screen. On a 540-pixel-high screen, biggerHeight becomes true.
                // parseInt throws NumberFormatException if the configured height is not a plain
                // integer.
                int main_h = Integer.parseInt(CommonVariable.SELECTSCREE_OPTIMGH);
                int des_h = (main_h * 2) + 50;
                if (des_h > displayMetrics.heightPixels) {
                    biggerHeight = true;
                }
            }
            // One row is used when configured that way, when there are fewer than 5 options, or
            // when two rows would not fit. The first row then refers to the same list object as
            // selectScreeList.
            if (CommonVariable.NO_OF_ROW == 1 || CommonVariable.selectScreeList.size() < 5 || biggerHeight) {
                second_row.setVisibility(View.GONE);
                CommonVariable.selectScreeRowFirst = CommonVariable.selectScreeList;
                createFirstRow(recyclerView, CommonVariable.selectScreeRowFirst);

            } else if (CommonVariable.NO_OF_ROW == 2) {
                // For two rows, countRowItems must fill both row lists before the adapters are
                // built from them.
                second_row.setVisibility(View.VISIBLE);
                countRowItems();
                createFirstRow(recyclerView, CommonVariable.selectScreeRowFirst);
                createSecondRow(recyclerViewSecond, CommonVariable.selectScreeRowSecond);
            }


        } else {
            // The fallback path clears the stored home-click flag and opens the home screen at
            // position "1". It adds no task flags, unlike the other exits.
            Utilities.saveBoolValueInPrefs(this, "alexa_home", "alexa_clicked_value_home", false);
            Intent tent = new Intent(SelectScreen.this, HomescreenActivity.class);
            tent.putExtra("rootData", data);
            tent.putExtra("selectscreenl1position", "1");
            tent.putExtra("isLaunch", true);
            startActivity(tent);
            finish();
        }
    }

    /**
     * Swaps the skip button between its selected and normal images and records the state that both
     * rows' key handlers check. A failed load falls back to the bundled skip drawables.
     */
    private void setSkipFocusChange(boolean setFocus) {
        if (setFocus) {
            isSkipFocused = true;
            loadImageButtonSelected(skip_button, CommonVariable.SELECTSCREE_SKIPIMG_SELECT);
        } else {
            isSkipFocused = false;
            loadImageButton(skip_button, CommonVariable.SELECTSCREE_SKIPIMG);
        }
    }

    /**
     * Appends a "Skip this Screen" entry with id "0" to the shared list before leaving, so the
     * list outlives this screen with that entry added.
     */
    private void performSkipClick() {
        if (CommonVariable.SELECTSCREE_SKIPIMG != "") {
            Object_data object_data = new Object_data();
            object_data.title = "Skip this Screen";
            object_data.description = "";
            object_data.imageUrl = CommonVariable.SELECTSCREE_SKIPIMG;
            object_data.url = "";
            object_data.id = "0";
            CommonVariable.selectScreeList.add(object_data);
        }

        // Logs the dismissal, then opens the home screen at position "1", the same default a row
        // click falls back to.
        Map<String, String> attribute = new HashMap<>();
        attribute.put("type", "userDismissedSelectScreen_goingToGridNow");
        Utilities.logUserAction(null, attribute);

        Utilities.saveBoolValueInPrefs(SelectScreen.this, "alexa_home", "alexa_clicked_value_home", false);
        Intent tent = new Intent(SelectScreen.this, HomescreenActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces the task, so Back from home cannot return to
        // this screen.
        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        tent.putExtra("rootData", data);
        tent.putExtra("selectscreenl1position", "1");
        tent.putExtra("isLaunch", true);
        startActivity(tent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like pressing skip.
        performSkipClick();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending focus and highlight runnables so none run after the activity stops.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Finishing on stop means the screen is never resumed after the user leaves it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onTaskCompleted(int taskId, Object result, Object result2, ViewGroup viewGroup, Map attribute) {
        // Task id 2 is the id addlive passes to getData for the live feed. Other ids are ignored,
        // and a null result leaves livetvFirstNode unchanged.
        switch (taskId) {
            case 2:
                if (result != null)
                    livetvFirstNode = (ArrayList<Object_data>) result;

                break;
        }
    }

    // Live TV Click
    private void liveTVclick(ArrayList<Object_data> livedata) {
        // The event is logged even when livedata is null or empty, for example before the feed
        // request has returned. In that case nothing else happens.
        Map<String, String> attribute = new HashMap<>();
        attribute.put("type", "LiveTVOption_SelectedByUser_SelectScreen");
        Utilities.logUserAction(null, attribute);
        if (!Utilities.checkEmptyorNullList(livedata)) {
            // livedata is handed to FileWriter under "file_playlist_row". The player is launched
            // only from its callback, using the first channel's image, EPG and stream fields.
            FileWriter file = new FileWriter(SelectScreen.this, "file_playlist_row",
                    livedata, new GetDataCallBack() {
                @Override
                public void processResponse(Object response) {
                    Object_data data1 = livedata.get(0);
                    Utilities.saveBoolValueInPrefs(SelectScreen.this, "alexa", "alexa_clicked_value", false);
                    Intent i = new Intent(SelectScreen.this, MediaPlayerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("livetv", true);
                    i.putExtra("epg", true);
                    i.putExtra("epg_channel_image", data1.imageUrl);
                    i.putExtra("redirectFromSelecScreen", true);
                    i.putExtra("epg_url", data1.epg_url);
                    i.putExtra("epg_video_url", data1.url);
                    i.putExtra("epg_type", data1.epg_type);
                    startActivity(i);
                    finish();
                }
            });
            // Only starts the work. Navigation and finish() happen later, inside processResponse.
            file.execute();
        }
    }


    /**
     * Loads a remote image with Glide. DiskCacheStrategy.RESOURCE caches the decoded, transformed
     * result rather than the original download.
     */
    private void loadImage(ImageView imageView, String url) {
        Glide.with(SelectScreen.this).load(url).diskCacheStrategy
                (DiskCacheStrategy.RESOURCE).into(imageView);
    }

    /**
     * Same as loadImage, but a failed load shows the bundled skip drawable so the button never
     * appears blank.
     */
    private void loadImageButton(ImageButton imageView, String url) {
        Glide.with(SelectScreen.this).load(url).error(R.drawable.skip_image).diskCacheStrategy
                (DiskCacheStrategy.RESOURCE).into(imageView);
    }

    /**
     * Selected-state variant, falling back to the bundled selected skip drawable on error.
     */
    private void loadImageButtonSelected(ImageButton imageView, String url) {
        Glide.with(SelectScreen.this).load(url).error(R.drawable.skip_image_selected).diskCacheStrategy
                (DiskCacheStrategy.RESOURCE).into(imageView);
    }


    // Create First Row
    private void createFirstRow(RecyclerView recyclerView, final ArrayList<Object_data> data) {

        // The "FIRSTROW" tag lets the shared adapter class tell the rows apart. Clicks and key
        // events return through the listener set below.
        SelectScreenAdapter adapter = new SelectScreenAdapter(SelectScreen.this, data, "FIRSTROW");
        recyclerView.setAdapter(adapter);
        // Captured once for the arrow calculations. It relies on onCreate having set a
        // LinearLayoutManager on this RecyclerView.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        adapter.setOnItemStateListener(new SelectScreenAdapter.OnItemStateListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While the skip button is focused, OK on a row item acts as a skip.
                if (!isSkipFocused) {
                    // Live TV is recognised by its "Live TV" title while a feed is configured. It
                    // opens the player with whatever livetvFirstNode holds at click time.
                    if (!CommonVariable.SELECTSCREEN_LIVETVFEED.equalsIgnoreCase("") && CommonVariable.selectScreeRowFirst.get(position).title.equals("Live TV")) {
                        liveTVclick(livetvFirstNode);
                    } else if (CommonVariable.selectScreeRowFirst.get(position).blockItem) {
                        Utilities.showToast(getString(R.string.error9), SelectScreen.this);
                    } else {
                        Map<String, String> attribute = new HashMap<>();
                        attribute.put("type", "selectedAnOptionFromSelectScreen");
                        Utilities.logUserAction(null, attribute);
                        Utilities.saveBoolValueInPrefs(SelectScreen.this, "alexa_home", "alexa_clicked_value_home", false);
                        Intent tent = new Intent(SelectScreen.this, HomescreenActivity.class);
                        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        tent.putExtra("rootData", SelectScreen.this.data);
                        String str;
                        // The home screen expects a position one above the item id. Example: id
                        // "2" sends "3", and the added Live TV entry with id "0" sends "1". A null
                        // or non-numeric id falls back to "1".
                        try {
                            str = "" + (Integer.parseInt(CommonVariable.selectScreeRowFirst.get(position).id) + 1);
                        } catch (Exception e) {
                            str = "1";
                        }
                        tent.putExtra("selectscreenl1position", str);
                        tent.putExtra("isLaunch", true);
                        startActivity(tent);
                        finish();
                    }

                } else {
                    performSkipClick();
                }
            }

            @Override
            public void handleKeyPress(View view, int position, String event) {
                if (!isSkipFocused) {
                    // LEFT from item 0 wraps to the last item of the second row when that row is
                    // shown. With one row, it re-focuses the remembered first-row item.
                    if (event.equals("LEFT")) {
                        if (position != 0)//Not First Item
                        {
                            firstRowLastItemClicked = position - 1;
                            firstRowNavigationHandle(firstRowLastItemClicked);
                        } else if (position == 0)//if clicked First, then switch to the last item of the second row
                        {
                            if (second_row.getVisibility() == View.VISIBLE) {
                                secondRowLastItemClicked = CommonVariable.selectScreeRowSecond.size() - 1;
                                secondRowNavigationHandle(secondRowLastItemClicked);//Scroll second Row
                            } else {
                                firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row
                            }

                        } else {
                            firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row
                        }
                    } else if (event.equals("RIGHT")) {
                        // RIGHT from the last item wraps to item 0 of the second row when shown.
                        // Example: with 4 first-row items, RIGHT at position 3 focuses second-row
                        // position 0.
                        if (position != CommonVariable.selectScreeRowFirst.size() - 1) {
                            firstRowLastItemClicked = position + 1;
                            firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row
                        } else if (position == CommonVariable.selectScreeRowFirst.size() - 1) {
                            if (second_row.getVisibility() == View.VISIBLE) {
                                secondRowLastItemClicked = 0;
                                secondRowNavigationHandle(secondRowLastItemClicked);
                            } else {
                                firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row
                            }

                        } else {
                            firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row
                        }

                    } else if (event.equals("UP")) {

                    } else if (event.equals("DOWN")) {
                        // With a single row, DOWN moves focus to the skip button if one exists.
                        // With two rows, it moves to the remembered second-row item.
                        if (second_row.getVisibility() == View.GONE) {
                            if (isSkipImageAvailable) {
                                // Redraws the current item in its unfocused image before the skip
                                // button takes the selected image, so only one of them looks
                                // focused.
                                removeFocus(recyclerView, position, CommonVariable.selectScreeRowFirst);
                                setSkipFocusChange(true);
                            }
                        } else {
                            secondRowNavigationHandle(secondRowLastItemClicked);
                        }

                    }

                } else {
                    // While skip is focused, only UP is acted on. It restores the current item's
                    // focused look and releases skip.
                    if (event.equals("UP")) {
                        getFocus(recyclerView, position, CommonVariable.selectScreeRowFirst);
                        setSkipFocusChange(false);
                    }
                }


            }

            @Override
            public void handleArrowVisiblity(View view, int position) {
                int lastitem = layoutManager.findLastVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                // Counts gaps between the first and last visible indexes, so items 0 to 3 on
                // screen give 3.
                int itempshown = lastitem - firstItem;

                // Show the right arrow while items remain beyond the visible ones; near the end,
                // keep it if the last item is not yet completely visible.
                if (isRightArrowAvailable) {
                    // Arrows are considered only when the row is at least 22 pixels narrower than
                    // the screen, or wider. Example: a 1920-pixel screen and a 1900-pixel row
                    // gives 1920 < 1922, so arrows are evaluated. A 1500-pixel row hides both.
                    if ((displayMetrics.widthPixels) < (recyclerView.getWidth() + 22)) {
                        // Example: with 10 items and itempshown 3, positions 0 to 6 show the right
                        // arrow. Positions 7 and 8 keep it only while item 9 is not completely
                        // visible, and position 9 hides it.
                        if (position <= (CommonVariable.selectScreeRowFirst.size() - 1) - itempshown) {
                            rightarrow.setVisibility(View.VISIBLE);
                        } else if (layoutManager.findLastCompletelyVisibleItemPosition() != CommonVariable.selectScreeRowFirst.size() - 1
                                && position != CommonVariable.selectScreeRowFirst.size() - 1) {
                            rightarrow.setVisibility(View.VISIBLE);
                        } else {
                            rightarrow.setVisibility(View.GONE);
                        }
                    } else {
                        rightarrow.setVisibility(View.GONE);
                    }
                } else {
                    rightarrow.setVisibility(View.GONE);
                }
                if (isLeftArrowAvailable) {
                    if ((displayMetrics.widthPixels) < (recyclerView.getWidth() + 22)) {
                        // Mirror rule for the left arrow. Positions at or past itempshown show it,
                        // and earlier positions keep it only while item 0 is partly hidden and the
                        // focus is not on item 0.
                        if (position >= itempshown) {
                            leftarrow.setVisibility(View.VISIBLE);
                        } else if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                                && position != 0) {
                            leftarrow.setVisibility(View.VISIBLE);
                        } else {
                            leftarrow.setVisibility(View.GONE);
                        }
                    } else {
                        leftarrow.setVisibility(View.GONE);
                    }
                } else {
                    leftarrow.setVisibility(View.GONE);
                }
            }
        });
    }

    // Create Second Row
    private void createSecondRow(RecyclerView recyclerViewSecond, final ArrayList<Object_data> data) {

        // Builds the second row the same way as the first, with its own "SECONDROW" tag and the
        // same click, block and position rules.
        SelectScreenAdapter adapter = new SelectScreenAdapter(SelectScreen.this, data, "SECONDROW");
        recyclerViewSecond.setAdapter(adapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewSecond.getLayoutManager();
        adapter.setOnItemStateListener(new SelectScreenAdapter.OnItemStateListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isSkipFocused) {
                    if (!CommonVariable.SELECTSCREEN_LIVETVFEED.equalsIgnoreCase("") && CommonVariable.selectScreeRowSecond.get(position).title.equals("Live TV")) {
                        liveTVclick(livetvFirstNode);
                    } else if (CommonVariable.selectScreeRowSecond.get(position).blockItem) {
                        Utilities.showToast(getString(R.string.error9), SelectScreen.this);
                    } else {
                        Map<String, String> attribute = new HashMap<>();
                        attribute.put("type", "selectedAnOptionFromSelectScreen");
                        Utilities.logUserAction(null, attribute);
                        Utilities.saveBoolValueInPrefs(SelectScreen.this, "alexa_home", "alexa_clicked_value_home", false);
                        Intent tent = new Intent(SelectScreen.this, HomescreenActivity.class);
                        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        tent.putExtra("rootData", SelectScreen.this.data);

                        String str;
                        try {
                            str = "" + (Integer.parseInt(CommonVariable.selectScreeRowSecond.get(position).id) + 1);
                        } catch (Exception e) {
                            str = "1";
                        }
                        tent.putExtra("selectscreenl1position", str);

                        tent.putExtra("isLaunch", true);
                        startActivity(tent);
                        finish();
                    }
                } else {
                    performSkipClick();
                }
            }

            @Override
            public void handleKeyPress(View view, int position, String event) {
                if (!isSkipFocused) {
                    // LEFT from item 0 of this row wraps to the last first-row item. No visibility
                    // check is needed, since this row is built only in the two-row layout.
                    if (event.equals("LEFT")) {
                        if (position != 0)//Not 0
                        {
                            secondRowLastItemClicked = position - 1;
                            secondRowNavigationHandle(secondRowLastItemClicked);

                        } else if (position == 0) //if clicked first of second row, then switch to the last item of the first row
                        {
                            firstRowLastItemClicked = CommonVariable.selectScreeRowFirst.size() - 1;
                            firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row Last
                        } else {
                            secondRowNavigationHandle(secondRowLastItemClicked);//Scroll Second Row
                        }
                    } else if (event.equals("RIGHT")) {
                        // RIGHT from this row's last item wraps to item 0 of the first row,
                        // closing the loop between the two rows.
                        if (position != CommonVariable.selectScreeRowSecond.size() - 1) {
                            secondRowLastItemClicked = position + 1;
                            secondRowNavigationHandle(secondRowLastItemClicked);
                        } else if (position == CommonVariable.selectScreeRowSecond.size() - 1) {
                            firstRowLastItemClicked = 0;
                            firstRowNavigationHandle(firstRowLastItemClicked);
                        } else {
                            secondRowNavigationHandle(secondRowLastItemClicked);//Scroll Second Row
                        }

                    } else if (event.equals("UP")) {
                        // UP returns to the remembered first-row item rather than the one directly
                        // above.
                        firstRowNavigationHandle(firstRowLastItemClicked);//Scroll First Row
                    } else if (event.equals("DOWN")) {
                        // DOWN from this row moves the visual focus to the skip button when it
                        // exists.
                        if (isSkipImageAvailable) {
                            removeFocus(recyclerViewSecond, position, CommonVariable.selectScreeRowSecond);
                            setSkipFocusChange(true);
                        }
                    }

                    initializeCountDownAgain();


                } else {
                    if (event.equals("UP")) {
                        getFocus(recyclerViewSecond, position, CommonVariable.selectScreeRowSecond);
                        setSkipFocusChange(false);
                        initializeCountDownAgain();
                    }
                }


            }

            @Override
            public void handleArrowVisiblity(View view, int position) {

                int lastitem = layoutManager.findLastVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int itempshown = lastitem - firstItem;

                // The arrow rules are the same as the first row's, with positions checked against
                // the second row's size and visible range.
                if (isRightArrowAvailable) {
                    if ((displayMetrics.widthPixels) < (recyclerView.getWidth() + 22)) {
                        if (position <= (CommonVariable.selectScreeRowSecond.size() - 1) - itempshown) {
                            rightarrow.setVisibility(View.VISIBLE);
                        } else if (layoutManager.findLastCompletelyVisibleItemPosition() != CommonVariable.selectScreeRowSecond.size() - 1
                                && position != CommonVariable.selectScreeRowSecond.size() - 1) {
                            rightarrow.setVisibility(View.VISIBLE);
                        } else {
                            rightarrow.setVisibility(View.GONE);
                        }
                    } else {
                        rightarrow.setVisibility(View.GONE);
                    }
                } else {
                    rightarrow.setVisibility(View.GONE);
                }
                if (isLeftArrowAvailable) {
                    if ((displayMetrics.widthPixels) < (recyclerView.getWidth() + 22)) {
                        if (position >= itempshown) {
                            leftarrow.setVisibility(View.VISIBLE);
                        } else if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0
                                && position != 0) {
                            leftarrow.setVisibility(View.VISIBLE);
                        } else {
                            leftarrow.setVisibility(View.GONE);
                        }
                    } else {
                        leftarrow.setVisibility(View.GONE);
                    }
                } else {
                    leftarrow.setVisibility(View.GONE);
                }
            }
        });
    }

    // Adding Live TV Option in Select Screen Row
    private void addlive() {
        // Adds the entry only when a live feed URL is configured. It also starts loading that
        // feed's channels.
        if (Utilities.checknotnullandBlank(CommonVariable.SELECTSCREEN_LIVETVFEED)) {

            Object_data object_data = new Object_data();
            object_data.title = "Live TV";
            object_data.description = "";
            object_data.imageUrl = CommonVariable.SELECTSCREE_LIVETVIMG;
            object_data.imageUrl_select = CommonVariable.SELECTSCREE_LIVETVIMG_SELECT;
            object_data.url = CommonVariable.SELECTSCREEN_LIVETVFEED;
            object_data.id = "0";
            CommonVariable.selectScreeList.add(object_data);

            // For liveTV
            GlobalObject.dataManagerObj.getData(CommonVariable.SELECTSCREEN_LIVETVFEED, 2, this, null);

            // Moves Live TV to the second-to-last slot. Example: [A,B,C] becomes [A,B,C,Live],
            // then [A,B,Live,C]. onCreate calls this only with a non-empty list, so size()-2 is at
            // least 0.
            Collections.swap(CommonVariable.selectScreeList, CommonVariable.selectScreeList.size() - 2, CommonVariable.selectScreeList.size() - 1);

        }
    }

    // Split the list into two rows; the first row takes the extra item when the count is odd
    private void countRowItems() {
        int totalcount = CommonVariable.selectScreeList.size();
        int remainder = CommonVariable.selectScreeList.size() % 2;
        // The first row takes the extra item when the count is odd. Example: 7 items give 3+1 = 4
        // for the first row and 3 for the second, while 6 items split 3 and 3.
        int firstRowCount = totalcount / 2 + remainder;
        // Copies the subList views into new lists, so the row lists are separate objects from
        // selectScreeList.
        CommonVariable.selectScreeRowFirst = new ArrayList<Object_data>(CommonVariable.selectScreeList.subList(0, firstRowCount));
        CommonVariable.selectScreeRowSecond = new ArrayList<Object_data>(CommonVariable.selectScreeList.subList(firstRowCount, totalcount));
    }

    /**
     * Scrolls the first row toward the target, then waits 80 ms so the item's view can be laid out
     * before focus is requested. If the holder still does not exist, focus is left where it was.
     */
    private void firstRowNavigationHandle(int position) {
        recyclerView.smoothScrollToPosition(position);
        handler.postDelayed(() -> {
            // getChildAt(0) being null means the row has no attached item views, so there is
            // nothing to focus.
            if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View viewToFocus = viewHolder.itemView.findViewById(R.id.fl_main_layout);
                    viewToFocus.requestFocus();
                }
            }
        }, 80L);
    }

    /**
     * Unlike the first row, this does not scroll first. Focus moves only when the target item
     * already has a view holder, meaning it is on screen or cached.
     */
    private void secondRowNavigationHandle(int position) {
        handler.postDelayed(() -> {
            if (recyclerViewSecond != null && recyclerViewSecond.getChildAt(0) != null) {
                RecyclerView.ViewHolder viewHolder = recyclerViewSecond.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View viewToFocus = viewHolder.itemView.findViewById(R.id.fl_main_layout);
                    viewToFocus.requestFocus();
                }
            }
        }, 80L);

    }

    /**
     * Draws the item at position in its unfocused image through Utilities, after a 1 ms post. It
     * changes only the item's images, not the actual view focus.
     */
    private void removeFocus(RecyclerView recyclerView, int position, ArrayList<Object_data> data) {
        handler.postDelayed(() -> {
            if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    Utilities.loadSelectScreenImage(this, data.get(position), viewHolder.itemView.findViewById(R.id.focusimage), viewHolder.itemView.findViewById(R.id.fl_main_layout));
                }

            }
        }, 1L);


    }

    /**
     * Counterpart of removeFocus. It redraws the item with its selected image once the skip button
     * gives focus back.
     */
    private void getFocus(RecyclerView recyclerView, int position, ArrayList<Object_data> data) {
        handler.postDelayed(() -> {
            if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    Utilities.loadSelectScreenSelectedImage(this, data.get(position), viewHolder.itemView.findViewById(R.id.focusimage), viewHolder.itemView.findViewById(R.id.fl_main_layout));
                }
            }
        }, 1L);
    }

    private void initializeCountDownAgain() {
    }
}
