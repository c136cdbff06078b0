/*
 * Shows search results as a D-pad grid. When gridType is "flat-movie" the grid has four columns of
 * portrait cells; otherwise it has three columns of landscape cells. Binding draws the block and
 * overlay marks, loads the thumbnail with Glide, and then has the holder attach focus and key
 * listeners. Focus changes and Enter/Center presses go to SearchResultListener, Left from the
 * first column goes to UpdateFocusListener, and Back goes to SearchMenuKeyListener. All holders
 * share one throttle clock (savedTime), one move gate (isUpDown) and one Handler, so key timing in
 * one cell affects every other cell.
 */
package tv.clasp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tv.clasp.constant.CommonVariable;
import tv.clasp.customviews.SearchMenu;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.SearchMenuKeyListener;
import tv.clasp.listeners.UpdateFocusListener;
import tv.clasp.util.Utilities;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchThumbnailHolder> {
    private Context mContext;
    private ArrayList<Object_data> searchResultList;
    private final SearchResultListener listener;
    private final String gridType;
    private SearchMenuKeyListener keyListener;
    private UpdateFocusListener updateFocusListener;
    /**
     * Time in ms of the last ACTION_DOWN accepted by any cell; a press within 300 ms of it is
     * swallowed.
     */
    private long savedTime;
    /**
     * Move gate shared by all cells: a key may hand a move to the system only while this is true,
     * that move clears it, and a timer posted by each key event sets it again 300 ms later.
     */
    private boolean isUpDown = false;
    private Handler handler;

    public SearchResultAdapter(Context ctx, ArrayList<Object_data> searchResultList, String gridType, SearchMenuKeyListener keyListener,
                               UpdateFocusListener updateFocusListener, SearchResultListener searchResultListener) {
        this.mContext = ctx;
        this.searchResultList = searchResultList;
        this.listener = searchResultListener;
        this.gridType = gridType;
        this.keyListener = keyListener;
        this.updateFocusListener = updateFocusListener;
        savedTime = 0;
        // Main-looper Handler that runs the 300 ms gate timers.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public SearchThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same "flat-movie" test picks the column count (4 or 3) in the key handler, so the
        // cell layout and the navigation math must stay in step.
        if (gridType.equalsIgnoreCase("flat-movie")) {
            return new SearchThumbnailHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_grid_cell_vertical, parent, false));
        } else {
            return new SearchThumbnailHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_grid_cell_horizontal, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(SearchThumbnailHolder holder, int position) {
        Object_data currentItem = searchResultList.get(position);

        Utilities.showBlockImage(mContext, currentItem, holder.itemView, false, true, 0, 0);
        Utilities.checkOverlayImage(mContext, currentItem, holder.itemView, false,
                true, gridType, null);

        // mContext must be an Activity for this cast; once it is destroyed the Glide load is
        // skipped and the cell keeps whatever image it already had.
        if (!((Activity) mContext).isDestroyed())
            Glide.with(mContext).load(currentItem.imageUrl)
                    .placeholder(gridType.equalsIgnoreCase("flat-movie") ? R.drawable.defaulticon_portrait : R.drawable.defaulticon_landscape)
                    .into(holder.vodImg);

        holder.bind(currentItem, position, holder);

    }

    @Override
    public int getItemCount() {
        return searchResultList.size();
    }

    /**
     * Replaces the list contents in place and calls no notify method, so the grid shows the change
     * only after the caller notifies the adapter.
     */
    public void updateData(ArrayList<Object_data> cwList) {
        if (searchResultList != null) {
            searchResultList.clear();
            searchResultList.addAll(cwList);
        }
    }

    /**
     * Appends only when clearData is false; with clearData true the list is left as it is, and
     * like updateData it does not notify the adapter.
     */
    public void insertData(ArrayList<Object_data> cwList, boolean clearData) {
        if (searchResultList != null) {
            if (!clearData) {
                searchResultList.addAll(cwList);
            }
        }
    }

    public class SearchThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView vodImg;
        RelativeLayout imagelayout;
        TextView showTitle;

        public SearchThumbnailHolder(View itemView) {
            super(itemView);
            vodImg = itemView.findViewById(R.id.vodImg);
            imagelayout = itemView.findViewById(R.id.imagelayout);
        }

        public void bind(final Object_data currentObjectData, int position, SearchThumbnailHolder currentHolder) {

            // A focused cell gets the pressed_grid background with a 7 px stroke in the focus
            // color; mutate() gives this view its own drawable state, so the stroke does not
            // spread to other users of that drawable.
            currentHolder.imagelayout.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    v.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pressed_grid));
                    GradientDrawable gd = (GradientDrawable) v.getBackground();
                    gd.mutate();
                    gd.setStroke(7, Color.parseColor(CommonVariable.L1_TEXTFOCUS_COLOR));
                    v.setBackground(gd);
                    listener.onItemFocus(currentObjectData, position, searchResultList.size());

                } else {
                    v.setBackground(null);
                    listener.onItemUnFocus(currentObjectData, position, searchResultList.size());
                }
            });
            // Every key event, whether down or up, posts a timer that reopens the isUpDown gate
            // after 300 ms.
            currentHolder.imagelayout.setOnKeyListener((v, keyCode, event) -> {
                if(handler!=null) {
                    handler.postDelayed(() -> isUpDown = true, 300);
                }
                int action = event.getAction();
                // While the search menu is loading, or within 300 ms of the last accepted press,
                // the press skips the switch and is consumed by the final return true.
                if (action == KeyEvent.ACTION_DOWN && !SearchMenu.isLoading) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - savedTime >= 300) {
                        savedTime = currentTime;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // Cells in the first row (0 to 3 with four columns, 0 to 2 with
                                // three) consume Up, so focus stays put.
                                if (gridType.equalsIgnoreCase("flat-movie") && position <= 3) {
                                    return true;
                                } else if (position <= 2) {
                                    return true;
                                } else {
                                    // In any other row, Up is handed to the system only while the
                                    // gate is open; otherwise it is consumed.
                                    if (isUpDown) {
                                        isUpDown = false;
                                        return false;
                                    }
                                }
                                return true;

                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                // lastRowPos is the index of the first cell in the last row. With
                                // 10 items and 4 columns, rem is 2 and lastRowPos is 8; with 8
                                // items, rem is 0 and lastRowPos is 4. Down moves only from rows
                                // above it, and only while the gate is open.
                                int num = gridType.equalsIgnoreCase("flat-movie") ? 4 : 3;
                                int rem = searchResultList.size() % num;
                                int lastRowPos = rem == 0 ? searchResultList.size() - num : searchResultList.size() - rem;
                                if (isUpDown) {
                                    if (position < lastRowPos) {
                                        isUpDown = false;
                                        return false;
                                    }
                                }
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // Right is consumed in the last column (position % 4 == 3, or % 3
                                // == 2) and passed on elsewhere, based on the holder's current
                                // adapter position.
                                int gridCount = gridType.equalsIgnoreCase("flat-movie") ? 4 : 3;
                                if (gridCount == 4) {
                                    return getAbsoluteAdapterPosition() % 4 == 3;
                                }
                                return gridCount == 3 && getAbsoluteAdapterPosition() % 3 == 2;

                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // Left leaves the switch and is handled by the block after it.
                                break;

                            case KeyEvent.KEYCODE_BACK:
                                // With the gate open, Back records view 6 and this position in
                                // GlobalObject and then delegates; with it closed, Back is
                                // consumed.
                                if (isUpDown) {
                                    isUpDown = false;
                                    GlobalObject.Search_Back_View = 6;
                                    GlobalObject.Search_Back_Postion = position;
                                    return keyListener.onSearchMenuKeyPress(v, keyCode, event, position);
                                }
                                return true;

                            case KeyEvent.KEYCODE_ENTER:
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                // A blocked item shows the error9 toast instead of opening; either
                                // way the key is consumed.
                                if (!currentObjectData.blockItem) {
                                    listener.onItemClick(currentObjectData, position);
                                    return true;
                                } else {
                                    Utilities.showToast(mContext.getString(R.string.error9), mContext);
                                }
                                return true;

                            // Every other key is swallowed.
                            default:
                                return true;
                        }

                        // Left from the first column moves focus out of the grid
                        if (isUpDown) {
                            isUpDown = false;
                            int gridCount = gridType.equalsIgnoreCase("flat-movie") ? 4 : 3;
                            // (pos + 1) % gridCount == 1 is true only in the first column, e.g.
                            // positions 0, 4 and 8 with four columns; in other columns Left is
                            // passed to the system.
                            if ((getAbsoluteAdapterPosition() + 1) % gridCount == 1) {
                                return updateFocusListener.updateFocus(getAbsoluteAdapterPosition());
                            }
                            return false;
                        }
                    }
                }
                // Reached by ACTION_UP, by throttled or loading presses, and by Left with the gate
                // closed; all of these are consumed.
                return true;
            });


        }

    }

    /**
     * searchCount is the size of the result list at the moment focus changes.
     */
    public interface SearchResultListener {
        void onItemFocus(Object_data data, int pos, int searchCount);

        void onItemUnFocus(Object_data data, int pos, int searchCount);

        void onItemClick(Object_data data, int pos);
    }

}
