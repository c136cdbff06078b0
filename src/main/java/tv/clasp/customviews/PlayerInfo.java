/*
 * Drives an info overlay that lives in the host activity's own layout. The overlay is a
 * contentView holding a heading, a detail text inside a ScrollView, and up/down scroll indicator
 * arrows. show() and update() fill the texts, hide() conceals the overlay, and handleKeyPress()
 * interprets remote keys and reports the outcome through its return code. Whichever of scroll_down
 * or scroll_up is visible acts as the current scroll direction. OnActivityResume() registers a
 * layout listener so the indicators follow the real measured heights.
 */
package tv.clasp.customviews;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.clasp.dto.Object_VideoInfoContent;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class PlayerInfo {
    private Activity actRef;
    private int curIndex = 0;
    private boolean isVisible = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    ArrayList<Object_data> vods = null;
    Object_VideoInfoContent data = null;

    public boolean isVisible()
    {
        return isVisible;
    }

    public void hide()
    {
        // A hide event is logged only if the overlay was visible. The view is made INVISIBLE and
        // the focus arrows are cleared in every case.
        if(actRef != null)
        {
            if(actRef.findViewById(R.id.contentView).getVisibility() == View.VISIBLE){
                Map<String,String> eventMap=new HashMap<>();
                eventMap.put("type","hideInfoWindowOnPlayerUI");
                Utilities.logUserAction(null,eventMap);
            }
            actRef.findViewById(R.id.contentView).setVisibility(View.INVISIBLE);
            removeFocus();
        }
    }

    public void show(Object_VideoInfoContent data)
    {
        // Fills the texts, makes the overlay visible and raises it above its siblings. canScroll()
        // may still see the old layout at this point; the global layout listener corrects the
        // indicators afterwards.
        this.data = data;
        ((TextView)actRef.findViewById(R.id.contentHeading)).setText(this.data.title);
        ((TextView)actRef.findViewById(R.id.contentDetail)).setText(this.data.content);
        actRef.findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        actRef.findViewById(R.id.contentView).bringToFront();
        updateInfoScrolling();

        Map<String,String> eventMap=new HashMap<>();
        eventMap.put("type","showInfoWindowOnPlayerUI");
        Utilities.logUserAction(null,eventMap);
    }

    public void update(ArrayList<Object_data> vod, int index, Object_VideoInfoContent data)
    {
        // Copies the caller's list into a new ArrayList, so later changes to that list do not
        // change vods.
        this.vods = new ArrayList<>();
        this.vods.addAll(vod);
        this.curIndex = index;
        this.data = data;
        ((TextView)actRef.findViewById(R.id.contentHeading)).setText(this.data.title);
        ((TextView)actRef.findViewById(R.id.contentDetail)).setText(this.data.content);
        updateInfoScrolling();
    }

    private void updateInfoScrolling()
    {
        // The default indicators appear together when the text overflows and are hidden together
        // otherwise.
        if(canScroll())
        {
            actRef.findViewById(R.id.scroll_down_default).setVisibility(View.VISIBLE);
            actRef.findViewById(R.id.scroll_up_default).setVisibility(View.VISIBLE);
        }
        else
        {
            actRef.findViewById(R.id.scroll_down_default).setVisibility(View.INVISIBLE);
            actRef.findViewById(R.id.scroll_up_default).setVisibility(View.INVISIBLE);
        }
    }

    public boolean canScroll()
    {
        // Scrolling is possible when the ScrollView's only child is taller than the ScrollView
        // itself. For example, a child of 900 px in a 600 px view gives true. Before layout both
        // heights are 0, so the result is false.
        boolean canScroll = false;

        ScrollView sv = (ScrollView) actRef.findViewById(R.id.contentScroll);
        View childView = sv.getChildAt(0);
        if(childView != null)
        {
            int childHeight = (childView).getHeight();
            if (sv.getHeight() < childHeight)
                canScroll = true;
        }

        return canScroll;
    }

    /**
     * The down arrow appears on focus only when the text overflows. This puts the overlay in
     * scroll-down mode for handleKeyPress.
     */
    public void setFocus()
    {
        ((TextView)actRef.findViewById(R.id.contentDetail)).requestFocus();
        if(canScroll())
            actRef.findViewById(R.id.scroll_down).setVisibility(View.VISIBLE);
    }

    public void removeFocus()
    {
        actRef.findViewById(R.id.scroll_down).setVisibility(View.INVISIBLE);
        actRef.findViewById(R.id.scroll_up).setVisibility(View.INVISIBLE);
    }

    public int handleKeyPress(int keyCode, KeyEvent event)
    {

        // Return codes: 3 means the overlay was hidden by a back-type key, 2 means DPAD_DOWN left
        // the overlay while the down arrow was showing, and 0 means the key was handled inside the
        // overlay or ignored.
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_B:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BUTTON_B:
                this.hide();
                return 3;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_BUTTON_A:
                // Select scrolls by 500 px in the direction of the visible arrow, down taking
                // precedence over up. With neither arrow visible, nothing scrolls.
                if(actRef.findViewById(R.id.scroll_down).isShown())
                    ((ScrollView)actRef.findViewById(R.id.contentScroll)).scrollBy(0,500);
                else if(actRef.findViewById(R.id.scroll_up).isShown())
                    ((ScrollView)actRef.findViewById(R.id.contentScroll)).scrollBy(0,-500);
                return 0;

            case 1:
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up switches from scroll-down mode to scroll-up mode. It only changes which arrow
                // is visible and does not scroll.
                if(actRef.findViewById(R.id.scroll_down).isShown())
                {
                    actRef.findViewById(R.id.scroll_down).setVisibility(View.INVISIBLE);
                    actRef.findViewById(R.id.scroll_up).setVisibility(View.VISIBLE);
                }
                return 0;

            case 0:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // In scroll-down mode, DOWN clears both arrows and returns 2 so the caller can
                // move focus elsewhere. In scroll-up mode, DOWN switches back to scroll-down mode.
                if(actRef.findViewById(R.id.scroll_down).isShown())
                {
                    removeFocus();
                    return 2;
                }
                else if(actRef.findViewById(R.id.scroll_up).isShown())
                {
                    actRef.findViewById(R.id.scroll_up).setVisibility(View.INVISIBLE);
                    actRef.findViewById(R.id.scroll_down).setVisibility(View.VISIBLE);
                }
                return 0;

        }
        return 0;
    }

    public PlayerInfo(Activity act, LayoutInflater inflater)
    {
        actRef = act;
    }

    public void OnActivityResume()
    {
        final ScrollView scroll_layout = (ScrollView) actRef.findViewById(R.id.contentScroll);
        // Any listener from an earlier resume is removed first, so repeated resumes leave exactly
        // one listener attached.
        if(layoutListener != null)
            scroll_layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(actRef != null)
                {
                    int width  = scroll_layout.getMeasuredWidth();
                    int height = scroll_layout.getMeasuredHeight();

                    // Runs after every layout pass, once real heights exist, so canScroll() and
                    // the default indicators reflect the current text length.
                    updateInfoScrolling();
                }
            }
        };
        scroll_layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        scroll_layout.clearFocus();
    }

    public void onActivityDestroy()
    {
        // Clears the copied list and the current content on destroy. Later calls to show() or
        // update() must supply new data.
        if(vods != null)
        {
            vods.clear();
            vods = null;
        }
        data = null;
    }
}
