package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;

/** Launches the app to Home on the stand-in, focus on the first row; keys go to the focused view as the window sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public abstract class HomeScreenCase {

    protected AppDriver app;

    @Before
    public void launchHome() {
        AppDriver.server().reset();
        beforeLaunch();
        // Static state that an earlier test's visit to another category or to search leaves behind
        GlobalObject.rootCategPosition = 1;
        GlobalObject.rootCatPosition = 0;
        GlobalObject.hideCarouselonSearch = false;
        GlobalObject.searchResultList = null;
        GlobalObject.Search_Back_Postion = 0;
        GlobalObject.Search_Back_View = 0;
        GlobalObject.siteId = "YOUR_SITE_ID";     // a child app's, once one was opened
        app = new AppDriver();
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity && shows("New Releases"), 40000));
        app.run(3000);                     // rows, carousel and focus settle
        // Start on the first row (New Releases, v2) whatever held the focus: left menu, then right
        for (int i = 0; i < 3 && focused().getId() != R.id.leftMenu; i++) {
            key("DPAD_LEFT");
        }
        if (focused().getId() != R.id.leftMenu) {
            // A Home launched again in the same JVM may hold the focus in an unfocused grid that
            // takes no key: the app's own call puts it on the left menu
            ((HomescreenActivity) app.top()).focusLeftmenu();
            app.run(500);
        }
        key("DPAD_RIGHT");
        if (focused().getId() == R.id.carousel_button) {
            key("DPAD_DOWN");              // from the top carousel's play button down to the rows
        }
        assertTrue(focused().getId() == R.id.grid && shows("The Clockwork Garden"));
    }

    /** Sets stand-in state that Home must find when it loads (none unless a test class needs it). */
    protected void beforeLaunch() {
    }

    /** The video log that the player sends as a video starts, which the stand-in keeps as watch history. */
    protected static void watched(String nodeId) {
        try (java.io.InputStream in = new java.net.URL(AppDriver.server().baseUrl() + "/applogger.php?actiontype=video&id=" + nodeId).openStream()) {
            in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The web view of the shown dialog (Utilities.showWebView), or null. */
    protected static android.webkit.WebView shownWebView() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? find(d.getWindow().getDecorView()) : null;
    }

    private static android.webkit.WebView find(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    protected android.view.View focused() {
        return app.top().getWindow().getDecorView().findFocus();
    }

    protected void key(String k) {
        app.pressOnFocus(k);
    }

    protected boolean shows(String text) {
        return app.until(() -> app.screenText().stream().anyMatch(t -> t.contains(text)), 8000);
    }
}
