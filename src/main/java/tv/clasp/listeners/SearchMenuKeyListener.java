/*
 * Key-press callback with the menu-listener shape plus one extra trailing int, returning a
 * boolean.
 */
package tv.clasp.listeners;

import android.view.KeyEvent;
import android.view.View;

public interface SearchMenuKeyListener {
    boolean onSearchMenuKeyPress(View view, int i, KeyEvent keyEvent, int i2);
}
