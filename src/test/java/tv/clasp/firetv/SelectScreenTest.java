/*
 * Opens the select screen by turning displaySelectScreen on in the server config and launching,
 * then drives it with remote keys through AppDriver.press and checks where each choice leads.
 * Every test starts from that screen after 1.5 s more run time, with live-TV autoplay and deeplink
 * opening switched off. The live-TV test adds MediaPlayerActivity to app.hold and then reads the
 * player's start intent from app.held.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ContentServer;
import start.AppDriver;
import tv.clasp.constant.CommonVariable;

/** The select screen's options open Home at their category; Skip opens Home at 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class SelectScreenTest {

    private final ContentServer server = AppDriver.server();
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        server.reset();
        // Autoplay and deeplink opening are switched off before launch so that the key presses
        // decide which screen follows.
        CommonVariable.ENABLEAUTOPLAY_LIVETV = false;
        GlobalObject.isShowOpenDeeplink = false;
        server.setConfig("displaySelectScreen", true);
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof SelectScreen, 10000));
        // Runs the app 1.5 s more before any key is pressed.
        app.run(1500);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void movingRightAndCenterOpensHomeAtThatOption() {
        app.press("DPAD_RIGHT");
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 10000));
        // Shows (l1_mapping 1) opens Home at 2, with its rows
        assertEquals("2", app.top().getIntent().getStringExtra("selectscreenl1position"));
        assertTrue(app.until(() -> app.screenText().contains("> All Shows"), 5000));
    }

    @Test
    public void downThenCenterOnSkipOpensHomeAtOne() {
        app.press("DPAD_RIGHT");
        app.press("DPAD_DOWN");
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 10000));
        // Skip always leads to Home at position 1, whichever option was focused first.
        assertEquals("1", app.top().getIntent().getStringExtra("selectscreenl1position"));
    }

    @Test
    public void liveTvOpensThePlayer() {
        app.hold.add(MediaPlayerActivity.class.getName());
        app.press("DPAD_RIGHT");
        app.press("DPAD_RIGHT");
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> !app.held.isEmpty(), 10000));
        // The player must be started with the livetv extra set to true.
        assertTrue(app.held.get(0).getBooleanExtra("livetv", false));
    }
}
