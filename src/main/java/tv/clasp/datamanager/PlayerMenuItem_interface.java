/*
 * Listener told the position of a player menu item on focus or selection.
 */
package tv.clasp.datamanager;

public interface PlayerMenuItem_interface {
    public void onMenuItemFocused(int position);
    public void onMenuItemSelected(int position);
}
