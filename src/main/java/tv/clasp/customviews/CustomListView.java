/*
 * Wraps a ListView as a key-driven category menu fed from a list of strings, reporting focus,
 * click and key events to a CustomListViewEventListener. setListView must come first, as most
 * methods use the list directly. setContent stores the data, init builds the adapter and
 * setEventListener attaches the list callbacks. Selections funnel into setFocusOnItem, which
 * stores the focused row and its position, while hasFocus, set by setFocus and removeFocus, gates
 * key delivery.
 */
package tv.clasp.customviews;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import tv.clasp.adapter.CustomListViewAdapter;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.listeners.CustomListViewEventListener;
import tv.clasp.util.Utilities;

public class CustomListView {
    public static int TYPE_STRING = 0;
    private int listType = -1;
    private Context actContext = null;
    private Object listData = null;
    private ListView listViewObj = null;
    private int lastFocusedPos = 0;
    private boolean hasFocus = false;
    private CustomListViewEventListener eventCallback = null;
    private View prevFocusedItem = null;
    private boolean menutype=false;
    public void setmenutype(boolean flag){
        menutype=flag;
    }
    /**
     * Data and type are stored only for TYPE_STRING; otherwise the earlier data stays, and on a
     * fresh instance listType stays -1 so init builds nothing.
     */
    public void setContent(Object data, int type, Context context, int lastpos) {
        actContext = context;
        prevFocusedItem = null;
        lastFocusedPos = lastpos;
        if (type == TYPE_STRING) {
            listData = data;
            listType = type;
        }

    }

    public void setListView(ListView list) {
        listViewObj = list;
    }

    /*Function to return  last focused item */
    public View getPreviousfouseditem() {


        return prevFocusedItem;
    }

    public void enableListDivider(boolean value) {
        if (!value) {
            listViewObj.setDividerHeight(0);
        } else {
            listViewObj.setDividerHeight(1);
        }
    }

    /**
     * After hasFocus turns false, the key listener swallows every key.
     */
    public void removeFocus() {


        if (eventCallback != null && prevFocusedItem != null) {
            eventCallback.onListItemFocusRemoved(prevFocusedItem);
        }
        hasFocus = false;
        listViewObj.clearFocus();
    }

    /**
     * Replays focus on the remembered row, which sends a removed event and then a focused event
     * for that same view and recentres it.
     */
    public void setFocus() {

        listViewObj.requestFocus();


        if (eventCallback != null && prevFocusedItem != null) {
            setFocusOnItem(prevFocusedItem, lastFocusedPos, eventCallback);
        }
        hasFocus = true;
    }

    public void setEventListener(final CustomListViewEventListener callback) {

        eventCallback = callback;
        listViewObj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFocusOnItem(view, position, callback);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (prevFocusedItem != null && callback != null) {
                    callback.onListItemFocusRemoved(prevFocusedItem);
                }
            }
        });
        listViewObj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onListItemClicked(view, position, id);
                }

            }
        });
        listViewObj.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only key-down events are forwarded; everything else is consumed
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // While hasFocus is false, key-downs are consumed without reaching the listener;
                // with no listener they go on to the ListView.
                if (hasFocus) {
                    if (callback != null)
                        return callback.onListKeyPress(view, keyCode, event);
                    else
                        return false;
                }
                return true;
            }
        });


    }

    /**
     * The old row's removed event comes before the new row's focused event; the view and position
     * are stored even with no callback.
     */
    private void setFocusOnItem(View view, int position, CustomListViewEventListener callback) {
        if (callback != null) {
            if (prevFocusedItem != null) {
                callback.onListItemFocusRemoved(prevFocusedItem);
            }
            callback.onListItemFocused(view, position);
        }
        prevFocusedItem = view;
        lastFocusedPos = position;
        if (listViewObj != null && prevFocusedItem != null) {
            // Keep the focused item roughly centred in the list
            int listHeight = listViewObj.getHeight();
            int itemHeight = prevFocusedItem.getHeight();
            // Example: a 600-pixel list with 60-pixel rows gives 300 - 30 = 270, so the row sits
            // 282 pixels from the top.
            int pos = (listHeight / 2) - (itemHeight / 2);
            // Position 0 is never written, so the global keeps its earlier value when the first
            // row is focused.
            if (lastFocusedPos != 0)
                GlobalObject.rootCategPosition = lastFocusedPos;
           listViewObj.setSelectionFromTop(lastFocusedPos, pos + 12);




        }
    }

    public void init() {
        if (listType == TYPE_STRING) {
            // The selection read before the adapter swap is restored after it.
            int currentItemSelected = listViewObj.getSelectedItemPosition();
            CustomListViewAdapter adapter;
            if(menutype){
                adapter = new CustomListViewAdapter(actContext, R.layout.left_menu_cell_view_vertical_icon, (ArrayList) listData,menutype);
            }else{
                adapter = new CustomListViewAdapter(actContext, R.layout.left_menu_cell_view_vertical, (ArrayList) listData,menutype);
            }

            listViewObj.setAdapter(adapter);

            listViewObj.setSelection(currentItemSelected);

            // One-shot flag: it is cleared, handed on to the item-level flag, and the second row
            // (index 1) is selected.
            if (GlobalObject.focusFirstL1OndeeplinkBack) {
                GlobalObject.focusFirstL1OndeeplinkBack = false;
                GlobalObject.focusFirstItemOndeeplinkBack = true;
                listViewObj.setSelection(1);
            }

        }
    }

    public void setSelectedItem(int position) {
        try {
            // Subtracting the first visible position turns the adapter position into a child
            // index, so a row off screen gives null. Exceptions, including any from the listener,
            // are only logged.
            prevFocusedItem = listViewObj.getChildAt(position - listViewObj.getFirstVisiblePosition());
            lastFocusedPos = position;
            if (position > 7) {
                listViewObj.setSelectionFromTop(position, 460);
            }
            eventCallback.onListItemFocused(prevFocusedItem, position);
        } catch (Exception e) {
            Utilities.logDebug(e.getMessage());
        }


    }

    /**
     * Returns -1 with no list, and ListView also gives -1 when nothing is selected.
     */
    public int getSelectedL1() {
        if (listViewObj != null) {
            return listViewObj.getSelectedItemPosition();
        }

        return -1;
    }

    public boolean isFocused() {
        if (listViewObj != null) {
            return listViewObj.isFocused();
        }
        return false;
    }
}
