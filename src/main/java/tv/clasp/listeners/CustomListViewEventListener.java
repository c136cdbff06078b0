/*
 * List callbacks: a key handler that returns a boolean, plus notifications for item click, item
 * focus gained and item focus removed.
 */
package tv.clasp.listeners;

import android.view.KeyEvent;
import android.view.View;

public interface CustomListViewEventListener {
    boolean onListKeyPress(View view, int i, KeyEvent keyEvent);

    void onListItemClicked(View view, int i, long j);

    void onListItemFocused(View view, int i);

    void onListItemFocusRemoved(View view);
}
