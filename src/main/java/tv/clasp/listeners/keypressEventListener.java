/*
 * Key-press callback that takes a view, an int and a KeyEvent, and returns a boolean.
 */
package tv.clasp.listeners;

import android.view.KeyEvent;
import android.view.View;

public interface keypressEventListener {
    boolean onGridKeyPress(View view, int i, KeyEvent keyEvent);
}
