/*
 * Turns a list of sub-category entries into the rows of a home ListView, each row a
 * HorizontalListView of cells. The constructor may pull one leading carousel entry out for the top
 * carousel. getView builds each row once, caches it and requests its items; onTaskCompleted stores
 * them in vodLists before the row asks getListCell for each cell. Row and key events arrive in
 * onCellFocused, onCellClicked, onCellMenu and handleKeyPress, which move focus, fill the header,
 * page in items and open dialogs or the player. subCatList, vodLists, rowViews and vodsFetchStatus
 * are parallel per-row lists, and static fields and GlobalObject flags carry focus across
 * instances.
 */
package tv.clasp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.clasp.constant.CommonVariable;
import tv.clasp.constant.Constant;
import tv.clasp.customviews.CustomTextView;
import tv.clasp.customviews.DialogView;
import tv.clasp.customviews.HorizontalListView;
import tv.clasp.customviews.ShowLandingScreen;
import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.BookmarkingObject;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.HomescreenActivity;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.listeners.CaraouselEventHandler;
import tv.clasp.listeners.CustomGridViewEventListener;
import tv.clasp.listeners.HorizontalListViewEventListener;
import tv.clasp.listeners.MoviePageListeners;
import tv.clasp.listeners.keypressEventListener;
import tv.clasp.util.FileWriter;
import tv.clasp.util.GetDataCallBack;
import tv.clasp.util.Utilities;

/**
 * Adapter for the rows of the home grid.
 */
public class CustomGridAdapter extends ArrayAdapter implements AsyncTaskListner, HorizontalListViewEventListener, CustomGridViewEventListener {

    /**
     * Landing screen built in onCellClicked for a show that has resume data; each of its callbacks
     * hides it again.
     */
    private ShowLandingScreen showLandingScreen;
    /**
     * Cell index and row index of the last focused cell. Because they are static they outlive this
     * adapter: after a refresh, getView and onCellFocused read them to return focus, and the queue
     * handler (task 34) adjusts the cell index after a queue change.
     */
    public static int curFocusedCellIdx=0,curFocusedCellRow=0;
    /**
     * curRootIdx tags every fetch this adapter starts, and a result is applied only when its tag
     * matches. curFocusedRow is the row index that key handling, setFocus and the option menu work
     * on.
     */
    private int curRootIdx=0,curFocusedRow=0;
    /**
     * Set by destroy(). After that, getView returns null and onTaskCompleted drops every result.
     */
    private boolean resetFlag=false;
    /**
     * viewMode starts at FULLSCREEN. Focus-time updates, Enter and Menu act only in that mode, and
     * a Right press in VIEWPORT switches back to FULLSCREEN.
     */
    private int FULLSCREEN=1,VIEWPORT=0, viewMode=1;
    /**
     * setRowFocus records that focus was asked for a row whose items had not arrived yet. The
     * fetch handlers give that row focus once its items are stored, then clear the flag.
     */
    private boolean setRowFocus=false, hasFocus=false;
    private Map prevGridState=null;
    private int cellWidth=0,cellHeight=0;
    private CustomGridViewEventListener eventCallback=null;
    /**
     * One entry per row, whose url, type, rowStyle, feed_type and item sizes choose the row's
     * layout and fetch. It is the same list handed to the ArrayAdapter base, so a removal changes
     * getCount().
     */
    private ArrayList<Object_data> subCatList = null;
    /**
     * Loaded items per row. An entry is null until that row's fetch completes, and page results
     * are appended to the same inner list.
     */
    private ArrayList<ArrayList<Object_data>> vodLists = null;
    private ListView parentListViewObj = null;
    /**
     * Row views by index. An entry is filled the first time getView builds the row and is returned
     * as is on later calls.
     */
    private ArrayList<View> rowViews = null;
    /**
     * Per-row flag that a page request (task 20) is in flight, so onCellFocused does not send a
     * second request for the same row.
     */
    private ArrayList<Boolean> vodsFetchStatus=null;
    private Context actCtx=null;
    private LayoutInflater inflater=null;
    private ExoPlayer player;
    private int previousrow=0;
    /**
     * onCellMenuclick is the toggle read by onCellMenu. focuss makes the next built row send the
     * clearleftmenufocus broadcast while row 0 is focused.
     */
    private boolean onCellMenuclick=false,tvSerieStaroption=false,focuss=true,showDialog=false,iscamefromSearch=false;
    /**
     * Static flag, set true for Up and Down presses and false for Center, Enter, Menu, Left and
     * Right.
     */
    public static  boolean up_down_keypress;
    /**
     * Holds the delayed start of a mid-carousel preview. removeAll and the next preview cancel it.
     */
    private Handler handler;
    /**
     * Delays the header image load by a second. Each new cell focus first clears any load still
     * pending.
     */
    private Handler imagerenderhandler=new Handler();
    /**
     * Lets getView redirect the first row build after a refresh to the saved row, once per
     * adapter.
     */
    private boolean rowSelected=true;
    /**
     * Cell index of the last click. The player intents and the logging inside onCellClicked's
     * callbacks read this field.
     */
    private int position=0;
    /**
     * Timer that stops a non-trailer preview after its offset; releasePlayer cancels it.
     */
    private Handler videoHandler;
    /**
     * Row index saved when a show, playlist or resume screen opens. It is put into every player
     * intent started here.
     */
    private static int saveRowPostionHome;
    /**
     * Cell index saved alongside saveRowPostionHome and sent in the same intents.
     */
    public static int saveTVShowPostionHome;
    /**
     * Focus frame drawable. onCellFocused sets it on the focused cell and recolors its stroke.
     */
    private Drawable selectedGridBackground=null;
    /**
     * Current options dialog. It is replaced each time ShowAlertDialogWithListview runs, and each
     * menu action dismisses it.
     */
    private DialogView dialogMenu=null;
    /**
     * Width in pixels of the system display, used to fit mixed-grid items into a row.
     */
    private int screenWidth;
    /**
     * Last selected view in the similar-videos list. It gets its unfocused colors back when the
     * selection moves.
     */
    private View prevFocusedItem=null;
    /**
     * Makes onCellFocused set the background gradient once, on the first focus outside the search
     * menu.
     */
    private boolean firstTimeCellFocused=true;
    /**
     * isNoContent marks that a placeholder row was stored, so the next focus hides the shimmer.
     * isFocusRemoved is true while a mid-carousel preview is pending and is cleared by removeAll.
     * videoFlag lets the player listener act only on the first ready state of a preview.
     */
    private boolean isNoContent=false,isFocusRemoved=false,videoFlag=true;

    /**
     * Watched shows keyed by show id, read from preferences in the constructor. onCellClicked uses
     * it to decide whether a show opens the resume screen.
     */
    HashMap<String, BookmarkingObject> watchedEpisodes = new HashMap<>();
    /**
     * mixgridrowItemCount is the item count last computed in getView for a mixed-grid row.
     * lastSubcatIdx is the show row last given deferred focus, so that focus can be removed when
     * the top carousel returns.
     */
    private int mixgridrowItemCount=0,lastSubcatIdx=0;
    /**
     * Counts leading entries with an empty type while the constructor scans for a carousel.
     */
    private int rowCounter=0;
    /**
     * Six-second timer from removeFirstItemFocus that waits for the carousel play control to
     * appear.
     */
    private CountDownTimer focusTimer;
    protected ImageView optionIcon;
    /**
     * Callbacks into the top and mid carousels: show, hide, focus, height and data.
     */
    private CaraouselEventHandler caraouselEventHandler;
    /**
     * Header and info-area views owned by the screen. onCellFocused fills them from the focused
     * item.
     */
    private ImageView headerImage,overlay_alpha;
    private CustomTextView vodTitle,agerating,duration,year,voddescription;
    private LinearLayout ratingLayout,headerContent;
    private RatingBar userRating;

    /**
     * Constructor to initialize the adapter with necessary data and views.
     */
    public CustomGridAdapter(Context actCtx, ArrayList<Object_data> subCatList, int rootIdx, ListView parent,
                             boolean tvSerieStaroption, ImageView header_img, CustomTextView vod_title, LinearLayout ratinglayout,
                             CustomTextView age, CustomTextView vod_duration, CustomTextView vod_year, RatingBar rating,
                             CustomTextView desc, LinearLayout header_content, ImageView overlay_img, boolean isFromSearch,
                             CaraouselEventHandler eventHandler, ImageView options) {
        // Stores the screen's header views and flags, scans the first six entries for a top
        // carousel, pads the per-row lists to the final row count and loads the saved episode
        // bookmarks. The same subCatList goes to the base ArrayAdapter, so an entry removed here
        // never becomes a row.
        super(actCtx, R.layout.custom_grid_rows, subCatList);

        inflater = (LayoutInflater) actCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tvSerieStaroption = tvSerieStaroption;
        this.curRootIdx = rootIdx;
        this.actCtx = actCtx;
        this.subCatList = subCatList;
        vodLists = null;
        curFocusedRow = 0;
        parentListViewObj = parent;
        viewMode = FULLSCREEN;
        setRowFocus = false;
        vodLists = new ArrayList<ArrayList<Object_data>>();
        rowViews = new ArrayList<View>();
        vodsFetchStatus = new ArrayList<Boolean>();
        headerImage = header_img; vodTitle = vod_title; ratingLayout = ratinglayout;
        agerating = age; duration = vod_duration; year = vod_year; userRating = rating;
        voddescription = desc; headerContent = header_content; overlay_alpha = overlay_img;
        iscamefromSearch = isFromSearch; caraouselEventHandler = eventHandler; optionIcon = options;
        selectedGridBackground = ContextCompat.getDrawable(actCtx, R.drawable.pressed_grid);
        // Uses the system display metrics rather than the activity's, in pixels.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Cleared before the scan; only the carousel branch sets it back to true.
        GlobalObject.IS_CARAOSEL_AVAILABLE = false;

        // Only indices 0 to 5 are checked. Reaching index 6 hides the top carousel and ends the
        // scan.
        if (!GlobalObject.DISABLETOPCARAOUSEL) {
            for (int i = 0; i < this.subCatList.size(); i++) {
                if (i >= 6) {
                    caraouselEventHandler.hideTopCarousel();
                    GlobalObject.IS_CARAOSEL_AVAILABLE = false;
                    GlobalObject.IS_CARAOSEL_VISIBlE = false;
                    break;
                }
                if (this.subCatList.get(i).type != null) {
                    // When the scan reaches the last entry with no carousel found, the carousel is
                    // hidden unless that entry is itself a 'carousel'. A 'non-click' entry in the
                    // last slot also lands here, so it is not taken for the top carousel.
                    if (i == this.subCatList.size() - 1 && !GlobalObject.IS_CARAOSEL_AVAILABLE && !this.subCatList.get(i).type.equalsIgnoreCase("carousel")) {
                        caraouselEventHandler.hideTopCarousel(); GlobalObject.IS_CARAOSEL_AVAILABLE = false; GlobalObject.IS_CARAOSEL_VISIBlE = false;
                    } else if (this.subCatList.get(i).type.equalsIgnoreCase("")) {
                        rowCounter++;
                    } else if (this.subCatList.get(i).type.equalsIgnoreCase("carousel") || this.subCatList.get(i).type.equalsIgnoreCase("non-click")) {
                        // The carousel is taken only if every earlier entry had an empty type.
                        // Types '', '', 'carousel' give rowCounter 2 at index 2, so the entry is
                        // taken. Types '', 'listoflist', 'carousel' give 1 at index 2, so it is
                        // not, and the scan goes on.
                        if (rowCounter == i) {
                            // subCatIdx here is the position field, which is still 0 during
                            // construction.
                            Map map = new HashMap(); map.put("subCatIdx", position); map.put("rootCatIdx", curRootIdx);
                            if (this.subCatList.get(i).type.equalsIgnoreCase("non-click")) {
                                GlobalObject.isNonClickableCarousel = true;
                            } else {
                                GlobalObject.isNonClickableCarousel = false;
                            }
                            GlobalObject.IS_CARAOSEL_AVAILABLE = true;
                            // The carousel height is taken from the rowStyle of the row after the
                            // carousel row, if there is one, and is read before that row is removed.
                            if (i + 1 < this.subCatList.size()) {
                                caraouselEventHandler.setHeightTopCarousel(this.subCatList.get(i + 1).rowStyle);
                            }
                            GlobalObject.topcarouselUrl = this.subCatList.get(i).url;
                            // Task 46 delivers the carousel items to onTaskCompleted, which passes
                            // them to updateTopCarousel.
                            GlobalObject.dataManagerObj.getData(this.subCatList.get(i).url, 46, this, map);
                            // The entry is removed so it never becomes a grid row; every row after
                            // it moves up one index.
                            this.subCatList.remove(i); break;
                        }
                    }
                }
            }
        } else {
            // With the top carousel disabled it is hidden and both carousel flags are cleared.
            caraouselEventHandler.hideTopCarousel(); GlobalObject.IS_CARAOSEL_AVAILABLE = false; GlobalObject.IS_CARAOSEL_VISIBlE = false;
        }
        // Pads the per-row lists after any removal so that every subCatList index has a slot. A
        // null entry means the row is not built or not loaded yet.
        for (int i = 0; i < this.subCatList.size(); i++) {
            vodLists.add(null); rowViews.add(null); vodsFetchStatus.add(false);
        }
        // Bookmarks are stored as a JSON map of show id to BookmarkingObject and read back through
        // a Gson TypeToken. With no stored value an empty map is used.
        String preferencevalue = Utilities.getHashMapEpisodesFromPrefs(actCtx, "bookmark_preference");
        if (preferencevalue != null) {
            Gson gson = new Gson(); Type type = new TypeToken<HashMap<String, BookmarkingObject>>() {
            }.getType();
            watchedEpisodes = gson.fromJson(preferencevalue, type);
        } else {
            watchedEpisodes = new HashMap<>();
        }
    }

    /**
     * Tears the rows down: marks the adapter reset, drops the loaded items, resets each built row
     * and empties the sub-category list. Clearing subCatList also empties the list held by the
     * ArrayAdapter base, so getCount() drops to 0.
     */
    public void destroy() {
        // Set first, so fetch results that arrive during or after teardown are ignored.
        resetFlag=true;
        if(vodLists!=null) {
            vodLists.clear();
            vodLists=null;
        }
        if(rowViews!=null)
        {
            for(int i=0;i<rowViews.size();i++)
            {
                if(rowViews.get(i)!=null) {
                    // Rows whose view was never built, or whose row object was already cleared,
                    // are skipped.
                    if(((ViewHolder)rowViews.get(i).getTag()).rowObj!=null) {
                        ((ViewHolder) rowViews.get(i).getTag()).rowObj.reset();
                        ((ViewHolder)rowViews.get(i).getTag()).rowObj=null;
                    }
                }
            }
            rowViews.clear();
        }
        if(subCatList!=null) {
            subCatList.clear();
            subCatList=null;
        }
    }


    public void setFocus() {
        hasFocus=true;
        parentListViewObj.setSelection(curFocusedRow);
        // If the row's items have not arrived, focus is deferred through setRowFocus to the fetch
        // handler. With the top carousel available and visible, its play control gets focus
        // instead of a row.
        if(vodLists.get(curFocusedRow)==null) {
            setRowFocus=true;
        }
        else if(GlobalObject.IS_CARAOSEL_AVAILABLE&&GlobalObject.IS_CARAOSEL_VISIBlE) {
            caraouselEventHandler.playFocus();
        }else {
            ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.setFocus(curFocusedRow);
        }
    }

    public void removeFocus() {
        hasFocus=false;
        if(rowViews!=null) {
            // A row that is not built, or has no row object, is left alone.
            if(rowViews.get(curFocusedRow)!=null&&rowViews.get(curFocusedRow).getTag() != null) {
            if (((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj != null) {
                ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.removeFocus(curFocusedRow);
            }

        }
        }
    }

    public Map getCurrentFocusedPos() {
        // Uses the same subCatIdx and vodIdx keys that the fetch handlers read from
        // GlobalObject.prevGridState, so this map can be handed back through setDataFocused to
        // restore the cell later.
        Map map=new HashMap();
        map.put("subCatIdx",curFocusedRow);
        map.put("vodIdx",curFocusedCellIdx);
        return map;
    }

    public void setFullScreen() {
        viewMode=FULLSCREEN;
    }

    public void setDataFocused(Map map) {
        if(map==null)
            return;
        // Consumed by showVideoData and the TV-show handler (task 26) when fetchFocusonPlaybutton
        // or a show deep link is set, and nulled once applied. A null map leaves any saved state
        // in place.
        GlobalObject.prevGridState=map;
    }

    /**
     * Handles D-pad keys on key-down only and returns whether the grid took the key. Up, Down,
     * Enter and Menu report handled unless an error cuts them short. Left reports what the row
     * returns, and Back reports not handled so the caller still sees it.
     */
    public boolean handleKeyPress(View view, int keyCode, KeyEvent event, keypressEventListener keyPressEventListener) {
        boolean handled=false;
        try {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {

                    case KeyEvent.KEYCODE_DPAD_UP:
                        up_down_keypress = true;
                        // Leaving a mid-carousel row upwards tells the carousel it lost focus; on
                        // row 0 this is done in the branch below.
                        if(!GlobalObject.DISABLEMIDCAROUSEL) {
                            if(subCatList.get(curFocusedRow).type !=null && subCatList.get(curFocusedRow).type.equalsIgnoreCase("carousel")) {
                                if(curFocusedRow>0) {
                                    caraouselEventHandler.MidCarouselUnFocused();
                                }
                            }
                        }
                        // removeAll stops any mid-carousel preview before focus moves up one row.
                        if (curFocusedRow > 0) {
                            removeAll();
                            updateRowsFocus(curFocusedRow - 1, curFocusedRow);
                        } else if (curFocusedRow == 0) {
                            if (subCatList.get(curFocusedRow).type != null && subCatList.get(curFocusedRow).type.equalsIgnoreCase("carousel")) {
                                caraouselEventHandler.MidCarouselUnFocused();
                            }
                            // At row 0 with a top carousel, focus moves to the carousel. Row 0's
                            // counter drops the 'n | total' text set on focus and shows only its
                            // total, the carousel is shown and focused, and the row loses focus.
                            // Without a carousel nothing moves.
                            if (GlobalObject.IS_CARAOSEL_AVAILABLE) {
                                removeAll();
                                ((ViewHolder) rowViews.get(0).getTag()).vodCount.setText((subCatList.get(0).maxVodCount + ""));
                                caraouselEventHandler.showTopCarousel();
                                caraouselEventHandler.playFocus();
                                removeFocus();
                            }
                        }
                        handled = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // The preview is stopped even on the last row, where focus does not move.
                        up_down_keypress = true; removeAll();
                        if(!GlobalObject.DISABLEMIDCAROUSEL) {
                            if(subCatList.get(curFocusedRow).type !=null && subCatList.get(curFocusedRow).type.equalsIgnoreCase("carousel") ) {
                                if (curFocusedRow < subCatList.size() - 1) {
                                    caraouselEventHandler.MidCarouselUnFocused();
                                }
                            }
                        }
                        if (curFocusedRow < (subCatList.size() - 1)) {
                            updateRowsFocus(curFocusedRow + 1, curFocusedRow);
                        }
                        handled = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        up_down_keypress = false;
                        // Enter and Menu act on the focused row only in FULLSCREEN mode.
                        if (viewMode == FULLSCREEN) {
                            ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.onItemClicked();
                        }
                        handled = true;
                        break;
                    case KeyEvent.KEYCODE_MENU:
                        up_down_keypress = false;
                        if (viewMode == FULLSCREEN) {
                            ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.onitemMenuclick();
                        }
                        handled = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        up_down_keypress = false;
                        // navigateLeft returns false when the row cannot move further left. The
                        // preview is then stopped and false is returned, so the caller can take
                        // the key.
                        handled = ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.navigateLeft(curFocusedRow);
                        if(!handled) {
                            removeAll();
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        up_down_keypress = false;
                        // In VIEWPORT mode Right switches to FULLSCREEN, refocuses the row and
                        // lets the listener decide handled; otherwise the row itself moves right.
                        if (viewMode == VIEWPORT) {
                            try {
                                viewMode = FULLSCREEN;
                                ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.setFocus(curFocusedRow);

                                handled = keyPressEventListener.onGridKeyPress(view, keyCode, event);
                                // On the last row, selection of the last item is posted so it runs
                                // after the current layout pass.
                                if (curFocusedRow == rowViews.size() - 1) {
                                    parentListViewObj.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            parentListViewObj.setSelection(getCount() - 1);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Utilities.logDebug(e.getMessage());
                            }
                        } else {
                            try {
                                removeAll();
                                handled = ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.navigateRight(curFocusedRow);
                            } catch (Exception e) {
                                Utilities.logDebug(e.getMessage());
                            }

                        }
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        // handled stays false, so Back still reaches the caller after the grid
                        // stops any preview and marks the home screen as shown.
                        removeAll();
                        GlobalObject.IS_HOME_ONSCREEN = true;
                        GlobalObject.IS_SEASON_ONSCREEN=false;
                        // After a block or unblock on the season screen (tasks 40 and 41) has set
                        // valueChangedForfirstlaunch, Back clears that marker together with
                        // fetchFocusonPlaybutton.
                        if (GlobalObject.valueChangedForfirstlaunch) {
                            GlobalObject.fetchFocusonPlaybutton = false;
                            GlobalObject.valueChangedForfirstlaunch = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e) {
            // Any failure, such as a row view not built yet, is logged, and the value of handled
            // at that point is returned.
            Utilities.logDebug(e.getMessage());
        }
        return handled;
    }

    /**
     * Builds the options menu for cell position of row. flag picks Add to Queue (true) or Remove
     * from Queue (false). The entries depend on the item's feed_type and actionType, the row url
     * and the block feature setting. Each label is also a key in the click switch, so a label
     * changed in one place must change in the other.
     */
    public void ShowAlertDialogWithListview(final View view,final int row,final int position,boolean flag) {
        boolean tvshow=false,blokcItem;
        Object_data data = null;
        // The item must be loaded; onCellMenu has already read it from vodLists before calling
        // here.
        if(vodLists.get(row) != null) { data = vodLists.get(row).get(position); }
        final String nodeid=data.nodeId;
        final String id=data.id;
        String title=data.title;
        tvshow=data.tvShow;
        blokcItem=data.blockItem;
        try {
            final List starOptionitem = new ArrayList();
            // Queue entries are not offered for playlist, live or info items, or for rows whose
            // url asks for mixed content.
            if(!data.feed_type.equalsIgnoreCase("playlist")&&!data.feed_type.equalsIgnoreCase("live")&&!data.feed_type.equalsIgnoreCase("info")&&!subCatList.get(row).url.contains("searchType=mixedcontent"))
            {
                if (flag) {
                    starOptionitem.add("Add to Queue");
                } else {
                    starOptionitem.add("Remove from Queue");
                }
            }
            if(data.actionType.equalsIgnoreCase("video")&&data.feed_type.equalsIgnoreCase("video"))
            {
                starOptionitem.add("Similar Videos");
            }
            // Block entries need the block feature enabled and exclude live, info and
            // mixed-content rows; blockItem picks Unblock or Block.
            if(GlobalObject.ENABLE_BLOCKFEATURE)
            {
				if(!data.feed_type.equalsIgnoreCase("live")&&!data.feed_type.equalsIgnoreCase("info")&&!subCatList.get(row).url.contains("searchType=mixedcontent")) {
                    if (data.blockItem) {
                        starOptionitem.add("Unblock Content");
                    } else {
                        starOptionitem.add("Block Content");
                    }
                }
            }
            // Example: a video at row 2, cell 0, not queued, with blocking on, gets Add to Queue,
            // Similar Videos, Block Content, Go to top row and Clear recently watched content.
            // Cell 0 gets no Go to first item entry.
            if(row>0)
            {
                starOptionitem.add("Go to top row");
            }

            if(position>0) {
                starOptionitem.add("Go to first item in this row");
            }

            // Always offered, whatever the item.
            starOptionitem.add("Clear recently watched content");
            removeAll();
            final String finalNodeid = nodeid;
            final String finalId = id;
            final String finalTitle = title;
            final boolean finalTvshow = tvshow;
            final boolean finalBlokcItem = blokcItem;
            if(dialogMenu!=null)
            {
                dialogMenu=null;
            }
            dialogMenu=new DialogView(actCtx,starOptionitem);
            dialogMenu.setOnItemStateListener(new DialogView.DialogEventsResponse() {
                @Override
                public void onDialogItemClicked(String text) {
                    // Each case dismisses the dialog before acting, and most also call removeAll
                    // to stop any preview. Actions are logged with the cell index and
                    // curFocusedRow.
                    switch (text) {
                        case "Add to Queue":
                        case "Remove from Queue": {

                            dialogMenu.dismiss();
                            String url=null;
                            Map map1 = new HashMap();
                            // Add or remove is decided by which label flag put in the list. The
                            // map sent with task 34 carries additem, nodeid and the indices that
                            // the task 34 handler passes to the reload.
                            if (starOptionitem.contains("Add to Queue")) {
                                map1.put("additem", true);
                                url = GlobalObject.ADDTOQUEUE;
                                removeAll();
                                Map map = new HashMap();
                                map.put("x", Integer.toString(position));
                                map.put("y", Integer.toString(curFocusedRow));
                                map.put("type", "addToQueueButtonPressedOnStar");
                                Utilities.logUserAction(null, map);
                            } else {
                                map1.put("additem", false);
                                url = GlobalObject.REMOVEFROMQUEUE;
                                removeAll();
                                Map map = new HashMap();
                                map.put("x", Integer.toString(position));
                                map.put("y", Integer.toString(curFocusedRow));
                                map.put("type", "removeFromQueueButtonPressedOnStar");
                                Utilities.logUserAction(null, map);
                            }
                            map1.put("rootCatIdx", position);
                            map1.put("subCatIdx", row);

                            // Shows are queued by id with a showId parameter and other items by
                            // nodeId with videoId. Task 34 adds or removes this same value in
                            // GlobalObject.QueueList.
                            if (finalTvshow) {
                                map1.put("nodeid", finalId);
                                url = url + "&showId=" + finalId;
                            } else {
                                map1.put("nodeid", finalNodeid);
                                url = url + "&videoId=" + finalNodeid;
                            }
                            GlobalObject.dataManagerObj.getData(url, 34, CustomGridAdapter.this,map1);

                            break;
                        }
                        case "Similar Videos":
                            dialogMenu.dismiss();

                            // Blocked items only get the error toast. Otherwise task 36 fetches
                            // the list, and its handler closes the progress dialog shown here and
                            // opens the similar-videos dialog using the title, row, position and
                            // nodeid from this map.
                            if (finalBlokcItem) {
                                Utilities.showToast(actCtx.getString(R.string.error9), actCtx);
                            } else {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("title", finalTitle);
                                map.put("row", row);
                                map.put("position", position);
                                map.put("nodeid", finalNodeid);
                                removeAll();
                                GlobalObject.dataManagerObj.getData(GlobalObject.SIMILARVIDEOS + finalNodeid, 36, CustomGridAdapter.this, map);
                                Utilities.showProgressDialog(actCtx);
                                Map map2 = new HashMap();
                                map2.put("x", Integer.toString(position));
                                map2.put("y", Integer.toString(curFocusedRow));
                                map2.put("type", "similarVideoButtonClickedOnStar");
                                Utilities.logUserAction(null, map2);
                            }

                            break;
                        case "Go to top row":

                            dialogMenu.dismiss();

                            // Runs only when row 0 is built. updateRowsFocus takes focus from the
                            // menu's row and gives it to row 0, then setFocusAt moves it to the
                            // first cell. The logged y is 0 because curFocusedRow has already been
                            // reset.
                            if (rowViews != null&&rowViews.size()>0) {
                                if (rowViews.get(0) != null && rowViews.get(0).getTag() != null) {
                                    parentListViewObj.smoothScrollToPosition(0);
                                    curFocusedRow = 0;
                                    updateRowsFocus(0, row);
                                    ((ViewHolder) rowViews.get(0).getTag()).rowObj.setFocusAt(0, 0);

                                    Map map = new HashMap();
                                    map.put("x", Integer.toString(position));
                                    map.put("y", Integer.toString(curFocusedRow));
                                    map.put("type", "goToTopRowOnStarButton");
                                    Utilities.logUserAction(null, map);


                                }
                            }
                            break;

                        case "Go to first item in this row":

                            // Acts on curFocusedRow rather than on the menu's row argument.
                            dialogMenu.dismiss();
                            ((ViewHolder)rowViews.get(curFocusedRow).getTag()).rowObj.navigateLefttoFirstitem(curFocusedRow);

                            Map map = new HashMap();
                            map.put("x", Integer.toString(position));
                            map.put("y", Integer.toString(curFocusedRow));
                            map.put("type", "goToFirstItemInRowOnStarButton");
                            Utilities.logUserAction(null, map);

                            break;
                        case "Block Content":
                        case "Unblock Content":
                            dialogMenu.dismiss();
                            String suffix=null;
                            // Shows are blocked by id as contentType listoflist, and other items
                            // by nodeId as contentType post. Tasks 40 and 41 both end in a full
                            // screen refresh.
                            if (finalTvshow) {
                              suffix="&contentType=listoflist&itemId="+finalId;
                            }else{
                                suffix="&contentType=post&itemId="+finalNodeid;
                            }
                            removeAll();
                            if (starOptionitem.contains("Block Content")) {
                              String blockurl=GlobalObject.BLOCK_CONTENT+suffix;
                                GlobalObject.dataManagerObj.getData(blockurl, 40, CustomGridAdapter.this, null);
                            }
                            else{

                                String blockurl=GlobalObject.UNBLOCK_CONTENT+suffix;
                                GlobalObject.dataManagerObj.getData(blockurl, 41, CustomGridAdapter.this, null);
                            }
                            Map map2 = new HashMap();
                            map2.put("x", Integer.toString(position));
                            map2.put("y", Integer.toString(curFocusedRow));
                            map2.put("type", "blockOrUnblockClickedOnStar");
                            Utilities.logUserAction(null, map2);
                            break;

                        case "Clear recently watched content":
                            dialogMenu.dismiss();
                            // Task 32 is sent with no listener, so its result is not handled here.
                            GlobalObject.dataManagerObj.getData(GlobalObject.CLEAR_RECENTHISTORY, 32, null);
                            HomescreenActivity.backFromrecommended=true;

                            // Outside the TV series options screen, the whole home data is
                            // reloaded through task 1 with the activity as listener, behind the
                            // shimmer; the same toast is shown either way. handledcondition lets
                            // selectfirstitem refocus the top carousel after that reload.
                            if(!tvSerieStaroption)
                            {
                                HomescreenActivity.startOPtionsFlag=true;
                                GlobalObject.handledcondition=true;
                                GlobalObject.isShimmerOn=true;
                                (( HomescreenActivity)actCtx).hideShowShimmer(true,false,false,10);
                                Map<String, Object> map1 = new HashMap<String, Object>();
                                map1.put("reloadFlag", true);
                                GlobalObject.dataManagerObj.getData("",1, (AsyncTaskListner) actCtx, map1);

                                Utilities.showToast("Recently watched row has been cleared.", actCtx);
                            }
                            else {
                                Utilities.showToast("Recently watched row has been cleared.", actCtx);
                            }

                            Map map1 = new HashMap();
                            map1.put("type", "userPressedOnConfirmClearHistoryButton");
                            Utilities.logUserAction(null, map1);

                            break;
                    }
                }

                @Override
                public void dialogClosed() {
                    // Closing the menu resets the cell-menu toggle and restores the normal options
                    // icon, loaded from the configured URL when one is set.
                    onCellMenuclick=false;
                    if(Utilities.checknotnullandBlank(GlobalObject.OPTIONS_ICON_NORMAL_URL)){
                        Utilities.loadImage_Glide(actCtx,GlobalObject.OPTIONS_ICON_NORMAL_URL,"",optionIcon,false,0,0,false);
                    }
                    else{
                        optionIcon.setImageResource(R.drawable.hamburder_options_normal);
                    }
                    optionIcon.requestLayout(); optionIcon.invalidate();
                }

                @Override
                public void dialogOpened() {
                    // While the menu is open the options icon shows its selected look, again from
                    // a URL when configured.
                    if(Utilities.checknotnullandBlank(GlobalObject.OPTIONS_ICON_SELECTED_URL)){
                        Utilities.loadImage_Glide(actCtx,GlobalObject.OPTIONS_ICON_SELECTED_URL,"",optionIcon,false,0,0,false);
                    }
                    else{
                        optionIcon.setImageResource(R.drawable.hamburder_options_focused);
                    }
                    optionIcon.requestLayout(); optionIcon.invalidate();

                }
            });



            // Reset here and in dialogClosed, so the next Menu press on a cell opens a menu
            // instead of ending onCellMenu's toggle.
            onCellMenuclick=false;

            Map map = new HashMap();
            map.put("x", Integer.toString(position));
            map.put("y", Integer.toString(curFocusedRow));
            map.put("type", "showingOptionsMenuOnGridScreen");
            Utilities.logUserAction(null, map);

            dialogMenu.show();
        } catch (Exception e) {
            // Errors, such as a null feed_type or actionType on the item, are logged and no menu
            // is shown.
            Utilities.logDebug(e.getMessage());

        }
    }

    /**
     * Moves grid focus from prevRow to row. The old row loses focus and hides its counter, and the
     * list selects row. Row then gains focus or, if its view is not built, gets focus later
     * through setRowFocus.
     */
    private void updateRowsFocus(int row,int prevRow) {

            curFocusedRow = row;

            if(rowViews.get(prevRow)!=null) {
                ((ViewHolder)rowViews.get(prevRow).getTag()).rowObj.removeFocus(prevRow);
                ((ViewHolder)rowViews.get(prevRow).getTag()).vodCount.setVisibility(View.GONE);
            }
            parentListViewObj.setSelection(row);
        // setSelectionFromTop is posted so it runs after the layout that setSelection starts,
        // aligning the focused row to the top. curFocusedRow is read when the post runs, so a
        // later move made in between wins.
        parentListViewObj.post(new Runnable() {
            @Override
            public void run() {
                parentListViewObj.setSelectionFromTop(curFocusedRow,0);
            }
        });
                    if(rowViews.get(row)==null) {
                        setRowFocus=true;
                    }
                    else {
                        ((ViewHolder)rowViews.get(row).getTag()).rowObj.setFocus(row);
                    }

    }

    /**
     * Builds row position once. It picks a row layout and HorizontalListView set-up from the
     * entry's type, rowStyle, item sizes and number-row flag, starts the fetch for the row's items
     * and caches the view. The recycled convertView from the list is not reused; later calls
     * return the cached row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null; Object_data data=null;
        // With exactly two rows, a refresh does not redirect the row build.
        if(HomescreenActivity.refreshUI&&!Utilities.checkEmptyorNullList(subCatList)&&subCatList.size()==2) {
            rowSelected=false;
        }
        // On the first call during a refresh, position is replaced by the saved row index, so that
        // row is built and fetched first.
        if(HomescreenActivity.refreshUI&&rowSelected) {
            rowSelected=false;
            position= curFocusedCellRow;
        }

        // Null is returned after destroy() or for a position past the list.
        if(resetFlag)
            return null;
        if(subCatList==null)
            return null;
        if(position>=subCatList.size())
            return null;
        if(rowViews.get(position)!=null)
            return rowViews.get(position);


        data=subCatList.get(position);
        // With mid carousels enabled, carousel and non-click rows use the horizontal row layout.
        // Otherwise, with the mixed grid on and a rowStyle set, 'flat-movie' picks
        // custom_grid_rows and any other style the horizontal layout; without those, the global
        // gridstyle decides in the same way.
        if(!GlobalObject.DISABLEMIDCAROUSEL){
            if(data.type!=null&&(data.type.equalsIgnoreCase("carousel")||data.type.equalsIgnoreCase("non-click"))) {
                convertView = inflater.inflate(R.layout.custom_grid_rows_horizontal, parent, false);
            }
            else{
                if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)) {
                    if (data.rowStyle.equalsIgnoreCase("flat-movie")) {
                        convertView = inflater.inflate(R.layout.custom_grid_rows, parent, false);
                    } else {
                        convertView = inflater.inflate(R.layout.custom_grid_rows_horizontal, parent, false);
                    }
                }else if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                    convertView = inflater.inflate(R.layout.custom_grid_rows, parent, false);
                }
                else{
                    convertView = inflater.inflate(R.layout.custom_grid_rows_horizontal, parent, false);
                }
            }

        }else {
            // Same choice with mid carousels disabled, where carousel-type rows are laid out by
            // style like any other row.
            if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)) {
                if (data.rowStyle.equalsIgnoreCase("flat-movie")) {
                    convertView = inflater.inflate(R.layout.custom_grid_rows, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.custom_grid_rows_horizontal, parent, false);
                }
            }else if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                convertView = inflater.inflate(R.layout.custom_grid_rows, parent, false);
            }
            else{
                convertView = inflater.inflate(R.layout.custom_grid_rows_horizontal, parent, false);
            }

        }


        holder = new ViewHolder(); holder.position=position;
        holder.subcatTitle=(CustomTextView)convertView.findViewById(R.id.subCatTitle);
        holder.vodCount = (CustomTextView)convertView.findViewById(R.id.vodCount);
        // TITLE_COLOR is hex without the leading '#', which is added before parsing.
        if(!TextUtils.isEmpty(GlobalObject.TITLE_COLOR)) {
            holder.vodCount.setTextColor(Color.parseColor("#" + GlobalObject.TITLE_COLOR));
        }
        // For a mixed-grid row, items per row are the screen width minus a fixed allowance,
        // divided by the item width. On a 1920 px screen, a flat-movie width of 250 gives (1920 -
        // 338) / 250 = 6, and another style at 400 gives (1920 - 280) / 400 = 4. A non-numeric
        // width throws out of getView. Rows that skip this block reuse the count left by the last
        // computed row.
        if((data.type==null||(!data.type.equalsIgnoreCase("carousel")&& !data.type.equalsIgnoreCase("non-click")))&&GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
            int itemWidth =0;
            if(data.rowStyle.equalsIgnoreCase("flat-movie")){
                itemWidth = Integer.valueOf(data.row_item_width);
                mixgridrowItemCount = (int)((screenWidth-338)/itemWidth);
            }
            else{
                itemWidth = Integer.valueOf(data.row_item_width);
                mixgridrowItemCount = (int)((screenWidth-280)/itemWidth);
            }
        }

        // Carousel-type rows get a row object with no sizes and the last argument true. Mixed-grid
        // rows with both item sizes pass those sizes with the computed count and isNumberRow.
        // Other rows get defaults.
        if(!GlobalObject.DISABLEMIDCAROUSEL){
            if(data.type != null && (data.type.equalsIgnoreCase("carousel")||data.type.equalsIgnoreCase("non-click"))) {
                //MIDCarousel Screen
                holder.rowObj= new HorizontalListView(null,null,0,false,"",true);
            }
            else {
                if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
                    holder.rowObj= new HorizontalListView(data.row_item_height,data.row_item_width,mixgridrowItemCount,false,data.rowStyle,false);
                }else if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&data.isNumberRow){
                    holder.rowObj= new HorizontalListView(data.row_item_height,data.row_item_width,mixgridrowItemCount,true,data.rowStyle,false);
                } else {
                    holder.rowObj= new HorizontalListView(null,null,0,false,"",false);
                }
            }
        }
        else{

            if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
                holder.rowObj= new HorizontalListView(data.row_item_height,data.row_item_width,mixgridrowItemCount,false,data.rowStyle,false);
            }else if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&data.isNumberRow){
                holder.rowObj= new HorizontalListView(data.row_item_height,data.row_item_width,mixgridrowItemCount,true,data.rowStyle,false);
            } else {
                holder.rowObj= new HorizontalListView(null,null,0,false,"",false);
            }

        }

        // Counts given to setAdapter: 2 for carousel rows, the computed count for mixed-grid rows,
        // 5 for flat-movie number rows, 3 for other number rows, and 7 otherwise.
        if(!GlobalObject.DISABLEMIDCAROUSEL){
            if(data.type != null && (data.type.equalsIgnoreCase("carousel")||data.type.equalsIgnoreCase("non-click")))
                holder.rowObj.setAdapter(2, position);
            else{
                if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
                    holder.rowObj.setAdapter(mixgridrowItemCount, position);
                }else if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&data.isNumberRow){
                    if(data.rowStyle.equalsIgnoreCase("flat-movie")){
                      holder.rowObj.setAdapter(5, position);
                    }
                    else{
                        holder.rowObj.setAdapter(3, position);
                    }
                } else if(GlobalObject.enableDisplayNumber&&data.isNumberRow && GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                    holder.rowObj.setAdapter(5, position);
                }else if(GlobalObject.enableDisplayNumber&&data.isNumberRow && !GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                    holder.rowObj.setAdapter(3, position);
                }else{
                    holder.rowObj.setAdapter(7, position);
                }
            }
        }
        else{

            if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
                holder.rowObj.setAdapter(mixgridrowItemCount, position);
            }else if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&data.isNumberRow){
                if(data.rowStyle.equalsIgnoreCase("flat-movie")){
                    holder.rowObj.setAdapter(5, position);
                }
                else{
                    holder.rowObj.setAdapter(3, position);
                }
            } else if(GlobalObject.enableDisplayNumber&&data.isNumberRow && GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                holder.rowObj.setAdapter(5, position);
            }else if(GlobalObject.enableDisplayNumber&&data.isNumberRow && !GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                holder.rowObj.setAdapter(3, position);
            }else{
                holder.rowObj.setAdapter(7, position);
            }

        }




        // The row calls back this adapter for cells, focus, clicks and menus. The holder is stored
        // as the view's tag, so other methods reach rowObj and vodCount from the cached view.
        holder.rowObj.setEventCallback(this);
        convertView.setTag(holder);
        LinearLayout gridrow_layout = (LinearLayout)convertView.findViewById(R.id.gridRow_layout);
        // Counts given to setScrollView: 2 for carousel rows and the computed count for mixed-grid
        // non-number rows. All other rows, number rows included, get 4 for non-flat-movie styles
        // and 7 for flat-movie.
        if(!GlobalObject.DISABLEMIDCAROUSEL){
            if(data.type != null && (data.type.equalsIgnoreCase("carousel")||data.type.equalsIgnoreCase("non-click"))) {
                holder.rowObj.setScrollView(position, this, 2, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,true);
            }
            else{
                if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
                    holder.rowObj.setScrollView(position, this, mixgridrowItemCount, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                }else if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&data.isNumberRow){
                    if(data.rowStyle.equalsIgnoreCase("flat-movie")){
                        holder.rowObj.setScrollView(position, this, 7, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                    }
                    else{
                        holder.rowObj.setScrollView(position, this, 4, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                    }
                }
                else if(!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
                    holder.rowObj.setScrollView(position, this, 4, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                }
                else{
                    holder.rowObj.setScrollView(position, this, 7, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                }
            }
        }else{

            if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&!data.isNumberRow){
                holder.rowObj.setScrollView(position, this, mixgridrowItemCount, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
            }else if(GlobalObject.enableMixedGrid&&Utilities.checknotnullandBlank(data.rowStyle)&&Utilities.checknotnullandBlank(data.row_item_width)&&Utilities.checknotnullandBlank(data.row_item_height)&&data.isNumberRow){
                if(!data.rowStyle.equalsIgnoreCase("flat-movie")){
                    holder.rowObj.setScrollView(position, this, 4, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                }
                else{
                    holder.rowObj.setScrollView(position, this, 7, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
                }
            }
            else if(!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
                holder.rowObj.setScrollView(position, this, 4, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
            }
            else{
                holder.rowObj.setScrollView(position, this, 7, (HorizontalScrollView) convertView.findViewById(R.id.gridRow), actCtx,gridrow_layout,data,false);
            }


        }

        // During a refresh every row is marked dynamic, which its fetch carries as isDynamic 1.
        if(HomescreenActivity.refreshUI){
            data.dynamic="true";
        }

        holder.subcatTitle.setText(data.title);
        if(!TextUtils.isEmpty(GlobalObject.TITLE_COLOR)) {
            holder.subcatTitle.setTextColor(Color.parseColor("#" + GlobalObject.TITLE_COLOR));
        }
        holder.position=position;
        // The params map travels with the fetch and comes back in onTaskCompleted. subCatIdx and
        // rowHolder locate the row, and results are applied only if rootCatIdx equals this
        // adapter's curRootIdx.
        Map map = new HashMap();
        map.put("subCatIdx", position);
        map.put("rowHolder", holder);
        map.put("rootCatIdx", curRootIdx);

        if(data.dynamic!=null&&data.dynamic.equalsIgnoreCase("true")){
            map.put("isDynamic", 1);
        }
        else{
            map.put("isDynamic", 0);
        }

        // feed_type chooses the task: show rows use 26 when tvShow is set and 2 otherwise,
        // playlist rows use 37 and category rows use 0. Rows of any other feed_type start no fetch
        // and keep a null entry in vodLists.
        if(data.feed_type.equalsIgnoreCase("show")) {

            if(data.tvShow){
                // During a refresh, a saved cell index of 20 or more appends a max-results
                // parameter up to the next multiple of 20 past it (25 and 20 give 40) to the row
                // URL. The URL is changed in place on subCatList, so later page requests for this
                // row use it as well.
                if(HomescreenActivity.refreshUI) {
                    if(curFocusedCellIdx>=20) {
                        int idx=curFocusedCellIdx % 20;
                        data.url+="&max-results="+(curFocusedCellIdx+(20-idx));
                    }
                }

                GlobalObject.dataManagerObj.getData(data.url, 26, this, map);
            }else{

                // Same extension as for TV-show rows. An exact multiple still grows by 20: a saved
                // index of 40 gives 40 % 20 = 0 and max-results=60.
                if(HomescreenActivity.refreshUI) {
                    if(curFocusedCellIdx>=20) {
                        int idx=curFocusedCellIdx % 20;
                        data.url+="&max-results="+(curFocusedCellIdx+(20-idx));
                    }
                }

                GlobalObject.dataManagerObj.getData(data.url, 2, this, map);
            }
        }
        else if(data.feed_type.equalsIgnoreCase("playlist")){
            // Playlist rows get the same max-results extension during a refresh.
            if(HomescreenActivity.refreshUI) {
                if(curFocusedCellIdx>=20) {
                    int idx=curFocusedCellIdx % 20;
                    data.url+="&max-results="+(curFocusedCellIdx+(20-idx));
                }
            }
            GlobalObject.dataManagerObj.getData(data.url, 37, this, map);
        }
        else if(data.feed_type.equalsIgnoreCase("category")) {
            GlobalObject.dataManagerObj.getData(data.url, 0, this, map);
        }
        // The view is cached before the broadcasts, so later getView calls for this row return it.
        rowViews.set(position, convertView);

        // The first row built while row 0 is focused tells the left menu to drop focus, passing
        // the item's tvShow_video flag. focuss is cleared either way, and the click handlers set
        // it again when they open a show or playlist.
        if (focuss&&curFocusedRow==0)
        {
            Intent i = new Intent("clearleftmenufocus");
            i.putExtra("tvshow_video",data.tvShow_video);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(actCtx);
            localBroadcastManager.sendBroadcast(i);
            focuss=false;
        }
        else {
            focuss=false;
        }
        // A one-shot flag for returning from a deep link sends the same broadcast with
        // backviadeeplink set.
        if(GlobalObject.focusFirstItemOndeeplinkBack){
            GlobalObject.focusFirstItemOndeeplinkBack=false;
            Intent i = new Intent("clearleftmenufocus");
            i.putExtra("backviadeeplink", true);
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(actCtx);
            localBroadcastManager.sendBroadcast(i);
        }
        return convertView;
    }


    /**
     * Builds or rebinds cell cellIdx of the row at index position, reading the item from vodLists
     * at rowIdx. A new view gets a cell layout and sizes, stored in a cellViewHolder tag; a reused
     * view keeps its holder. Number labels, images and overlays are applied on every call.
     */
    @Override
    public View getListCell(int cellIdx, View convertView,int rowIdx, int position, int cellWidthDip, int cellHeightDip) {
        // The row's items must already be in vodLists.
        cellViewHolder holder = null; Object_data data=vodLists.get(rowIdx).get(cellIdx);

        if (convertView == null)
        {
            // Carousel-type rows use mid_carousel. Mixed-grid rows with both cell sizes non-zero
            // use custom_mixgrid_cell, or a vertical or horizontal cell for number rows depending
            // on rowStyle. Other rows follow the global gridstyle.
            if(!GlobalObject.DISABLEMIDCAROUSEL){
                if(subCatList.get(position).type != null && (subCatList.get(position).type.equalsIgnoreCase("carousel") || subCatList.get(position).type.equalsIgnoreCase("non-click"))){
                    convertView=inflater.inflate(R.layout.mid_carousel, null);
                }
                else{
                    if(GlobalObject.enableMixedGrid&&cellHeightDip!=0&&cellWidthDip!=0&&!subCatList.get(position).isNumberRow){
                        convertView=inflater.inflate(R.layout.custom_mixgrid_cell, null);
                    }
                    else if(GlobalObject.enableMixedGrid&&cellHeightDip!=0&&cellWidthDip!=0&&subCatList.get(position).isNumberRow){
                        if(subCatList.get(position).rowStyle.equalsIgnoreCase("flat-movie")){
                            convertView=inflater.inflate(R.layout.custom_grid_cell_vertical, null);
                        }
                        else{
                            convertView=inflater.inflate(R.layout.custom_grid_cell_horizontal, null);
                        }
                    }
                    else if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                        convertView=inflater.inflate(R.layout.custom_grid_cell_vertical, null);
                    }
                    else{
                        convertView=inflater.inflate(R.layout.custom_grid_cell_horizontal, null);
                    }
                }


            }else {


                if(GlobalObject.enableMixedGrid&&cellHeightDip!=0&&cellWidthDip!=0&&!subCatList.get(position).isNumberRow){
                    convertView=inflater.inflate(R.layout.custom_mixgrid_cell, null);
                }
                else if(GlobalObject.enableMixedGrid&&cellHeightDip!=0&&cellWidthDip!=0&&subCatList.get(position).isNumberRow){
                    if(subCatList.get(position).rowStyle.equalsIgnoreCase("flat-movie")){
                        convertView=inflater.inflate(R.layout.custom_grid_cell_vertical, null);
                    }
                    else{
                        convertView=inflater.inflate(R.layout.custom_grid_cell_horizontal, null);
                    }
                }
                else if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")){
                    convertView=inflater.inflate(R.layout.custom_grid_cell_vertical, null);
                }
                else{
                      convertView=inflater.inflate(R.layout.custom_grid_cell_horizontal, null);
                }
            }



            holder = new cellViewHolder(); holder.position= cellIdx;
            // Carousel cells bind the player view, banner image, title and year. Other cells bind
            // the number label, image and image frame.
            if(!GlobalObject.DISABLEMIDCAROUSEL){
                if(subCatList.get(position).type != null && (subCatList.get(position).type.equalsIgnoreCase("carousel")||subCatList.get(position).type.equalsIgnoreCase("non-click"))){
                    holder.playerView = (PlayerView) convertView.findViewById(R.id.carousel_playerview);
                    holder.vodImg = (ImageView) convertView.findViewById(R.id.carousel_vodImg);
                    holder.midCarouselLayout = (RelativeLayout) convertView.findViewById(R.id.midcarousel_layout);
                    holder.midCarouselTitle = (CustomTextView) convertView.findViewById(R.id.midcarousel_title);
                    holder.midCarouselYear = (CustomTextView) convertView.findViewById(R.id.midcarousel_year);
                }
                else {
                    holder.numberTv = (CustomTextView) convertView.findViewById(R.id.number_tv);
                    holder.vodImg = (ImageView) convertView.findViewById(R.id.vodImg);
                    holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imagelayout);
                }
            }else {
                holder.numberTv =(CustomTextView) convertView.findViewById(R.id.number_tv);
                holder.vodImg = (ImageView) convertView.findViewById(R.id.vodImg);
                holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.imagelayout);
            }
            // Carousel cells get a 13 px right margin and an image sized to the cell. Mixed-grid
            // cells get a right margin of 7 for flat-movie and 5 otherwise, 7 px padding and a
            // sized image. Other non-flat-movie cells fill their parent, and other flat-movie
            // cells keep the layout's own sizes.
            if(!GlobalObject.DISABLEMIDCAROUSEL){
                if(subCatList.get(position).type != null && (subCatList.get(position).type.equalsIgnoreCase("carousel")||subCatList.get(position).type.equalsIgnoreCase("non-click"))){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0,13,0);
                    holder.midCarouselLayout.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidthDip,cellHeightDip);
                    holder.vodImg.setLayoutParams(imageParams);
                }
                else{
                    if(GlobalObject.enableMixedGrid&&cellWidthDip!=0&&cellHeightDip!=0&&!subCatList.get(position).isNumberRow){
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        if(subCatList.get(position).rowStyle.equalsIgnoreCase("flat-movie")){
                            layoutParams.setMargins(0, 0, 7, 0);
                        }
                        else{
                            layoutParams.setMargins(0, 0, 5, 0);
                        }

                        holder.imageLayout.setLayoutParams(layoutParams);
                        holder.imageLayout.setPadding(7,7,7,7);
                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidthDip, cellHeightDip);
                        holder.vodImg.setLayoutParams(imageParams);
                    }else if (!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie"))
                    {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        holder.imageLayout.setLayoutParams(layoutParams);
                    }
                }
            }else{
                if(GlobalObject.enableMixedGrid&&cellWidthDip!=0&&cellHeightDip!=0&&!subCatList.get(position).isNumberRow){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    if(subCatList.get(position).rowStyle.equalsIgnoreCase("flat-movie")){
                        layoutParams.setMargins(0, 0, 7, 0);
                    }
                    else{
                        layoutParams.setMargins(0, 0, 5, 0);
                    }

                    holder.imageLayout.setLayoutParams(layoutParams);
                    holder.imageLayout.setPadding(7,7,7,7);
                    RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidthDip, cellHeightDip);
                    holder.vodImg.setLayoutParams(imageParams);
                }
                else if (!GlobalObject.gridstyle.equalsIgnoreCase("flat-movie"))
                {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    holder.imageLayout.setLayoutParams(layoutParams);
                }
            }



            convertView.setTag(holder);
        }
        else {
            holder = (cellViewHolder) convertView.getTag();

        }
        // Carousel cells take no number label.
        if(subCatList.get(position).type!=null && (subCatList.get(position).type.equalsIgnoreCase("carousel") ||subCatList.get(position).type.equalsIgnoreCase("non-click"))){

        }else {
            // Number rows label the first ten cells 1 to 10 and hide the label on later cells.
            // Cell 9 shows '10' with the two-digit margins, an image margin of 140 in flat-movie
            // style or 180 otherwise; single digits use 77 or 93. The first cell has no left frame
            // margin, and later single-digit cells have 25 or 40.
            if (GlobalObject.enableDisplayNumber && subCatList.get(position).isNumberRow) {
                int number = cellIdx + 1;
                if (number <= 10) {
                    if ((!GlobalObject.enableMixedGrid && GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) || (GlobalObject.enableMixedGrid && subCatList.get(position).rowStyle.equalsIgnoreCase("flat-movie"))) {
                        if (number > 9) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(25, 0, 25, 0);
                            holder.imageLayout.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams imageViewparams = (RelativeLayout.LayoutParams) holder.vodImg.getLayoutParams();
                            imageViewparams.setMargins(140, 0, 0, 0);
                            holder.vodImg.setLayoutParams(imageViewparams);
                        } else {
                            if (cellIdx != 0) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(25, 0, 0, 0);
                                holder.imageLayout.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(0, 0, 0, 0);
                                holder.imageLayout.setLayoutParams(layoutParams);
                            }
                            RelativeLayout.LayoutParams imageViewparams = (RelativeLayout.LayoutParams) holder.vodImg.getLayoutParams();
                            imageViewparams.setMargins(77, 0, 0, 0);
                            holder.vodImg.setLayoutParams(imageViewparams);
                        }
                    } else {
                        if (number > 9) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(40, 0, 25, 0);
                            holder.imageLayout.setLayoutParams(layoutParams);
                            RelativeLayout.LayoutParams imageViewparams = (RelativeLayout.LayoutParams) holder.vodImg.getLayoutParams();
                            imageViewparams.setMargins(180, 0, 0, 0);
                            holder.vodImg.setLayoutParams(imageViewparams);
                        } else {
                            if (cellIdx != 0) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(40, 0, 0, 0);
                                holder.imageLayout.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.setMargins(0, 0, 0, 0);
                                holder.imageLayout.setLayoutParams(layoutParams);
                            }
                            RelativeLayout.LayoutParams imageViewparams = (RelativeLayout.LayoutParams) holder.vodImg.getLayoutParams();
                            imageViewparams.setMargins(93, 0, 0, 0);
                            holder.vodImg.setLayoutParams(imageViewparams);
                        }
                    }

                    // textColorNumber is hex without '#'. The half alpha is raised to 1 by
                    // onCellFocused while the cell has focus.
                    holder.numberTv.setText(String.valueOf(number));
                    holder.numberTv.setVisibility(View.VISIBLE);
                    holder.numberTv.setTextColor(Color.parseColor("#" + GlobalObject.textColorNumber));
                    holder.numberTv.bringToFront();
                    holder.numberTv.setAlpha((float) 0.5);
                } else {
                    // Cells past the tenth show no number.
                    holder.numberTv.setVisibility(View.GONE);
                }
            } else {
                holder.numberTv.setVisibility(View.GONE);
            }
        }

        // Carousel cells show the banner image. Other cells first get showBlockImage applied, then
        // their regular image.
        if(subCatList.get(position).type!=null &&(subCatList.get(position).type.equalsIgnoreCase("carousel") ||subCatList.get(position).type.equalsIgnoreCase("non-click"))){
            Utilities.loadImage_Glide(actCtx, data.banner_imageUrl,"",holder.vodImg,true,cellWidthDip,cellHeightDip,true );
        }else{
            Utilities.showBlockImage(actCtx,data,convertView,false,false,cellWidthDip,cellHeightDip);
            String image = null;
            image = data.imageUrl;
            Utilities.loadImage_Glide(actCtx,image ,"",holder.vodImg,true,cellWidthDip,cellHeightDip,false );
        }

        // Overlay images are applied to every cell, with the row's style and type.
        Utilities.checkOverlayImage(actCtx,data,convertView,false,false,subCatList.get(position).rowStyle,subCatList.get(position).type );
      return convertView;
    }

    /**
     * Process video data response and update UI accordingly.
     */
    public void showVideoData(Object response, Map taskParams) {
        // Stores a fetched row for tasks 0, 2, 27 and 37. It sets the row's total, hands the items
        // to the row and then applies any pending focus. The progress dialog shown by some actions
        // is closed first.
        Utilities.closeProgressDialog(actCtx);
        ArrayList<Object_data> videoList = (ArrayList<Object_data>) response;

        // An empty or null result becomes a single placeholder with the no-content image, so the
        // row still has one focusable cell. isNoContent then makes the next focus hide the
        // shimmer.
        if (Utilities.checkEmptyorNullList(videoList)) {

            final int subCatIdx = (Integer) taskParams.get("subCatIdx");
            final ViewHolder rowHolder = (ViewHolder) taskParams.get("rowHolder");

            ArrayList<Object_data> dataList = new ArrayList<>();
            Object_data data = new Object_data();
            data.banner_imageUrl = Constant.NOCONTENT_URL;
            data.imageUrl = Constant.NOCONTENT_URL;
            data.maxVodCount = 1;
            data.title = "";
            data.description = "";
            data.tvShow = true;
            data.duration = "";
            dataList.add(data);
            isNoContent = true;

            // The placeholder has tvShow set, so the row total becomes the list size, which is 1.
            if (dataList.get(0).maxVodCount != 0) {
                if (dataList.get(0).tvShow) {
                    subCatList.get(subCatIdx).maxVodCount = dataList.size();
                } else {
                    subCatList.get(subCatIdx).maxVodCount = dataList.get(0).maxVodCount;
                }
                rowHolder.vodCount.setText(Integer.toString(subCatList.get(subCatIdx).maxVodCount));
            }

            // Results tagged with another root index are not stored.
            if ((Integer) taskParams.get("rootCatIdx") == curRootIdx) {
                vodLists.set(subCatIdx, dataList);
                rowHolder.rowObj.setAdapter(dataList.size(), subCatIdx);
                // A focus request made before the data arrived is applied now.
                if (setRowFocus && curFocusedRow == subCatIdx) {
                    setRowFocus = false;
                    ((ViewHolder) rowViews.get(subCatIdx).getTag()).rowObj.setFocus(subCatIdx);
                }
            }
        } else if (taskParams.get("subCatIdx") != null && taskParams.get("rowHolder") != null) {

            // Non-empty results are applied only when the params carry subCatIdx and rowHolder, as
            // those built by getView do.
            final int subCatIdx = (Integer) taskParams.get("subCatIdx");
            final ViewHolder rowHolder = (ViewHolder) taskParams.get("rowHolder");

            // Set max video count
            if (videoList.get(0).maxVodCount != 0) {
                // The total comes from the first item: the loaded count for a show item, otherwise
                // that item's maxVodCount. With 20 items whose first has maxVodCount 57, the
                // counter shows 57, or 20 if the item is a show. A 0 leaves the counter unchanged.
                if (videoList.get(0).tvShow) {
                    subCatList.get(subCatIdx).maxVodCount = videoList.size();
                } else {
                    subCatList.get(subCatIdx).maxVodCount = videoList.get(0).maxVodCount;
                }
                rowHolder.vodCount.setText(Integer.toString(subCatList.get(subCatIdx).maxVodCount));
            }

            // Handle root category matching
            if ((Integer) taskParams.get("rootCatIdx") == curRootIdx) {
                // The list is stored before setAdapter, because the row reads its cells back
                // through getListCell.
                vodLists.set(subCatIdx, videoList);
                rowHolder.rowObj.setAdapter(videoList.size(), subCatIdx);

                // UI focus logic
                if (!GlobalObject.moreEpisodesClick && setRowFocus && curFocusedRow == subCatIdx && !GlobalObject.showbackfromMedia) {
                    // Deferred focus is skipped while more-episodes or back-from-media handling is
                    // active. With the top carousel available and visible, its play control gets
                    // focus instead.
                    setRowFocus = false;
                    if (GlobalObject.IS_CARAOSEL_AVAILABLE && GlobalObject.IS_CARAOSEL_VISIBlE) {
                        caraouselEventHandler.playFocus();
                    } else {
                        ((ViewHolder) rowViews.get(subCatIdx).getTag()).rowObj.setFocus(subCatIdx);
                    }
                }

                // Handle focus logic based on flags
                if (!GlobalObject.moreEpisodesClick) {
                    // With fetchFocusonPlaybutton set and this row saved, the row is focused and
                    // the saved cell, clamped to the row total minus one, gets focus; the state is
                    // then cleared. A saved cell 30 in a row of 25 goes to 24. If another row is
                    // saved, the list selects that row, so it comes on screen and its own result
                    // can restore focus.
                    if (GlobalObject.fetchFocusonPlaybutton) {
                        if (GlobalObject.prevGridState != null) {
                            if ((Integer) GlobalObject.prevGridState.get("subCatIdx") == subCatIdx) {
                                updateRowsFocus(subCatIdx, curFocusedRow);
                                int vodIdx = (int) GlobalObject.prevGridState.get("vodIdx");
                                if (vodIdx >= 0 && vodIdx > subCatList.get(subCatIdx).maxVodCount - 1) {
                                    vodIdx = subCatList.get(subCatIdx).maxVodCount - 1;
                                }
                                ((ViewHolder) rowViews.get(subCatIdx).getTag()).rowObj.setFocusAt(vodIdx, subCatIdx);
                                GlobalObject.prevGridState = null;
                            } else {
                                parentListViewObj.setSelection((int) GlobalObject.prevGridState.get("subCatIdx"));
                            }
                        }
                    } else {
                        // Back from the player off the season screen with no restore pending: with
                        // a top carousel, the gradient and carousel come back and
                        // removeFirstItemFocus hands focus to the carousel's play control. Without
                        // a carousel, any deferred row focus is applied.
                        if (GlobalObject.IS_CARAOSEL_AVAILABLE && !GlobalObject.fetchFocusonPlaybutton && !GlobalObject.IS_SEASON_ONSCREEN && GlobalObject.showbackfromMedia) {
                            ((HomescreenActivity) actCtx).setBackgroundGradient();
                            caraouselEventHandler.showTopCarousel();
                            removeFirstItemFocus();
                            GlobalObject.showbackfromMedia = false;
                        } else if (!GlobalObject.IS_CARAOSEL_AVAILABLE && !GlobalObject.fetchFocusonPlaybutton && !GlobalObject.IS_SEASON_ONSCREEN && GlobalObject.showbackfromMedia) {
                            if (setRowFocus && curFocusedRow == subCatIdx) {
                                setRowFocus = false;
                                ((ViewHolder) rowViews.get(subCatIdx).getTag()).rowObj.setFocus(subCatIdx);
                            }
                        }
                    }
                }

                // After a more-episodes action with a top carousel, the carousel is shown and will
                // take focus, and the three flags are cleared.
                if (GlobalObject.IS_CARAOSEL_AVAILABLE && GlobalObject.moreEpisodesClick && !GlobalObject.IS_SEASON_ONSCREEN) {
                    ((HomescreenActivity) actCtx).setBackgroundGradient();
                    caraouselEventHandler.showTopCarousel();
                    GlobalObject.fetchFocusonPlaybutton = false;
                    removeFirstItemFocus();
                    GlobalObject.moreEpisodesClick = false;
                    GlobalObject.showbackfromMedia = false;
                }
            }
        }
    }

    /**
     * Routes fetch results by task id and drops any that arrive after destroy(). Row fetches 0, 2,
     * 27 and 37 go through showVideoData, and TV-show rows (26) are handled inline. Task 20
     * appends a page, 34, 40 and 41 follow queue and block actions with a reload, 36 opens the
     * similar-videos dialog and 46 fills the top carousel.
     */
    @Override
    public void onTaskCompleted(int taskId, Object response, Object taskFlag, ViewGroup row, Map taskParams) {

        if (resetFlag) return;

        switch (taskId) {
            case 0: // Category row data
                GlobalObject.handlemenurightclick = true;
                showVideoData(response, taskParams);
                break;

            case 2: // Show row data
                GlobalObject.handlemenurightclick = true;
                showVideoData(response, taskParams);
                break;

            // A page is appended to the row's list, the row total becomes the loaded count and the
            // fetch flag is cleared. An empty page, or one without params, leaves the flag set, so
            // onCellFocused requests no more pages for that row until a block or unblock clears
            // it.
            case 20: // Pagination fetch for next items in the row
                ArrayList<Object_data> nextRowData = (ArrayList<Object_data>) response;

                if (Utilities.checkEmptyorNullList(nextRowData) || taskParams == null) break;

                int nextRowSubCatIdx = (Integer) taskParams.get("subCatIdx");
                int nextRowCatIdx = (Integer) taskParams.get("catIdx");

                // Pages for another root are ignored.
                if (curRootIdx == nextRowCatIdx) {
                    ArrayList<Object_data> currentRowList = vodLists.get(nextRowSubCatIdx);
                    currentRowList.addAll(nextRowData); // Append new data

                    Object_data updatedSubCat = subCatList.get(nextRowSubCatIdx);
                    updatedSubCat.maxVodCount = currentRowList.size();
                    subCatList.set(nextRowSubCatIdx, updatedSubCat);

                    vodLists.set(nextRowSubCatIdx, currentRowList);

                    // Only the focused row's view is told its new size.
                    if (curFocusedRow == nextRowSubCatIdx) {
                        ((ViewHolder) rowViews.get(nextRowSubCatIdx).getTag()).rowObj.update(vodLists.get(nextRowSubCatIdx).size());
                    }

                    vodsFetchStatus.set(nextRowSubCatIdx, false); // Reset fetch flag

                    // Explicitly show focus if fetchPoint is reached
                    if (taskParams.get("fetchPoint") != null) {
                        // A fetchPoint comes from updateGridPositionOnPlayerExit. Pages are
                        // requested until the row holds at least fetchPoint items, and then that
                        // cell gets focus. With fetchPoint 45 and 20 loaded, pages arrive at 40
                        // and 60, and the cell at index 45 is focused.
                        int fetchPoint = (Integer) taskParams.get("fetchPoint");
                        if (vodLists.get(nextRowSubCatIdx).size() < fetchPoint) {
                            // More data needed — fetch again
                            vodsFetchStatus.set(nextRowSubCatIdx, true);
                            Map fetchMore = new HashMap();
                            fetchMore.put("subCatIdx", nextRowSubCatIdx);
                            fetchMore.put("catIdx", nextRowCatIdx);
                            fetchMore.put("fetchPoint", taskParams.get("fetchPoint"));
                            fetchMore.put("curVodLength", vodLists.get(nextRowSubCatIdx).size());
                            // The follow-up request carries fetchPoint forward, so the chain keeps
                            // going through this same case.
                            GlobalObject.dataManagerObj.getData(subCatList.get(nextRowSubCatIdx).url, 20, this, fetchMore);
                        } else {
                            ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.setFocusAt(fetchPoint, curFocusedRow);
                        }
                    }
                }
                break;

            // TV-show rows are handled like showVideoData, but the total is the loaded count
            // rather than maxVodCount, and restoring a saved cell checks it against the response
            // size.
            case 26: // TV show row data
                GlobalObject.handlemenurightclick = true;
                Utilities.closeProgressDialog(actCtx);
                try {
                    if (Utilities.checkEmptyorNullList((ArrayList<Object_data>) response)) {
                        // Handle empty data case
                        int emptySubIdx = (Integer) taskParams.get("subCatIdx");
                        ViewHolder holder = (ViewHolder) taskParams.get("rowHolder");

                        // The placeholder is a video item, so a click on it goes through the video
                        // branch of onCellClicked.
                        ArrayList<Object_data> emptyList = new ArrayList<>();
                        Object_data emptyItem = new Object_data();
                        emptyItem.banner_imageUrl = Constant.NOCONTENT_URL;
                        emptyItem.imageUrl = Constant.NOCONTENT_URL;
                        emptyItem.maxVodCount = 1;
                        emptyItem.tvShow_video = true;
                        emptyItem.feed_type = "video";
                        emptyItem.actionType = "video";
                        emptyItem.title = "";
                        emptyItem.description = "";
                        emptyItem.tvShow = true;
                        emptyItem.duration = "";
                        emptyList.add(emptyItem);

                        if (emptyList.size() > 0 && emptyList.get(0).maxVodCount != 0) {
                            subCatList.get(emptySubIdx).maxVodCount = emptyList.size();
                            holder.vodCount.setText("" + emptyList.size());
                        }

                        if ((Integer) taskParams.get("rootCatIdx") == curRootIdx) {
                            if (emptyList.size() > 0) {
                                vodLists.set(emptySubIdx, emptyList);
                                holder.rowObj.setAdapter(emptyList.size(), emptySubIdx);
                            }
                            if (setRowFocus && curFocusedRow == emptySubIdx) {
                                setRowFocus = false;
                                ((ViewHolder) rowViews.get(emptySubIdx).getTag()).rowObj.setFocus(emptySubIdx);
                            }
                        }

                    } else {
                        // Without params naming the row, the result is dropped.
                        if (taskParams == null) break;
                        if (taskParams.get("subCatIdx") == null || taskParams.get("rowHolder") == null) break;

                        int validSubIdx = (Integer) taskParams.get("subCatIdx");
                        ViewHolder validHolder = (ViewHolder) taskParams.get("rowHolder");

                        ArrayList<Object_data> validList = (ArrayList<Object_data>) response;
                        if (validList.size() > 0 && validList.get(0).maxVodCount != 0) {
                            subCatList.get(validSubIdx).maxVodCount = validList.size();
                            validHolder.vodCount.setText("" + validList.size());
                        }

                        if ((Integer) taskParams.get("rootCatIdx") == curRootIdx) {
                            if (validList.size() > 0) {
                                vodLists.set(validSubIdx, validList);
                                validHolder.rowObj.setAdapter(validList.size(), validSubIdx);
                            }

                            if (setRowFocus && curFocusedRow == validSubIdx) {
                                setRowFocus = false;
                                ((ViewHolder) rowViews.get(validSubIdx).getTag()).rowObj.setFocus(validSubIdx);
                                // lastSubcatIdx remembers the row that just got focus, so the
                                // carousel branch can take focus from it later.
                                lastSubcatIdx = validSubIdx;
                            } else if (GlobalObject.IS_CARAOSEL_AVAILABLE && !GlobalObject.fetchFocusonPlaybutton &&
                                    !GlobalObject.IS_SEASON_ONSCREEN && GlobalObject.showbackfromMedia) {
                                ((HomescreenActivity) actCtx).setBackgroundGradient();
                                caraouselEventHandler.showTopCarousel();
                                // Back from the player with a top carousel: focus is taken from
                                // the remembered row, which is reset to 0, and
                                // removeFirstItemFocus gives focus to the carousel.
                                if (GlobalObject.IS_CARAOSEL_AVAILABLE) {
                                    ((ViewHolder) rowViews.get(lastSubcatIdx).getTag()).rowObj.removeFocus(lastSubcatIdx);
                                    lastSubcatIdx = 0;
                                }
                                removeFirstItemFocus();
                                GlobalObject.showbackfromMedia = false;
                            }

                            // The saved cell gets focus only if the response holds that index, so
                            // a saved index of 20 in a 20-item response is skipped, though the row
                            // is still focused. If another row is saved, the list scrolls to it
                            // instead.
                            if (GlobalObject.fetchFocusonPlaybutton && GlobalObject.prevGridState != null) {
                                if ((Integer) GlobalObject.prevGridState.get("subCatIdx") == validSubIdx) {
                                    if (((ArrayList<Object_data>) response).size() > (Integer) GlobalObject.prevGridState.get("vodIdx")) {
                                        ((ViewHolder) rowViews.get(validSubIdx).getTag()).rowObj.setFocusAt((Integer) GlobalObject.prevGridState.get("vodIdx"), validSubIdx);
                                    }
                                    updateRowsFocus(validSubIdx, curFocusedRow);
                                    GlobalObject.prevGridState = null;
                                } else {
                                    parentListViewObj.setSelection((int) GlobalObject.prevGridState.get("subCatIdx"));
                                }
                            }

                            // Returning from a show deep link restores the saved cell in the same
                            // way. If the block above already applied it, prevGridState is null
                            // and this is skipped.
                            if (GlobalObject.tvShowdeepLinkPressed && GlobalObject.prevGridState != null) {
                                if ((Integer) GlobalObject.prevGridState.get("subCatIdx") == validSubIdx) {
                                    if (((ArrayList<Object_data>) response).size() > (Integer) GlobalObject.prevGridState.get("vodIdx")) {
                                        ((ViewHolder) rowViews.get(validSubIdx).getTag()).rowObj.setFocusAt((Integer) GlobalObject.prevGridState.get("vodIdx"), validSubIdx);
                                    }
                                    updateRowsFocus(validSubIdx, curFocusedRow);
                                    GlobalObject.prevGridState = null;
                                } else {
                                    parentListViewObj.setSelection((int) GlobalObject.prevGridState.get("subCatIdx"));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.logDebug(e.getMessage());
                }
                break;

            case 27:
                GlobalObject.handlemenurightclick = true;
                showVideoData(response, taskParams);
                break;

            // A confirmed queue change updates QueueList, shows a toast, adjusts the saved cell
            // index and, outside the options screen, reloads the home data.
            case 34: // Add/Remove from Queue
                // For shows, nodeid is the show id, which matches what onCellMenu looks up in
                // QueueList.
                boolean isAdd = (boolean) taskParams.get("additem");
                String nodeId = (String) taskParams.get("nodeid");

                if (isAdd) {
                    if (!GlobalObject.QueueList.contains(nodeId)) GlobalObject.QueueList.add(nodeId);

                    // In a mixed-content row, a saved cell past index 19 is reset to 0 before the
                    // reload.
                    if (subCatList.get(curFocusedRow).url.contains("searchType=mixedcontent")) {
                        if (curFocusedCellIdx > 0 && curFocusedCellIdx > 19) {
                            curFocusedCellIdx = 0;
                        }
                    }
                    Utilities.showToast("Video added to queue.", actCtx);
                } else {
                    // Removal adjusts the saved cell only if the id was listed. In the Queue row
                    // or a mixed-content row the saved cell moves back one, so 5 becomes 4, and
                    // any index past 19 resets to 0, so 25 becomes 0.
                    if (GlobalObject.QueueList.contains(nodeId)) {
                        GlobalObject.QueueList.remove(nodeId);

                        if (subCatList != null && (subCatList.get(curFocusedRow).title.equalsIgnoreCase("Queue") ||
                                subCatList.get(curFocusedRow).url.contains("searchType=mixedcontent")) &&
                                curFocusedCellIdx > 0) {

                            if (curFocusedCellIdx > 19) {
                                curFocusedCellIdx = 0;
                            } else {
                                curFocusedCellIdx--;
                            }
                        }
                    }
                    Utilities.showToast("Video removed from queue.", actCtx);
                }

                // Reload data after the queue update
                HomescreenActivity.startOPtionsFlag = true;
                // Outside the TV series options screen, task 1 reloads the home data through the
                // activity, carrying the indices the menu put in the map.
                if (!tvSerieStaroption) {
                    HomescreenActivity.refreshDataonQueueupdate = true;
                    Map queueUpdateParams = new HashMap();
                    queueUpdateParams.put("reloadFlag", true);
                    queueUpdateParams.put("rootCatIdx", (Integer) taskParams.get("rootCatIdx"));
                    queueUpdateParams.put("subCatIdx", (Integer) taskParams.get("subCatIdx"));
                    GlobalObject.dataManagerObj.getData("", 1, (AsyncTaskListner) actCtx, queueUpdateParams);
                    HomescreenActivity.backFromrecommended = true;
                }
                break;

            // Similar videos: a non-empty result opens a dialog listing them, and an empty one
            // shows a toast.
            case 36: // Similar Videos Handler
                ArrayList<Object_data> similarVideos = (ArrayList<Object_data>) response;

                if (!Utilities.checkEmptyorNullList(similarVideos)) {
                    // The results are copied into a list that the click callback captures.
                    ArrayList<Object_data> resultList = new ArrayList<>();
                    resultList.addAll(similarVideos);

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(actCtx, R.style.MyDialogTheme);
                    View similarView = LayoutInflater.from(actCtx).inflate(R.layout.custom_alert, null);
                    dialogBuilder.setView(similarView);

                    ListView listView = (ListView) similarView.findViewById(R.id.list);
                    // The selector and selection listener highlight the list row under D-pad
                    // focus.
                    listView.setSelector(getListSelector());
                    listView.setOnItemSelectedListener(onSimilarVideoItemSelectedListener);

                    if (taskParams.get("title") != null) {
                        CustomTextView dialogTitle = new CustomTextView(actCtx);
                        dialogTitle.setText("Similar videos to - " + taskParams.get("title").toString());
                        // L1_BG_COLOR given as #RRGGBB becomes #E6RRGGBB, alpha 0xE6 (230 of 255),
                        // about 90 percent opaque. The list gets the same color.
                        if (CommonVariable.L1_BG_COLOR != null && !CommonVariable.L1_BG_COLOR.isEmpty()) {
                            String transparentBg = CommonVariable.L1_BG_COLOR.replace("#", "#E6");
                            dialogTitle.setBackgroundColor(Color.parseColor(transparentBg));
                            listView.setBackgroundColor(Color.parseColor(transparentBg));
                        } else {
                            dialogTitle.setBackgroundColor(actCtx.getResources().getColor(R.color.leftmenu_background_color_active));
                        }
                        dialogTitle.setPadding(5, 10, 5, 10);
                        dialogTitle.setGravity(Gravity.CENTER);
                        dialogTitle.setTextColor(actCtx.getResources().getColor(R.color.white));
                        dialogTitle.setTextSize(25);
                        Utilities.setTextColorAndFont(actCtx, dialogTitle, "#" + GlobalObject.TITLE_COLOR, R.font.title, "");
                        dialogBuilder.setCustomTitle(dialogTitle);
                    }

                    // Set appropriate similar video adapter
                    if (GlobalObject.gridstyle.equalsIgnoreCase("flat-movie")) {
                        listView.setAdapter(new SimilarVideoListAdapter(actCtx, R.layout.similarvideo, resultList));
                    } else {
                        listView.setAdapter(new SimilarVideoListAdapter(actCtx, R.layout.similarvideolandscape, resultList));
                    }

                    // Row, position and nodeid from the menu's request go into the player intent.
                    int rowPos = (int) taskParams.get("row");
                    int itemPos = (int) taskParams.get("position");
                    String currentNodeId = (String) taskParams.get("nodeid");

                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    if (alertDialog.isShowing()) alertDialog.dismiss();
                    Utilities.closeProgressDialog(actCtx);

                    try {
                        // The dialog fills 90 percent of each screen side, 1728 by 972 on a 1920
                        // by 1080 display. If sizing fails, the dialog is still shown.
                        int width = (int) (actCtx.getResources().getDisplayMetrics().widthPixels * 0.90);
                        int height = (int) (actCtx.getResources().getDisplayMetrics().heightPixels * 0.90);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.getWindow().setLayout(width, height);
                        alertDialog.getWindow().setGravity(Gravity.CENTER);
                    } catch (Exception e) {
                        Utilities.logDebug(e.getMessage());
                        alertDialog.show();
                    }

                    // Blocked items only show the error toast. Otherwise the results are first
                    // written to file_playlist_row, and the player starts only after the write
                    // calls back.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (resultList.get(position).blockItem) {
                                Utilities.showToast(actCtx.getString(R.string.error9), actCtx);
                            } else {
                                alertDialog.dismiss();
                                new FileWriter((Activity) actCtx, "file_playlist_row", resultList,
                                        new GetDataCallBack() {
                                            @Override
                                            public void processResponse(Object object) {
                                                Utilities.saveBoolValueInPrefs(actCtx, "alexa", "alexa_clicked_value", false);
                                                Intent intent = new Intent(actCtx, MediaPlayerActivity.class);
                                                intent.putExtra("currentrowposition", rowPos);
                                                intent.putExtra("loadedCategoryUrl", GlobalObject.SIMILARVIDEOS + currentNodeId);
                                                intent.putExtra("curPosition", position);
                                                intent.putExtra("currentpositionfromdialog", itemPos);
                                                intent.putExtra("isTVSHOW", resultList.get(position).tvShow);
                                                intent.putExtra("saveRowPostionHome", saveRowPostionHome);
                                                intent.putExtra("saveTVShowPostionHome", saveTVShowPostionHome);
                                                ((Activity) actCtx).startActivityForResult(intent, 0);
                                            }
                                        }).execute();
                            }
                        }
                    });
                } else {
                    // An empty result closes the progress dialog and shows a toast.
                    Utilities.closeProgressDialog(actCtx);
                    Utilities.showToast(actCtx.getString(R.string.error4), actCtx);
                }
                break;

            case 37: // Playlist row data
                GlobalObject.handlemenurightclick = true;
                showVideoData(response, taskParams);
                break;

            // Block and unblock set BlockPressed and, unless a show deep link is active, ask for
            // play-control focus. From the season screen after playback, the first-launch value is
            // changed and valueChangedForfirstlaunch records that. The shimmer is shown and the
            // activity refreshes itself.
            case 40: // Block success
                Utilities.showToast("Content Blocked", actCtx);
                GlobalObject.BlockPressed = true;
                if (!GlobalObject.tvShowdeepLinkPressed) {
                    GlobalObject.fetchFocusonPlaybutton = true;
                }
                if (GlobalObject.IS_SEASON_ONSCREEN && GlobalObject.showbackfromMedia) {
                    ((HomescreenActivity) actCtx).changeFirstLaunch(false);
                    GlobalObject.valueChangedForfirstlaunch = true;
                }
                GlobalObject.isShimmerOn = true;
                if (GlobalObject.IS_SEASON_ONSCREEN) {
                    ((HomescreenActivity) actCtx).hideShowShimmer(true, true, false, 10);
                } else {
                    ((HomescreenActivity) actCtx).hideShowShimmer(true, false, false, 10);
                }
                // Clears the focused row's page flag, so paging can start again after the refresh.
                vodsFetchStatus.set(curFocusedRow, false);
                ((HomescreenActivity) actCtx).setParamToRefresh();
                ((HomescreenActivity) actCtx).onResume();
                break;

            // Same steps as a block, with its own toast.
            case 41: // Unblock success
                Utilities.showToast("Content UNBlock", actCtx);
                GlobalObject.BlockPressed = true;
                if (!GlobalObject.tvShowdeepLinkPressed) {
                    GlobalObject.fetchFocusonPlaybutton = true;
                }
                if (GlobalObject.IS_SEASON_ONSCREEN && GlobalObject.showbackfromMedia) {
                    ((HomescreenActivity) actCtx).changeFirstLaunch(false);
                    GlobalObject.valueChangedForfirstlaunch = true;
                }
                GlobalObject.isShimmerOn = true;
                if (GlobalObject.IS_SEASON_ONSCREEN) {
                    ((HomescreenActivity) actCtx).hideShowShimmer(true, true, false, 10);
                } else {
                    ((HomescreenActivity) actCtx).hideShowShimmer(true, false, false, 10);
                }
                ((HomescreenActivity) actCtx).setParamToRefresh();
                ((HomescreenActivity) actCtx).onResume();
                vodsFetchStatus.set(curFocusedRow, false);
                break;

            case 46: // Top carousel update
                caraouselEventHandler.updateTopCarousel((ArrayList<Object_data>) response);
                break;

            default:
                break;
        }
    }



    /**
     * Hides a visible view and, with a zero-length animation kept after it ends, draws it shifted
     * from x -290 to -390 px. slideRight_icons undoes both. Each acts only from the opposite
     * visibility, so repeated calls do nothing.
     */
    public static void slideleft_icons(final View btn) {
        if (btn.getVisibility() == View.VISIBLE) {
            btn.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(-290, -390, 0, 0);
            animation.setDuration(0);
            animation.setFillAfter(true);
            btn.startAnimation(animation);

        }
    }
    /**
     * Views whose layout params carry no margins are left unchanged.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void setpading(View v,int l, int t, int r, int b)
    {
        v.setPadding(l,t,r,b);
    }
    /**
     * Shows a hidden view and slides its drawing back from -390 to -290 px over 100 ms.
     */
    public static void slideRight_icons(final View btn) {
        if (btn.getVisibility() == View.GONE) {
            btn.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(-390, -290, 0, 0);
            animation.setDuration(100);
            animation.setFillAfter(true);
            btn.startAnimation(animation);
        }
    }

    /**
     * Runs when a cell gains focus. It records the position, draws the focus frame, fills the
     * header with title, description and ratings, updates the row counter, may start a
     * mid-carousel preview and requests the next page near the end of the loaded items. All of
     * this happens only in FULLSCREEN mode with the row loaded; the shimmer hide at the end runs
     * on any focus. Errors go to Crashlytics.
     */
    @Override
    public void onCellFocused(View view, int rowIdx, int position) {
        try {
           // Cancels any header image load pending from the previous focus.
           imagerenderhandler.removeCallbacksAndMessages(null);
            // Focus on a row with no data yet is stored for the fetch handler.
            if (vodLists.get(rowIdx) == null) {
                setRowFocus = true;
            }else if (view != null) {
                if (viewMode == FULLSCREEN) {
                    // The gradient is set on the first focus outside the search menu. While the
                    // search menu is selected, it is tried again on every focus.
                    if(firstTimeCellFocused) {
                        if(!((HomescreenActivity) actCtx).isSearchMenuSelected()) {
                            ((HomescreenActivity) actCtx).setBackgroundGradient();
                            firstTimeCellFocused=false;
                        }
                    }

                    // After a refresh, the first focus event is redirected to the saved cell.
                    // Those fields are static, so they outlive this adapter. An index not below
                    // the row's size falls back to 0. Otherwise the focused cell is recorded
                    // there.
                    if (HomescreenActivity.refreshUI) {
                        HomescreenActivity.refreshUI = false;
                        position = curFocusedCellIdx;
                        rowIdx = curFocusedCellRow;
                        if (position >= vodLists.get(rowIdx).size()) {
                            position = 0;
                        }
                    } else {
                        curFocusedCellRow = rowIdx;
                        curFocusedCellIdx = position;
                    }
                    // The first focus on a placeholder row stored by showVideoData hides the
                    // shimmer with a longer delay.
                    if(isNoContent) {
                        isNoContent=false;
                        if(GlobalObject.isShimmerOn){
                            GlobalObject.isShimmerOn=false;
                            ((HomescreenActivity)actCtx).hideShowShimmer(false,false,true,1000);

                        }
                    }

                        // The focused cell's number label becomes fully opaque.
                        if(subCatList.get(rowIdx).isNumberRow){
                            TextView textView=(TextView)view.findViewById(R.id.number_tv);
                            textView.setAlpha((float) 1); }


                    headerContent.setVisibility(View.VISIBLE); overlay_alpha.setVisibility(View.VISIBLE);
                    // The focus frame is drawn unless the cell shows a number label, which only
                    // the first ten cells of a number row do with numbers enabled. Cell index 10
                    // in a number row gets the frame.
                    if(!GlobalObject.enableDisplayNumber || !subCatList.get(rowIdx).isNumberRow || (position + 1)>10) {
                        view.setBackground(selectedGridBackground);
                        GradientDrawable bgShape = (GradientDrawable) view.getBackground();
                        // mutate() gives this drawable its own state, so setting the stroke in
                        // L1_TEXTFOCUS_COLOR does not change other drawables loaded from the same
                        // resource.
                        bgShape.mutate();
                        bgShape.setStroke(6, Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                        view.setBackground(bgShape);
                    }


                    // With a configured background color, the overlay is made transparent.
                    if (CommonVariable.L1_BG_COLOR != null && !CommonVariable.L1_BG_COLOR.isEmpty()) {
                        overlay_alpha.setBackgroundColor(ContextCompat.getColor(actCtx, R.color.transparent));
                    }
                    ((ViewHolder) rowViews.get(rowIdx).getTag()).vodCount.setVisibility(View.VISIBLE);
                    // flag becomes 1 for TV-show videos and category items and is sent as
                    // tvshowdata with a page request. Other items slide the left menu icons back
                    // in if they are hidden.
                    int flag=0;
                    if (!vodLists.get(rowIdx).get(position).tvShow_video && !vodLists.get(rowIdx).get(position).feed_type.equalsIgnoreCase("category")) {
                        if (((Activity) actCtx).findViewById(R.id.relative_layout_left_menu).getVisibility() == View.GONE) {
                            slideRight_icons(((Activity) actCtx).findViewById(R.id.relative_layout_left_menu));
                        }
                    }else{
                        flag=1;
                    }
                    // Non-click carousel cells stop any preview and show the item's title and
                    // year.
                    if(!GlobalObject.DISABLEMIDCAROUSEL) {
                        if (subCatList.get(rowIdx).type != null && subCatList.get(rowIdx).type.equalsIgnoreCase("non-click")) {
                            removeAll();
                            view.findViewById(R.id.midcarousel_title).setVisibility(View.VISIBLE);
                            ((CustomTextView) view.findViewById(R.id.midcarousel_title)).setText(vodLists.get(rowIdx).get(position).title);
                            view.findViewById(R.id.midcarousel_year).setVisibility(View.VISIBLE);
                            ((CustomTextView) view.findViewById(R.id.midcarousel_year)).setText(vodLists.get(rowIdx).get(position).year);
                            Utilities.loggingForCarousels(vodLists.get(rowIdx).get(position), Integer.toString(position), Integer.toString(rowIdx));
                        }
                    }

                    // Carousel cells also notify the carousel and may start a preview after the
                    // checks below.
                    if(!GlobalObject.DISABLEMIDCAROUSEL) {
                        if (subCatList.get(rowIdx).type != null && subCatList.get(rowIdx).type.equalsIgnoreCase("carousel")) {
                            caraouselEventHandler.MidCarouselFocused();
                            view.findViewById(R.id.midcarousel_title).setVisibility(View.VISIBLE);
                            ((CustomTextView) view.findViewById(R.id.midcarousel_title)).setText(vodLists.get(rowIdx).get(position).title);
                            view.findViewById(R.id.midcarousel_year).setVisibility(View.VISIBLE);
                            ((CustomTextView) view.findViewById(R.id.midcarousel_year)).setText(vodLists.get(rowIdx).get(position).year);
                            Utilities.loggingForCarousels(vodLists.get(rowIdx).get(position), Integer.toString(position), Integer.toString(rowIdx));
                            // A preview needs previews enabled and an unblocked item. Video items
                            // play trailer_url if set, else the video url; category items resolve
                            // an episode through the show path; anything else stops the preview.
                            // The image and player views are found by child position in the
                            // mid_carousel layout.
                            if (!GlobalObject.DISABLEVIDEOPLAYINMIDCARAOUSEL) {
                                if (!vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).blockItem) {
                                    if (vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).actionType.equalsIgnoreCase("video")) {
                                        if(Utilities.checknotnullandBlank(vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).trailer_url))
                                        {
                                            playMidcarouselVideo((ImageView) ((RelativeLayout) ((RelativeLayout) view).getChildAt(0)).getChildAt(0), (PlayerView) ((RelativeLayout) view).getChildAt(1), position, rowIdx, vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).trailer_url,"movie",true);
                                        }else{
                                            playMidcarouselVideo((ImageView) ((RelativeLayout) ((RelativeLayout) view).getChildAt(0)).getChildAt(0), (PlayerView) ((RelativeLayout) view).getChildAt(1), position, rowIdx, vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).url,"movie",false);
                                        }
                                    }
                                    else  if (vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).actionType.equalsIgnoreCase("category")) {
                                        playMidcarouselVideo((ImageView) ((RelativeLayout) ((RelativeLayout) view).getChildAt(0)).getChildAt(0), (PlayerView) ((RelativeLayout) view).getChildAt(1), position, rowIdx, vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).url,"show",false);
                                    } else {
                                        removeAll();
                                    }
                                } else {
                                    removeAll();
                                }
                            } else {
                                removeAll();
                            }
                        }
                    }


                    if(GlobalObject.TOPRIGHT_IMAGE) {
                        // The header image loads one second later, for whichever cell is focused
                        // then. hero_image wins over banner_imageUrl, and the bitmap is set when
                        // Glide delivers it.
                        imagerenderhandler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    String topImage = null;
                                    if (!Utilities.checknotnullandBlank(vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).hero_image))
                                    {
                                        topImage = vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).banner_imageUrl;


                                    }else{
                                        topImage = vodLists.get(curFocusedCellRow).get(curFocusedCellIdx).hero_image;
                                    }
                                    if (topImage != null) {
                                        RequestOptions options = new RequestOptions().error(R.drawable.splash_screen_grey).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
                                        Glide.with((Context) actCtx).asBitmap().load(topImage).apply(options).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                headerImage.setImageBitmap(resource);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    Utilities.logDebug(e.getMessage());
                                }
                            }
                        }, 1000);
                    } else {
                        headerImage.setVisibility(View.GONE);
                    }
                    // Title and description come from the cell passed in, not from the saved
                    // static indices.
                    vodTitle.setText(vodLists.get(rowIdx).get(position).title);
                    voddescription.setText(vodLists.get(rowIdx).get(position).description);
                    ratingLayout.setVisibility(View.VISIBLE);
                    // The rating line is hidden when the item has no year, no age rating shown, no
                    // user rating above 0 and no duration other than '0'. Otherwise each part is
                    // shown only if it has a value.
                    if ((!Utilities.checknotnullandBlank(vodLists.get(rowIdx).get(position).year) && (!GlobalObject.ENABLE_AGERATING || !Utilities.checknotnullandBlank(vodLists.get(rowIdx).get(position).ageRating)) &&
                            !(vodLists.get(rowIdx).get(position).userRating > 0) && (!Utilities.checknotnullandBlank(vodLists.get(rowIdx).get(position).duration) || vodLists.get(rowIdx).get(position).duration.equalsIgnoreCase("0")))) {
                        ratingLayout.setVisibility(View.GONE);
                    }
                    else {
                        if (Utilities.checknotnullandBlank(vodLists.get(rowIdx).get(position).year)) {
                            year.setVisibility(View.VISIBLE);
                            year.setText(vodLists.get(rowIdx).get(position).year);
                        } else {
                            year.setVisibility(View.GONE);
                        }
                        if (Utilities.checknotnullandBlank(vodLists.get(rowIdx).get(position).duration) && !vodLists.get(rowIdx).get(position).duration.equalsIgnoreCase("0")) {
                            duration.setVisibility(View.VISIBLE);
                            duration.setText(vodLists.get(rowIdx).get(position).duration);
                        } else {
                            duration.setVisibility(View.GONE);
                        }
                        if (GlobalObject.ENABLE_AGERATING && Utilities.checknotnullandBlank(vodLists.get(rowIdx).get(position).ageRating)) {
                            agerating.setVisibility(View.VISIBLE);
                            agerating.setText(vodLists.get(rowIdx).get(position).ageRating);
                        } else {
                            agerating.setVisibility(View.GONE);
                        }

                        if (vodLists.get(rowIdx).get(position).userRating > 0) {
                            userRating.setVisibility(View.VISIBLE);
                            // userRating is divided by 20 for the bar, so 80 shows 4.0.
                            float rate = (float) vodLists.get(rowIdx).get(position).userRating / 20;
                            userRating.setRating(rate);
                        } else {
                            userRating.setVisibility(View.GONE);
                        }
                    }

                    // From here position is one-based. The counter reads 'position | total', for
                    // example 3 | 57 for the third cell of a 57-item row. Child-app and promotion
                    // items use the loaded count as the total, other items their maxVodCount, and
                    // a row total of 0 leaves the counter alone.
                    position = position + 1;
                    if (subCatList.get(rowIdx).maxVodCount != 0) {
                        if (iscamefromSearch) {
                            String text = position + " | " + String.valueOf(vodLists.get(rowIdx).get(position - 1).maxVodCount);
                            ((ViewHolder) rowViews.get(rowIdx).getTag()).vodCount.setText(text);
                        } else if (vodLists.get(rowIdx).get(position - 1).feed_type.equalsIgnoreCase("childapp") || vodLists.get(rowIdx).get(position - 1).feed_type.equalsIgnoreCase("promotion")) {
                            String text = position + " | " + String.valueOf(vodLists.get(rowIdx).size());
                            ((ViewHolder) rowViews.get(rowIdx).getTag()).vodCount.setText(text);
                        } else {
                            String text = position + " | " + String.valueOf(vodLists.get(rowIdx).get(position - 1).maxVodCount);
                            ((ViewHolder) rowViews.get(rowIdx).getTag()).vodCount.setText(text);
                        }
                    }

                    // A page is requested when the focused cell is not the first, lies within the
                    // last 12 loaded items, and no request is running. With 40 loaded, index 28
                    // triggers (28 >= 40 - 12) but 27 does not. The flag is cleared when the page
                    // arrives.
                    if (position - 1 > 0 && position - 1 >= vodLists.get(rowIdx).size() - 12 && vodsFetchStatus.get(rowIdx) == false) {
                        vodsFetchStatus.set(rowIdx, true);
                        Map map = new HashMap();
                        map.put("subCatIdx", rowIdx);
                        map.put("catIdx", curRootIdx);
                        // curVodLength is the loaded count for child-app and promotion items and
                        // the item's maxVodCount otherwise; currentPosition is one-based.
                        if(vodLists.get(rowIdx).get(position-1).feed_type.equalsIgnoreCase("childapp")||vodLists.get(rowIdx).get(position-1).feed_type.equalsIgnoreCase("promotion")){
                            map.put("curVodLength", vodLists.get(rowIdx).size());
                        }
                        else {
                            map.put("curVodLength", vodLists.get(rowIdx).get(position - 1).maxVodCount);
                        }
                        map.put("currentPosition", position);
                        map.put("tvshowdata",flag);

                       GlobalObject.dataManagerObj.getData(subCatList.get(rowIdx).url, 20, this, map);
                        Map map1 = new HashMap();
                        map1.put("x", Integer.toString(position-1));
                        map1.put("y", Integer.toString(rowIdx));
                        map1.put("type", "fetchMoreItemsOnGrid");
                        Utilities.logUserAction(null, map1);
                    }
                }
            }

            // The shimmer is hidden on any focus, in either mode.
            if(GlobalObject.isShimmerOn) {
                GlobalObject.isShimmerOn = false;
                ((HomescreenActivity)actCtx).hideShowShimmer(false,false,false,10);
            }
        }catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Opens the clicked item by feed_type. Child apps and promotions go to the activity, general
     * actions open a web page, videos and live items start the player, and category items open the
     * show or its resume screen. Actions and playlists also go to the activity. Non-click rows and
     * blocked items start nothing.
     */
    @Override
    public void onCellClicked(View itemView, int rowIdx, int pos) {
        try {
            Utilities.cancelToast(); //cancel previous toasts
            // Stored in the field, which the player intents and logs below read as position.
            this.position=pos;
            if(vodLists.get(rowIdx)!=null) {
                // An index above the loaded count shows a toast and falls back to the first item.
                if(this.position>vodLists.get(rowIdx).size()) {
                    Utilities.showToast(actCtx.getString(R.string.error12), actCtx);
                    this.position=0;
                }
                Object_data objData = vodLists.get(rowIdx).get(this.position);
                if(subCatList.get(rowIdx).type ==null || (!subCatList.get(rowIdx).type.equalsIgnoreCase("non-click")) ) {
                    if(objData != null) {
                        if (!objData.blockItem) {
                            removeAll();
                            if(objData.feed_type != null && objData.feed_type.equalsIgnoreCase("childapp") || objData.feed_type.equalsIgnoreCase("promotion")){
                                ( (HomescreenActivity)actCtx).childAppClicked(objData);
                                ((HomescreenActivity)actCtx).firstimeSelected=true;

                                Map map = new HashMap();
                                map.put("x", Integer.toString(position));
                                map.put("y", Integer.toString(rowIdx));
                                Utilities.logUserAction(objData, map);

                            }else if(objData.actionKey != null &&  objData.actionKey.contains("general")) {
                                // General items open one of four fixed pages on the configured
                                // host, chosen by cell index; other indices do nothing.
                                if (this.position == 0) {
                                    Utilities.showWebView(actCtx, GlobalObject.host("https://company.example") + "/about-us.html");
                                }else if (this.position == 1) {
                                    Utilities.showWebView(actCtx, GlobalObject.host("https://company.example") + "/privacy.html");
                                }else if (this.position == 2) {
                                    Utilities.showWebView(actCtx, GlobalObject.host("https://company.example") + "/terms.html");
                                }else if (this.position == 3) {
                                    Utilities.showWebView(actCtx, GlobalObject.host("https://company.example") + "/privacy#do_not_sell");
                                }
                            }
                            else if((objData.feed_type != null && objData.feed_type.equalsIgnoreCase("video"))|| (objData.feed_type.equalsIgnoreCase("live"))) {
                                // Asks for play-control focus when the grid returns.
                                GlobalObject.fetchFocusonPlaybutton = true;
                                if(( (HomescreenActivity)actCtx).isSearchMenuSelected()) {
                                    Map map = new HashMap();
                                    map.put("type", "playingNewSearchedVideoOnHomeUI");
                                    Utilities.logUserAction(null, map);
                                }else {
                                    Map map1 = new HashMap();
                                    map1.put("x", Integer.toString(position));
                                    map1.put("y", Integer.toString(rowIdx));
                                    map1.put("type", "videoItemSelectedFromGrid");
                                    Utilities.logUserAction(objData, map1);

                                }
                                // Choosing the last loaded item is also logged separately.
                                if (position + 1 == vodLists.get(rowIdx).size()) {
                                    Map map2 = new HashMap();
                                    map2.put("x", Integer.toString(position));
                                    map2.put("y", Integer.toString(rowIdx));
                                    map2.put("type", "lastVideoItemSelectedOfRowFromGrid");
                                    Utilities.logUserAction(objData, map2);
                                }

                                // The row's items are first written to file_playlist_row. The
                                // player starts in the write callback, with the row, its url, the
                                // clicked index and the saved row index.
                                new FileWriter((Activity) actCtx, "file_playlist_row", vodLists.get(rowIdx), new GetDataCallBack() {
                                    @Override
                                    public void processResponse(Object object) {
                                        try {
                                            Utilities.saveBoolValueInPrefs(actCtx, "alexa", "alexa_clicked_value", false);
                                            Intent intent = new Intent(actCtx,
                                                    MediaPlayerActivity.class);
                                            intent.putExtra("currentrowposition", rowIdx);
                                            intent.putExtra("loadedCategoryUrl", subCatList.get(rowIdx).url);
                                            intent.putExtra("curPosition", position);
                                            intent.putExtra("isTVSHOW", subCatList.get(rowIdx).tvShow);
                                            intent.putExtra("saveRowPostionHome", saveRowPostionHome);
                                            GlobalObject.rowstyle=subCatList.get(rowIdx).rowStyle;

                                            if(!GlobalObject.tvShowdeepLinkPressed){
                                                GlobalObject.fetchFocusonPlaybutton=true;
                                            }


                                            // The show position sent depends on where play
                                            // started. A search result on the season screen sends
                                            // the activity's saved index and writes the search
                                            // results as the next playlist. A direct or
                                            // carousel-resume play on the season screen sends the
                                            // last direct-play position; otherwise the saved
                                            // static index is sent.
                                            if (HomescreenActivity.isFromSearch && GlobalObject.IS_SEASON_ONSCREEN) {
                                                new FileWriter((Activity) actCtx, "file_nextplaylistdatarow", GlobalObject.searchResultList).execute();
                                                intent.putExtra("saveTVShowPostionHome", HomescreenActivity.returncurPosition);
                                            } else if ((GlobalObject.isShowDirectlyPlayed && GlobalObject.IS_SEASON_ONSCREEN) || (GlobalObject.episodeSelectedfromCarouselShowresume && GlobalObject.IS_SEASON_ONSCREEN)) {
                                                GlobalObject.fetchFocusonPlaybutton = false;
                                                GlobalObject.carouselconditionhandle = true;
                                                intent.putExtra("saveTVShowPostionHome", GlobalObject.lastDirectShowPlayposition);

                                            } else{
                                                intent.putExtra("saveTVShowPostionHome", saveTVShowPostionHome);
                                            }
                                            // Deep links are enabled when the row allows dynamic
                                            // deep links and the item itself does not.
                                            if(GlobalObject.enableDynamicDeepLink && subCatList.get(rowIdx).dynamicDeepLink && !vodLists.get(rowIdx).get(pos).dynamicDeepLink) {
                                                intent.putExtra("isDeepLinkEnabled", true);
                                            }
                                            else
                                            {
                                                intent.putExtra("isDeepLinkEnabled", false);
                                            }
                                            if(GlobalObject.backContinueplayconditionhandle) {
                                                if(GlobalObject.IS_SEASON_ONSCREEN) {
                                                    GlobalObject.carouselconditionhandle = true;
                                                    GlobalObject.fetchFocusonPlaybutton = false;
                                                }
                                            }
                                            // Live feeds add livetv; live action types add the EPG
                                            // image, urls and type.
                                            if (objData.feed_type.equalsIgnoreCase("live")) {
                                                intent.putExtra("livetv", true);
                                            }
                                            if (objData.actionType.equalsIgnoreCase("live")) {
                                                intent.putExtra("epg", true);
                                                intent.putExtra("epg_channel_image", objData.banner_imageUrl);
                                                intent.putExtra("epg_url", objData.epg_url);
                                                intent.putExtra("epg_video_url", objData.url);
                                                intent.putExtra("epg_type",objData.epg_type);
                                            }
                                            (( Activity) actCtx).startActivityForResult(intent, 0);


                                        } catch (Exception e) {
                                            Utilities.logDebug(e.getMessage());
                                        }
                                    }
                                }).execute();
                            } else if(objData.feed_type != null && objData.feed_type.equalsIgnoreCase("category")) {
                            // A show opens a resume landing screen when the item carries a
                            // bookmark feed, season and episode, or when its id is in
                            // watchedEpisodes. Otherwise the series screen opens directly.
                            GlobalObject.selectedTvShowTitle = objData.title;
                                GlobalObject.fetchFocusonPlaybutton = true;
                                if (watchedEpisodes == null) {
                                    watchedEpisodes = new HashMap<String, BookmarkingObject>();
                                }
                                if ((Utilities.checknotnull(objData.bookmark_feed) && Utilities.checknotnull(objData.season) && Utilities.checknotnull(objData.episode)) || (!watchedEpisodes.isEmpty() && watchedEpisodes.containsKey(objData.id))) {
                                int finalEpisoe=0;
                                 int episodenodeid = 0;
                                    String finalEpisodenodeid;
                                    String finalPlylistURL, finalEpisodetitle;
                                    BookmarkingObject episodeHistory=null;
                                    // The item's bookmark data is wrapped in a new
                                    // BookmarkingObject; otherwise the stored history for the show
                                    // is used.
                                    if (Utilities.checknotnull(objData.bookmark_feed) && Utilities.checknotnull(objData.season) && Utilities.checknotnull(objData.episode)) {
                                        BookmarkingObject bookmarkingObject = new BookmarkingObject(objData.title, objData.nodeId, objData.bookmark_feed, 0, objData.actors, objData.directors, objData.banner_imageUrl, objData.description, objData.year, objData.ageRating, objData.userRating, objData.id, objData.duration);
                                        episodeHistory = bookmarkingObject;
                                    } else {
                                        episodeHistory = watchedEpisodes.get(objData.id);
                                    }
                                    // With a bookmark feed, the episode node id is the url part
                                    // after '&bepisode=', so '...&bepisode=123' gives '123'. The
                                    // url must contain that marker, or the outer catch records the
                                    // failure. Without a feed, the history's nodeId is used.
                                    String[] urlParts = objData.url.split("&bepisode=");
                                    if (Utilities.checknotnull(objData.bookmark_feed)) {
                                        finalEpisodenodeid = urlParts[1];
                                    } else {
                                        finalEpisodenodeid = episodeHistory.nodeId;
                                    }
                                    // The stored resume list holds node ids of partly watched
                                    // videos.
                                    String value = Utilities.getStringValuefromPrefs(actCtx, "resume_video_list", "resume_video_list_nodes");
                                    ArrayList<String> al = null;
                                    if (null != value && !value.equalsIgnoreCase("")) {
                                        al = Utilities.StringToArrayList(value);
                                    }

                                    String finalResumeVideo_displaytime="";
                                    // A resume point exists only if the node id is in that list.
                                    // The stored value is multiplied by 1000, so 90 becomes 90000,
                                    // and converted to display text as milliseconds.
                                    if (!Utilities.checkEmptyorNullList(al) && al.contains(finalEpisodenodeid)) {
                                         episodenodeid = Utilities.getIntValueFromPrefs(actCtx, "resume_video_nodes", finalEpisodenodeid) * 1000;
                                       finalResumeVideo_displaytime = Utilities.convertMillisToTime(episodenodeid);
                                    }

                                    String finalEpisodetitleee;
                                    // For the bookmark path the landing title is built like
                                    // 'Season 2 - Episode 5', with the episode title on a new line
                                    // when set; otherwise the history title is used.
                                    if (Utilities.checknotnull(objData.bookmark_feed) && Utilities.checknotnull(objData.season) && Utilities.checknotnull(objData.episode)) {
                                        if (episodenodeid>0 && finalResumeVideo_displaytime != "") {//Resume playback section
                                             finalEpisodetitleee = "Season " + objData.season + " - Episode " + objData.episode;
                                            if (Utilities.checknotnull(objData.episodetitle)) {
                                                finalEpisodetitleee += "\n" + objData.episodetitle;
                                            }
                                        } else {
                                             finalEpisodetitleee = "Season " + objData.season + " - Episode " + objData.episode;
                                            if (Utilities.checknotnull(objData.episodetitle)) {
                                                finalEpisodetitleee += "\n" + objData.episodetitle;
                                            }
                                        }

                                    } else {
                                        if (episodenodeid>0 && finalResumeVideo_displaytime != "") {//Resume playback section
                                            finalEpisodetitleee = episodeHistory.title;
                                        } else {
                                            finalEpisodetitleee = episodeHistory.title;
                                        }
                                    }
                                    finalEpisodetitle = finalEpisodetitleee;

                                    // The episode number comes from the item when bookmarked, and
                                    // from the history position otherwise.
                                    if (Utilities.checknotnull(objData.bookmark_feed) && Utilities.checknotnull(objData.episode)) {
                                        finalEpisoe = Integer.valueOf(objData.episode);
                                    } else {
                                        finalEpisoe = episodeHistory.episodePosition;
                                    }

                                    if (Utilities.checknotnull(objData.bookmark_feed)) {
                                        finalPlylistURL = objData.bookmark_feed;
                                    } else {
                                        finalPlylistURL = episodeHistory.loadedCategoryUrl;
                                    }
                                    // Above 20 episodes, the playlist url asks for enough results
                                    // to reach the episode: 27 gives 27 % 20 = 7 and
                                    // max-results=40, while 40 gives max-results=40. At 20 or
                                    // fewer the url is left as is.
                                    if (finalEpisoe>20) {
                                        int idx=finalEpisoe%20;
                                        finalPlylistURL+="&max-results="+(idx != 0  ? finalEpisoe+(20-idx) : finalEpisoe);
                                    }
                                    // A copy of the outer list keeps the row lists reachable in
                                    // the callbacks even if destroy() clears vodLists.
                                    ArrayList<ArrayList<Object_data>> finaltempVodList = new ArrayList<>();
                                    if (vodLists != null) {
                                        finaltempVodList.addAll(vodLists);
                                    }
                                    BookmarkingObject finalEpisodeHistory = episodeHistory;
                                    String playlistUrl = finalPlylistURL;
                                    int finalEpisoe1 = finalEpisoe;
                                    int finalResumeVideo_seektopoint = episodenodeid;
                                    // The callbacks run later from the landing screen. Each play
                                    // path writes the row to file_nextplaylistdatarow, saves the
                                    // row and cell, builds a resumedata bundle and starts the
                                    // player.
                                    showLandingScreen = new ShowLandingScreen(getContext(),episodeHistory, finalEpisodetitle, finalResumeVideo_displaytime, new MoviePageListeners() {
                                        @Override
                                        public void resumeClick() {//Resume watching click, continue playback from last saved point
                                            new FileWriter((Activity) actCtx, "file_nextplaylistdatarow", finaltempVodList.get(rowIdx)).execute();
                                            saveRowPostionHome=rowIdx;
                                            saveTVShowPostionHome=position;
                                            Utilities.logMediaActions(actCtx.getString(R.string.medialog1));
                                            Utilities.saveBoolValueInPrefs(actCtx, "alexa", "alexa_clicked_value", false);
                                            Intent intent = new Intent(actCtx, MediaPlayerActivity.class);
                                            intent.putExtra("contentID", "resumeplayVideo__");
                                            Bundle dataBundle = new Bundle();
                                            // The bundle uses the bookmark's season, episode and
                                            // url node id when present, and the local history's
                                            // node id and position otherwise. seektopoint is the
                                            // resume time in ms, 0 when none was found.
                                            String[] urlParts = objData.url.split("&bepisode=");
                                            if (Utilities.checknotnull(objData.bookmark_feed) && Utilities.checknotnull(objData.season)) {
                                                dataBundle.putInt("currentrowposition", Integer.valueOf(objData.season));
                                                dataBundle.putInt("curPosition", finalEpisoe1);
                                                dataBundle.putString("episodeselected", urlParts[1]);
                                                dataBundle.putBoolean("islocal", false);
                                            } else {
                                                dataBundle.putInt("currentrowposition", 0);
                                                dataBundle.putString("episodeselected", finalEpisodeHistory.nodeId);
                                                dataBundle.putInt("curPosition", finalEpisodeHistory.episodePosition);
                                                dataBundle.putBoolean("islocal", true);
                                            }
                                            dataBundle.putString("loadedCategoryUrl", playlistUrl);
                                            intent.putExtra("insideAppDirectShowPlay", true);
                                            dataBundle.putBoolean("isTVSHOW", true);
                                            dataBundle.putInt("saveRowPostionHome", saveRowPostionHome);
                                            dataBundle.putInt("saveTVShowPostionHome", saveTVShowPostionHome);
                                            dataBundle.putString("tvshowID", objData.id);
                                            dataBundle.putInt("seektopoint", finalResumeVideo_seektopoint);
                                            intent.putExtra("resumedata", dataBundle);

                                            // Mixed-content, Recently Watched and Queue rows set
                                            // mixedContentconditionhandle when the clicked index
                                            // is past 19.
                                            if (subCatList!=null&&subCatList.size()>rowIdx&&(subCatList.get(rowIdx).url.contains("searchType=mixedcontent")||subCatList.get(rowIdx).title.equalsIgnoreCase("Recently Watched") || subCatList.get(rowIdx).title.equalsIgnoreCase("Queue")) && position > 19) {
                                                GlobalObject.mixedContentconditionhandle = true;

                                            }

                                            showLandingScreen.hide();
                                            actCtx.startActivity(intent);
                                        }

                                        @Override
                                        public void playFromBeginning() { //Play from begining, clear resume data and play content from begining
                                            // Starting over deletes the saved resume point first
                                            // and sends no seek point.
                                            Utilities.removeVideoDataFromPref(actCtx, finalEpisodenodeid);//Clear resume playback history
                                            Utilities.logMediaActions(actCtx.getString(R.string.medialog2));
                                            new FileWriter((Activity) actCtx, "file_nextplaylistdatarow", finaltempVodList.get(rowIdx)).execute();
                                            saveRowPostionHome=rowIdx;
                                            saveTVShowPostionHome=position;
                                            Utilities.saveBoolValueInPrefs(actCtx, "alexa", "alexa_clicked_value", false);
                                            Intent intent = new Intent(actCtx, MediaPlayerActivity.class);
                                            intent.putExtra("contentID", "resumeplayVideo__");
                                            Bundle dataBundle = new Bundle();
                                            String[] urlParts = objData.url.split("&bepisode=");
                                            if (Utilities.checknotnull(objData.bookmark_feed) && Utilities.checknotnull(objData.season)) {
                                                dataBundle.putInt("currentrowposition", Integer.valueOf(objData.season));
                                                dataBundle.putInt("curPosition", finalEpisoe1);
                                                dataBundle.putString("episodeselected", urlParts[1]);
                                                dataBundle.putBoolean("islocal", false);
                                            } else {
                                                dataBundle.putInt("currentrowposition", 0);
                                                dataBundle.putInt("curPosition", finalEpisodeHistory.episodePosition);
                                                dataBundle.putString("episodeselected", finalEpisodeHistory.nodeId);
                                                dataBundle.putBoolean("islocal", true);
                                            }
                                            dataBundle.putString("loadedCategoryUrl", playlistUrl);
                                            intent.putExtra("insideAppDirectShowPlay", true);
                                            dataBundle.putBoolean("isTVSHOW", true);
                                            dataBundle.putInt("saveRowPostionHome", saveRowPostionHome);
                                            dataBundle.putInt("saveTVShowPostionHome", saveTVShowPostionHome);
                                            dataBundle.putString("tvshowID",objData.id);
                                            intent.putExtra("resumedata", dataBundle);

                                            if (subCatList!=null&&subCatList.size()>rowIdx&&(subCatList.get(rowIdx).url.contains("searchType=mixedcontent")||subCatList.get(rowIdx).title.equalsIgnoreCase("Recently Watched") || subCatList.get(rowIdx).title.equalsIgnoreCase("Queue")) && position > 19) {
                                                GlobalObject.mixedContentconditionhandle = true;

                                            }
                                            showLandingScreen.hide();
                                            actCtx.startActivity(intent);
                                        }

                                        @Override
                                        public void goToSelectionScreen() { // Go to the episode selection screen
                                            // The selection screen opens only if row lists were
                                            // present when the landing screen was built.
                                            if (!Utilities.checkEmptyorNullList(finaltempVodList)) {
                                                GlobalObject.isShimmerOn = true;
                                                ((HomescreenActivity) actCtx).hideShowShimmer(true, true, false, 10);
                                                Utilities.logMediaActions(actCtx.getString(R.string.medialog3));
                                                new FileWriter((Activity) actCtx, "file_nextplaylistdatarow", finaltempVodList.get(rowIdx)).execute();
                                                slideleft_icons(((Activity) actCtx).findViewById(R.id.relative_layout_left_menu));
                                                if (subCatList!=null&&subCatList.size()>rowIdx&&(subCatList.get(rowIdx).url.contains("searchType=mixedcontent")||subCatList.get(rowIdx).title.equalsIgnoreCase("Recently Watched") || subCatList.get(rowIdx).title.equalsIgnoreCase("Queue")) && position > 19) {
                                                    GlobalObject.mixedContentconditionhandle = true;

                                                }
                                                ( (HomescreenActivity)actCtx).tvSeriesClicked(objData, position, rowIdx);
                                                saveRowPostionHome = rowIdx;
                                                saveTVShowPostionHome = position;
                                                focuss = true;
                                                showLandingScreen.hide();
                                            }
                                        }

                                        @Override
                                        public void addOrRemoveFromWatchlist(boolean isAdd) {

                                        }

                                        @Override
                                        public void onBackPress() {
                                            showLandingScreen.hide();
                                        }
                                    });
                                    showLandingScreen.show();

                                } else {
                                    // With no resume data, the series screen opens directly behind
                                    // the shimmer.
                                    GlobalObject.isShimmerOn = true;
                                    ((HomescreenActivity) actCtx).hideShowShimmer(true, true, false, 10);
                                    new FileWriter((Activity) actCtx, "file_nextplaylistdatarow", vodLists.get(rowIdx)).execute();
                                    slideleft_icons(((Activity) actCtx).findViewById(R.id.relative_layout_left_menu));
                                    if (subCatList!=null&&subCatList.size()>rowIdx&&(subCatList.get(rowIdx).url.contains("searchType=mixedcontent") || subCatList.get(rowIdx).title.equalsIgnoreCase("Recently Watched") || subCatList.get(rowIdx).title.equalsIgnoreCase("Queue")) && position > 19) {
                                        GlobalObject.mixedContentconditionhandle = true;

                                    }
                                    // A show click after an earlier MLP click sets
                                    // isShowClickedInMLP. A click in a Mixed or Nested MLP
                                    // list-of-lists row records this row and cell and sets
                                    // isMLPCLICKEDBACKPress.
                                    if(GlobalObject.isMLPCLICKEDBACKPress){
                                        GlobalObject.isShowClickedInMLP=true;
                                    }


                                    if(subCatList.get(rowIdx).type != null && subCatList.get(rowIdx).row_sub_type !=null && subCatList.get(rowIdx).type.equalsIgnoreCase("listoflist") && (subCatList.get(rowIdx).row_sub_type.equalsIgnoreCase("Mixed MLP")||subCatList.get(rowIdx).row_sub_type.equalsIgnoreCase("Nested MLP"))) {
                                        GlobalObject.isMLPCLICKEDBACKPress=true;
                                        GlobalObject.MLPItemposition =pos;
                                        GlobalObject.MLProwposition =rowIdx;
                                    }



                                    ((  HomescreenActivity)actCtx).tvSeriesClicked(objData, position, rowIdx);
                                    saveRowPostionHome = rowIdx;
                                    saveTVShowPostionHome = position;
                                    focuss = true;
                                }
                                // Every show click is logged, whichever screen it opened.
                                Map map1 = new HashMap();
                                map1.put("x", Integer.toString(position));
                                map1.put("y", Integer.toString(rowIdx));
                                map1.put("type", "showClickedOnGrid");
                                Utilities.logUserAction(objData, map1);
                            }
                            else if(Utilities.checknotnullandBlank(objData.feed_type) && objData.feed_type.equalsIgnoreCase("action")) {
                                ( (HomescreenActivity)actCtx).handleActionItemClick(objData,-1);
                            }
                            else if(Utilities.checknotnullandBlank(objData.feed_type) && objData.feed_type.equalsIgnoreCase("browsable-playlist")) {


                            }
                            else if(Utilities.checknotnullandBlank(objData.feed_type) && objData.feed_type.equalsIgnoreCase("playlist")) {
                                // Playlists show a progress dialog, write the row as the next
                                // playlist, hand the item to the activity and save the row and
                                // cell.
                                GlobalObject.fetchFocusonPlaybutton = true;
                                Utilities.showProgressDialog(actCtx);
                                new FileWriter((Activity) actCtx, "file_nextplaylistdatarow", vodLists.get(rowIdx)).execute();
                                ( (HomescreenActivity)actCtx).playListClicked(objData, position, rowIdx);
                                slideleft_icons(((Activity) actCtx).findViewById(R.id.relative_layout_left_menu));
                                saveRowPostionHome = rowIdx;
                                saveTVShowPostionHome = position;
                                focuss = true;
                                Map map1 = new HashMap();
                                map1.put("x", Integer.toString(position));
                                map1.put("y", Integer.toString(rowIdx));
                                Utilities.logUserAction(objData, map1);
                            }

                        }else{
                            Utilities.showToast(actCtx.getString(R.string.error9), actCtx);
                        }
                   }
            }
            }
            }catch(Exception e)
            {
                // Failures are recorded to Crashlytics and a fixed message is logged.
                FirebaseCrashlytics.getInstance().recordException(e);
                Utilities.logDebug(actCtx.getString(R.string.error1));
            }

    }

    /**
     * Handles Menu on a cell as a toggle: with onCellMenuclick false the options menu opens, and
     * with it true the flag is only cleared. General, child-app and carousel rows get no menu, and
     * a null view resets the toggle.
     */
    @Override
    public void onCellMenu(View view,int rowIdx, int position) {
        try {
            Object_data objData = null;
            if(view==null){
                onCellMenuclick=false;
                return;
            }
            if(!onCellMenuclick)
            {
                onCellMenuclick=true;
                objData = vodLists.get(rowIdx).get(position);
            }
            else{
                onCellMenuclick=false;
                return;
            }
            // The carousel check uses curFocusedRow, not rowIdx.
            if (vodLists.get(rowIdx).get(position).actionKey.startsWith("general") || vodLists.get(rowIdx).get(position).actionType.equalsIgnoreCase("childapp") ) {

                onCellMenuclick=false;

            } else if (subCatList.get(curFocusedRow).type!=null && (subCatList.get(curFocusedRow).type.equalsIgnoreCase("carousel")||subCatList.get(curFocusedRow).type.equalsIgnoreCase("non-click"))) {

                onCellMenuclick=false;
            } else {

                // The item counts as queued when QueueList holds either its nodeId or its id;
                // queued items get the remove option.
                if(GlobalObject.QueueList.size()>0) {
                    if (!GlobalObject.QueueList.contains(objData.nodeId) && !GlobalObject.QueueList.contains(objData.id) ) {
                        onCellMenuclick=true;
                        ShowAlertDialogWithListview(view,rowIdx,position,true);
                    } else {
                        onCellMenuclick=true;
                        ShowAlertDialogWithListview(view,rowIdx,position,false);
                    }
                }
                else
                {
                    onCellMenuclick=true;
                    ShowAlertDialogWithListview(view,rowIdx,position,true);

                }

            }
        }
        catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * Puts focus back on cell fetchpoint of the focused row after playback. If fewer items are
     * loaded, the task 20 page chain fetches until that cell exists and then focuses it; otherwise
     * focus moves at once. Errors are logged.
     */
    public void updateGridPositionOnPlayerExit(int fetchpoint) {
        try {
            if(vodLists.get(curFocusedRow).size()<fetchpoint){
                vodsFetchStatus.set(curFocusedRow, true);
                Map map = new HashMap();
                map.put("subCatIdx", curFocusedRow);
                map.put("catIdx", curRootIdx);
                map.put("curVodLength", vodLists.get(curFocusedRow).size());
                map.put("fetchPoint", fetchpoint);
                GlobalObject.dataManagerObj.getData(subCatList.get(curFocusedRow).url, 20, this, map);
            }
            else {
                ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.setFocusAt(fetchpoint,curFocusedRow);
            }
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * When a cell loses focus, the counter drops the position and shows only the total. With no
     * data or a total of 0 it is emptied.
     */
    @Override
    public void onCellFocusRemoved(View view,int rowIdx, int position) {
        try {

            String text="";
            if(subCatList.get(rowIdx).maxVodCount != 0&&vodLists.get(rowIdx)!=null) {
                if(vodLists.get(rowIdx).get(position).feed_type.equalsIgnoreCase("childapp")||vodLists.get(rowIdx).get(position).feed_type.equalsIgnoreCase("promotion")){
                    text =String.valueOf(vodLists.get(rowIdx).size());
                }
                else{
                    text=String.valueOf(vodLists.get(rowIdx).get(position).maxVodCount);
                }
            }
            ((ViewHolder) rowViews.get(rowIdx).getTag()).vodCount.setText(text);

        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * Puts initial focus on the top carousel on its first load, or after a reload flagged through
     * handledcondition, which is cleared here. Otherwise focus goes to the first cell of row 0.
     */
    public void selectfirstitem() {
        try {
            if(GlobalObject.IS_CARAOSEL_AVAILABLE&&!GlobalObject.isCarouselFirstTimeLoaded) {

                caraouselEventHandler.showTopCarousel();
                caraouselEventHandler.playFocus();
            }
            else if(GlobalObject.IS_CARAOSEL_AVAILABLE&&GlobalObject.isCarouselFirstTimeLoaded&&GlobalObject.handledcondition) {
                GlobalObject.handledcondition=false;
                caraouselEventHandler.showTopCarousel();
                caraouselEventHandler.playFocus();
            }
            else {
                ((ViewHolder)rowViews.get(0).getTag()).rowObj.navigateLefttoFirstitem(0);
            }
        }catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }
    }

    /**
     * Return list selector for highlighting selected/focused items
     */
    private Drawable getListSelector() {

        // A fixed fallback color is used when no focus color is configured.
        String color = (CommonVariable.L1_TEXTFOCUS_COLOR != null && !CommonVariable.L1_TEXTFOCUS_COLOR.isEmpty())
                ? CommonVariable.L1_TEXTFOCUS_COLOR
                : "#F00618";

        // StateListDrawable uses the first entry whose states all match, so the
        // pressed-and-focused and focused entries must come before the empty catch-all that leaves
        // other rows transparent.
        StateListDrawable states = new StateListDrawable();
        states.addState(
                new int[]{android.R.attr.state_pressed, android.R.attr.state_focused},
                new ColorDrawable(Color.parseColor(color))
        );
        states.addState(
                new int[]{android.R.attr.state_focused},
                new ColorDrawable(Color.parseColor(color))
        );
        states.addState(
                new int[]{},
                new ColorDrawable(Color.TRANSPARENT)
        );

        return states;
    }

    // Updates item names and descriptions when items are focused/unfocused
    private AdapterView.OnItemSelectedListener onSimilarVideoItemSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                // D-pad selection in the similar-videos list recolors the newly selected row's
                // text.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    updateViews(view);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    // Not used
                }
            };

    /**
     * Updates visuals on newly focused item and resets previous focused item.
     */
    private void updateViews(View focusedItem) {
        // Reset previous item
        if (prevFocusedItem != null) {
            // The previously selected view gets its normal colors back before the new one is
            // highlighted.
            updateInfoAreaColors(prevFocusedItem, false);
        }

        // Set current item as focused
        prevFocusedItem = focusedItem;
        updateInfoAreaColors(focusedItem, true);
    }

    /**
     * Applies styling to title, description, and duration based on focus state.
     */
    private void updateInfoAreaColors(View view, boolean isFocused) {
        CustomTextView itemName = view.findViewById(R.id.vodtitle);
        CustomTextView itemDesc = view.findViewById(R.id.voddesc);
        CustomTextView itemDuration = view.findViewById(R.id.vodDur);
        CustomTextView itemAgeRating = view.findViewById(R.id.agerating);

        // Focused rows show a white title, description and duration; the age rating color is not
        // changed on focus.
        if (isFocused) {
            // Set white colors
            itemName.setTextColor(Color.WHITE);
            itemDesc.setTextColor(Color.WHITE);
            itemDuration.setTextColor(Color.WHITE);
        } else {
            // Title color
            if (!TextUtils.isEmpty(GlobalObject.TITLE_COLOR)) {
                itemName.setTextColor(Color.parseColor("#" + GlobalObject.TITLE_COLOR));
            } else {
                itemName.setTextColor(ContextCompat.getColor(actCtx, R.color.textColor));
            }

            // Description and duration
            if (!TextUtils.isEmpty(CommonVariable.L1_TEXT_COLOR)) {
                itemDesc.setTextColor(Color.parseColor(CommonVariable.L1_TEXT_COLOR));
                // Duration uses the text color at half alpha, Math.round(255 * 0.5f) = 128.
                itemDuration.setTextColor(ColorUtils.setAlphaComponent(Color.parseColor(CommonVariable.L1_TEXT_COLOR), Math.round(255 * 0.5f)));
            } else {
                itemDesc.setTextColor(ContextCompat.getColor(actCtx, R.color.textColor));
                itemDuration.setTextColor(ContextCompat.getColor(actCtx, R.color.textColor));
            }

            // Age rating color
            if (!TextUtils.isEmpty(GlobalObject.AGE_RATING_COLOR)) {
                itemAgeRating.setTextColor(Color.parseColor("#" + GlobalObject.AGE_RATING_COLOR));
            } else {
                itemAgeRating.setTextColor(ContextCompat.getColor(actCtx, R.color.grey));
            }
        }
    }

    /**
     * Schedules a preview for a mid-carousel cell 10 seconds after focus. The tvShow argument
     * selects 'movie', which plays videoUrl, or 'show', which first resolves an episode; isTvShow
     * is passed on as the trailer flag. Each call cancels the previous schedule and player, so
     * only the last focus within 10 s plays.
     */
    public void playMidcarouselVideo(ImageView imageView, PlayerView playerView, final int position, final int rowIdx, String videoUrl, String tvShow, boolean isTvShow) {
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        handler = new Handler(Looper.getMainLooper());
        videoFlag=true;
        // isFocusRemoved marks a preview as pending. removeAll clears it, and getEpisodesList
        // checks it before playing.
        isFocusRemoved=true;
        releasePlayer();
        handler.postDelayed(()->{
           if(tvShow.equals("movie")){
               if(Utilities.checknotnullandBlank(videoUrl)) {
                       initializePlayerHomeScreen(imageView, playerView, 30000L, isTvShow);
                    // Playback starts with the 30-second stop offset, and DRM items go through the
                    // license proxy. The item is read when the delay ends.
                    if (vodLists.get(rowIdx).get(position).isDRM == 1) {
                        getDRM(videoUrl);
                    } else {
                        runVideo(videoUrl, null);
                    }
               }else{
                   removeAll();
               }
            }else if(tvShow.equals("show")){
               directPlayOfTvShow(videoUrl,imageView,playerView,rowIdx,position);
           }
       },10000L);
    }

    /**
     * Creates a fresh ExoPlayer for the preview and attaches it to playerView, releasing any
     * previous one. The listener swaps the image for the video on the first ready state, stops
     * non-trailer previews after videoOffset and brings the image back on error or at the end.
     */
    private void initializePlayerHomeScreen(ImageView imageView,PlayerView playerView, long videoOffset, boolean isTrailer){
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        player = new ExoPlayer.Builder(actCtx).build();
        if(playerView.getPlayer()!=null){
            playerView.setPlayer(null);
        }
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                releasePlayer();
                imageView.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == ExoPlayer.STATE_READY) {
                    if(imageView.getVisibility()==View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                    }
                    // videoFlag is set by playMidcarouselVideo, so the swap and the stop timer
                    // happen once per preview and not again when playback becomes ready after
                    // buffering.
                    if (videoFlag) {
                        videoFlag=false;
                        imageView.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        // Trailers run until they end; other videos are stopped by stopVideo after
                        // videoOffset.
                        if(!isTrailer)
                        stopVideo(playerView, imageView, videoOffset);
                    }
                }else if (playbackState == Player.STATE_ENDED) {
                    if(player!=null)
                    player.stop();
                    playerView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    releasePlayer();
                }
            }
        });

    }

    /**
     * Loads and plays url on the current player, with DRM when a configuration is given. Without a
     * player from initializePlayerHomeScreen, nothing happens.
     */
    public void runVideo(String url ,MediaItem.DrmConfiguration drmConfiguration) { //Main function to change URL with playback of media
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder().setUri(url);
        if (drmConfiguration != null) { //Run with DRM
            mediaItemBuilder.setDrmConfiguration(drmConfiguration);
        }
        if (player != null) {
            player.setMediaItem(mediaItemBuilder.build());
            player.prepare();
            player.play();
        }
    }

    /**
     * Cancels the stop timer and releases the player; a second call finds both null and does
     * nothing more.
     */
    private void releasePlayer() {
        if(videoHandler!=null){
            videoHandler.removeCallbacksAndMessages(null);
            videoHandler=null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void getDRM(String videoUrl) { //Load DRM details
        MediaItem.DrmConfiguration drmConfiguration = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                .setLicenseUri(GlobalObject.DRM_URL_PROXY).setMultiSession(true).build();
        runVideo(videoUrl, drmConfiguration);
    }
    /**
     * Stops the preview after videoOffset ms (30000 from the callers) and shows the image again; a
     * new call replaces the earlier timer.
     */
    public void stopVideo(PlayerView playerView,ImageView imageView,long videoOffset){
        if(videoHandler!=null){
            videoHandler.removeCallbacksAndMessages(null);
            videoHandler=null;
        }
        videoHandler = new Handler(Looper.getMainLooper());
        videoHandler.postDelayed(()->{
            if(player!=null)
            player.stop();
            playerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            releasePlayer();
        },videoOffset);
    }

    /**
     * Resolves a show preview in two requests. This one reads channels, then entry '1', then its
     * feed from the show url and passes the feed to getEpisodesList. A response without those
     * keys, or a failed request, starts no preview.
     */
    public void directPlayOfTvShow(String videoUrl,ImageView imageView,PlayerView playerView,int rowIdx,final int position) {
        GlobalObject.apiInterface.fetchDataFromUrl(videoUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject json = response.body();
                if(json != null && json.has("channels")){
                    JsonObject channels = json.getAsJsonObject("channels");
                    if(channels.has("1")){
                        JsonObject jsonObject = channels.getAsJsonObject("1");
                        String episodesUrl = Utilities.getNullAsEmptyString(jsonObject.get("feed")) ;
                        if(!episodesUrl.isEmpty()) {
                            getEpisodesList(videoUrl,episodesUrl, imageView, playerView, rowIdx, position);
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
     * Picks the first episode whose blockItem is not 'true' and takes its video_url, trailer_url
     * and drm value. Playback starts only if the focused cell index still equals position and the
     * preview was not cancelled. The trailer is preferred and plays to its end, a video url is
     * stopped after 30 s, and no usable url stops the preview.
     */
    public void getEpisodesList(String videoUrl,String episodesUrl,ImageView imageView,PlayerView playerView,int rowIdx,final int position) {
        GlobalObject.apiInterface.fetchDataFromUrl(episodesUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject json = response.body();
                if(json != null && json.has("results")) {
                    JsonArray jsonArray = json.getAsJsonArray("results");
                    if (jsonArray.size() > 0) {
                        String url = "";
                        String trailerUrl = "";
                        int isDRM=0;
                        for(int i=0;i<jsonArray.size();i++){
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (Utilities.getNullAsEmptyString(jsonObject.get("blockItem")).equals("true")) {
                                    continue;
                                }
                                url = Utilities.getNullAsEmptyString(jsonObject.get("video_url"));
                                trailerUrl = Utilities.getNullAsEmptyString(jsonObject.get("trailer_url"));
                                if(jsonObject.has("drm")){
                                    // A drm value of 1 marks DRM content; without a drm key the
                                    // value stays 0.
                                    isDRM = jsonObject.get("drm").getAsInt();
                                }
                                break;
                        }
                        if(curFocusedCellIdx==position&&isFocusRemoved) {
                            if (Utilities.checknotnullandBlank(trailerUrl)) {
                                initializePlayerHomeScreen(imageView, playerView, 30000L, true);
                                if (isDRM == 1) { //DRM Video
                                    getDRM(trailerUrl);
                                } else { //Normal Rendering
                                    runVideo(trailerUrl, null);
                                }
                            } else if (!url.isEmpty()) {
                                initializePlayerHomeScreen(imageView, playerView, 30000L, false);
                                if (isDRM == 1) { //DRM Video
                                    getDRM(url);
                                } else { //Normal Rendering
                                    runVideo(url, null);
                                }
                            }else{
                                removeAll();
                            }
                        }else{
                            removeAll();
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
     * Always clears the pending-preview flag. Only when mid carousels are enabled does it also
     * stop the player and any scheduled preview start.
     */
    public void removeAll() {
        isFocusRemoved=false;
        if(!GlobalObject.DISABLEMIDCAROUSEL){
            releasePlayer();
            if(handler!=null)
            {
                handler.removeCallbacksAndMessages(null);
                handler=null;
            }
        }
    }

    /**
     * Like setFocus but without the top carousel branch: focus goes to curFocusedRow, or is
     * deferred until that row's data arrives.
     */
    public void setFocusFromCarousel() {
        hasFocus=true;
        parentListViewObj.setSelection(curFocusedRow);
        if(vodLists.get(curFocusedRow)==null) {
            setRowFocus=true;
        }
        else {
            ((ViewHolder) rowViews.get(curFocusedRow).getTag()).rowObj.setFocus(curFocusedRow);
        }
    }

    /**
     * Shows the header and waits up to 6 seconds, checking every 30 ms (about 200 checks), for the
     * carousel play control to become visible with no saved-position restore pending, then focuses
     * it. A cancelled timer does not call onFinish. When time runs out, any pending
     * fetchFocusonPlaybutton is cleared.
     */
    public void removeFirstItemFocus(){
        headerContent.setVisibility(View.VISIBLE);
        if(focusTimer!=null)
        {
            focusTimer.cancel();
            focusTimer=null;
        }
        focusTimer=new CountDownTimer(6000,30) {
            @Override
            public void onTick(long l) {
                if(caraouselEventHandler.isPlayVisible()&&!GlobalObject.fetchFocusonPlaybutton) {
                    caraouselEventHandler.playFocus();
                    focusTimer.cancel();
                    focusTimer=null;
                }
            }

            @Override
            public void onFinish() {
            if(GlobalObject.fetchFocusonPlaybutton){
                GlobalObject.fetchFocusonPlaybutton=false;
            }

            }
        }.start();
    }
  /**
   * Row holder stored as each row view's tag and passed in fetch params as rowHolder.
   */
  static class ViewHolder {
       int position;
       CustomTextView subcatTitle;
       HorizontalListView rowObj;
       CustomTextView vodCount;

    }

    /**
     * Cell holder stored as each cell view's tag. Carousel cells fill the player, title and year
     * fields, and other cells fill the number label and image frame.
     */
    static class cellViewHolder {
      int position;
      ImageView vodImg;
        CustomTextView numberTv;
        PlayerView playerView;
        RelativeLayout midCarouselLayout,imageLayout;
        CustomTextView midCarouselTitle,midCarouselYear;
    }

}
