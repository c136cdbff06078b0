/*
 * Checks how the splash routes deep-link intents. Each test resets the content server and the
 * static launch flags, then launches SplashActivity with a VIEW intent made of the app's schema
 * string plus a slash-separated path. It then waits for the activity the link reaches, and player
 * intents are captured unstarted so their extras can be read.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ContentServer;
import start.AppDriver;
import tv.clasp.constant.CommonVariable;

/** The app's deep links open the player or the show on Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class DeepLinkTest {

    /**
     * The server is shared through AppDriver.server(), so setUp resets it before each test.
     */
    private final ContentServer server = AppDriver.server();
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        server.reset();
        // These statics outlive a test in the same JVM, so an earlier test's autoplay,
        // select-screen or deep-link flag could send this launch elsewhere.
        CommonVariable.ENABLEAUTOPLAY_LIVETV = false;
        CommonVariable.displaySelectScreen = false;
        GlobalObject.isShowOpenDeeplink = false;
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Intent link(String path) {
        String schema = RuntimeEnvironment.getApplication().getString(R.string.schema);
        // setClass aims the intent at SplashActivity, so the link goes through the splash's own
        // handling.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(schema + path)).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void moviePlayLinkOpensThePlayerOnThatVideo() {
        // A held activity's intent lands in app.held in place of starting.
        app.hold.add(MediaPlayerActivity.class.getName());
        app.launch(link("type=movies/action=play/searchKeys=1001/showsKeys=0"));
        assertTrue(app.until(() -> !app.held.isEmpty(), 10000));
        // searchKeys 1001 and showsKeys 0 arrive combined as "dy-1001-0".
        assertEquals("dy-1001-0", app.held.get(0).getStringExtra("contentID"));
    }

    @Test
    public void showOpenLinkOpensHomeOnThatShow() {
        app.launch(link("type=show/action=open/searchKeys=2001/showsKeys=0"));
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 10000));
        assertEquals("2001", app.top().getIntent().getStringExtra("contentID"));
        // Home opens on the show's seasons
        assertTrue(app.until(() -> app.screenText().contains("> Season 1") && app.screenText().contains("Season 2"), 10000));
    }

    @Test
    public void linkWithTooFewPartsOrOfUnknownTypeOpensHome() {
        // Two parts only, with no searchKeys or showsKeys; this and the unknown type "game" below
        // both end on Home.
        app.launch(link("type=movies/action=play"));
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 10000));

        app.launch(link("type=game/action=play/searchKeys=1001/showsKeys=0"));
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 10000));
    }
}
