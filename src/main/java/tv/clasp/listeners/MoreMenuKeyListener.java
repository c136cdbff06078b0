/*
 * One key-press callback that gets a view, an int and the KeyEvent, and returns a boolean.
 */
package tv.clasp.listeners;

import android.view.KeyEvent;
import android.view.View;

public interface MoreMenuKeyListener {
    boolean onMoreMenuKeyPress(View view, int i, KeyEvent keyEvent);
}
