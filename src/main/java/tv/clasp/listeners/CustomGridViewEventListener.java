/*
 * Grid cell callbacks for click, focus gained, focus lost and menu. Each gets the cell view and
 * two ints.
 */
package tv.clasp.listeners;

import android.view.View;

public interface CustomGridViewEventListener {
    void onCellClicked(View view, int i, int i2);

    void onCellFocusRemoved(View view, int i, int i2);

    void onCellFocused(View view, int i, int i2);

    void onCellMenu(View view, int i, int i2);
}
