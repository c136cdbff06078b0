/*
 * Supplies a cell view from an int, an existing view and four more ints.
 */
package tv.clasp.listeners;

import android.view.View;

public interface HorizontalListViewEventListener {
    View getListCell(int i, View view, int i2, int i3, int i4, int i5);
}
