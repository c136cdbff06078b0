/*
 * Reaches More through the left menu from Home's first row and checks three entries. About us
 * loads a page into a dialog's WebView, Information shows the version dialog and requests the
 * about data, and Clear Recently Watched calls the clear endpoint and toasts. Entries are reached
 * by counting RIGHT presses, so their order matters.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import start.AppDriver;

/** The More menu's entries. */
public class MoreMenuTest extends HomeScreenCase {

    /** MORE is three entries down the left menu from Home (the child app is listed last). */
    private void openMore() {
        // LEFT from the grid lands on Home in the menu.
        key("DPAD_LEFT");
        key("DPAD_DOWN");
        key("DPAD_DOWN");
        key("DPAD_DOWN");
        assertTrue(shows("About us"));
        // RIGHT enters More's entries, starting on Clear Recently Watched.
        key("DPAD_RIGHT");
    }

    @Test
    public void aboutUsOpensTheWebPage() {
        openMore();
        key("DPAD_RIGHT");                             // About us
        key("DPAD_CENTER");
        assertTrue(app.until(() -> shownWebView() != null, 5000));
        // The URL comes from the server's base URL, read back from the WebView's shadow.
        assertEquals(AppDriver.server().baseUrl() + "/about-us.html", Shadows.shadowOf(shownWebView()).getLastLoadedUrl());
    }

    @Test
    public void informationShowsTheInformationDialog() {
        openMore();
        key("DPAD_RIGHT");
        key("DPAD_RIGHT");                             // Information
        key("DPAD_CENTER");
        assertTrue(shows("App version 7.36.21"));
        assertTrue(AppDriver.server().requests("/recipes.php").stream().anyMatch(r -> "about".equals(r.get("searchType"))));
    }

    @Test
    public void clearRecentlyWatchedCallsTheEndpoint() {
        openMore();
        key("DPAD_CENTER");                            // Clear Recently Watched
        assertTrue(app.until(() -> !AppDriver.server().requests("/clearSolrHistory.php").isEmpty(), 8000));
        assertEquals("Recently watched row has been cleared.", ShadowToast.getTextOfLatestToast());
    }
}
