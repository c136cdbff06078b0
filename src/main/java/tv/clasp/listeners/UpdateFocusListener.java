/*
 * Takes one int to update focus and returns a boolean to the caller.
 */
package tv.clasp.listeners;

public interface UpdateFocusListener {
    boolean updateFocus(int i);
}
