/*
 * Page actions passed to an implementer: back, resume, play from start, go to selection, and a
 * watchlist toggle.
 */
package tv.clasp.listeners;

public interface MoviePageListeners {
    void onBackPress();

    void resumeClick();

    void playFromBeginning();

    void goToSelectionScreen();

    void addOrRemoveFromWatchlist(boolean z);
}
