/*
 * Builds and drives a vertical player sub-menu whose entries are type, title and callback records
 * held in itemList. Callers add entries with addMenuItem, then call show or setFocus, which put
 * focus back on index 0 and redraw. renderMenu rebuilds every row from itemList on each call and
 * tints the row at curFocus only while isFocused is set. handleKeyPress moves curFocus, fires the
 * focused entry's callback, or hides the menu. It returns 0 when the key was handled in place, 2
 * when focus leaves downward and 3 when the menu was closed. renderMenu and handleKeyPress read
 * itemList, so at least one entry must be added before either is called.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tv.clasp.datamanager.PlayerMenuItem_interface;
import tv.clasp.dto.Object_MenuItem;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.R;

public class PlayerSubMenu {

    Activity actRef;
    public PlayerSubMenu(Activity actRef,LayoutInflater inflator){
        this.actRef=actRef;
        this.inflator=inflator;
    }

    private LayoutInflater inflator;
    private int curPosition=0;
    private boolean isFocused = false;
    private int menuCount=0;
    /**
     * Index into itemList of the highlighted entry. Rows are drawn last-first, so index 0 is the
     * bottom row.
     */
    private int curFocus=0;
    private ArrayList<Object_data> vods=null;
    private ArrayList<Object_MenuItem> itemList = null;

    /**
     * Creates the list on first use. Repeated item types are kept as separate entries, but update
     * only ever changes the first one.
     */
    public void addMenuItem(int itemtype,String title,PlayerMenuItem_interface callback){
        Object_MenuItem itemObj = new Object_MenuItem();
        itemObj.itemType = itemtype;
        itemObj.title = title;
        itemObj.callback = callback;
        if(itemList==null)
            itemList = new ArrayList<>();
        itemList.add(itemObj);
    }

    /**
     * Replaces the title and callback of the first entry whose itemType matches. If nothing
     * matches, the entries are unchanged, but the menu is still redrawn.
     */
    public void update(int type,String title,PlayerMenuItem_interface callback){
        if(itemList!=null) {
            for(int i=0;i<itemList.size();i++){
                if(itemList.get(i).itemType==type){
                    Object_MenuItem itemObj=itemList.get(i);
                    itemObj.title = title;
                    itemObj.callback = callback;
                    itemList.set(i,itemObj);
                    break;
                }
            }
        }
        renderMenu();
    }
    public void removeFocus(){
        isFocused = false;
        curFocus=0;
        renderMenu();
    }

    /**
     * Focus always starts on index 0, the bottom row, wherever it was before.
     */
    public void setFocus(){
        isFocused = true;
        curFocus=0;
        renderMenu();
    }

    /**
     * Redraws unfocused before the container is made visible, so the first frame shows no tinted
     * row.
     */
    public void show(){
        isFocused = false;
        curFocus=0;
        renderMenu();
        ((LinearLayout) actRef.findViewById(R.id.menuBar_subMenu)).setVisibility(View.VISIBLE);
    }

    /**
     * Does not redraw or clear isFocused itself; the key handlers call removeFocus first.
     */
    public void hide(){
        curFocus=0;
        ((LinearLayout) actRef.findViewById(R.id.menuBar_subMenu)).setVisibility(View.GONE);
    }

    /**
     * Discards the old rows and inflates a fresh row per entry on every call. For entries A, B, C
     * the rows are added as C, B, A, and with curFocus 0 and focus on, A is tinted.
     */
    public void renderMenu(){
        LinearLayout houseContent = (LinearLayout) actRef.findViewById(R.id.menuBar_subMenu);
        ViewGroup rootContainer = (ViewGroup) actRef.findViewById(R.id.menuBar);
        houseContent.removeAllViews();
        // Items are added in reverse order, so the last item ends up on top.
        for (int i = itemList.size() - 1; i >= 0; i--) {
            LinearLayout root = (LinearLayout) inflator.inflate(R.layout.player_submenu_item, null);
            ((TextView) root.findViewById(R.id.subMenuTitle)).setText(itemList.get(i).title);
            // Compares against the entry index i, not the row position, so the tint follows
            // curFocus through the reversed order.
            if (curFocus == i && isFocused)
                ((TextView) root.findViewById(R.id.subMenuTitle)).setTextColor(actRef.getResources().getColor(R.color.focusColor));
            else
                ((TextView) root.findViewById(R.id.subMenuTitle)).setTextColor(actRef.getResources().getColor(R.color.textColor));
            houseContent.addView(root);
        }
    }

    public int handleKeyPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case 109:
                // Passes the entry's own type, so one callback can serve several entries.
                itemList.get(curFocus).callback.onMenuItemSelected(itemList.get(curFocus).itemType);
                return 0;
            // The menu is drawn in reverse, so down moves to a lower index
            case 0:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // From the bottom entry, down clears the tint and returns 2 so the caller can move
                // focus elsewhere.
                if (curFocus == 0) {
                    removeFocus();
                    return 2;
                }
                else {
                    curFocus--;
                    renderMenu();
                    return 0;
                }
            case 1:
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up stops at the last (top) entry without wrapping and returns 0 either way.
                if(curFocus<itemList.size()-1){
                    curFocus++;
                    renderMenu();
                }
                return 0;
            // Back or Esc button
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_B:
                // Focus is cleared before hiding, so the hidden rows carry no tint and the next
                // show starts clean.
                removeFocus();
                hide();
                return 3;
            case KeyEvent.KEYCODE_BUTTON_A:
                itemList.get(curFocus).callback.onMenuItemSelected(itemList.get(curFocus).itemType);
                return 0;
            case KeyEvent.KEYCODE_BUTTON_B:
                removeFocus();
                hide();
                return 3;
        }
        // Any other key is ignored and reported as handled in place.
        return 0;
    }

    //region On Activity Destroy
    public void onActivityDestroy() {
        if(vods!=null) {
            vods.clear();
            vods = null;
        }
    }
    //endregion
}
