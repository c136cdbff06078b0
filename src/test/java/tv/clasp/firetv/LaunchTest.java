/*
 * Covers the splash's launch path as seen from outside. It reads Firebase Remote Config, requests
 * /index.php from the content server and then opens Home, the select screen or the live-TV player
 * according to the server's config. Each test resets the server, the Remote Config instance and
 * the static launch flags, sets one condition, launches and waits for the resulting screen, dialog
 * or error text.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import server.ContentServer;
import start.AppDriver;
import tv.clasp.constant.CommonVariable;

/** The splash checks the remote config, loads the root feed and opens Home, the select screen or live TV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LaunchTest {

    private final ContentServer server = AppDriver.server();
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        server.reset();
        // Clears remote values an earlier test set on the shared instance.
        FirebaseRemoteConfig.getInstance().reset();
        CommonVariable.ENABLEAUTOPLAY_LIVETV = false;
        CommonVariable.displaySelectScreen = false;
        GlobalObject.isShowOpenDeeplink = false;
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void newerRemoteVersionPromptsAndNoLoadsRootThenHome() {
        Map<String, Object> remote = new HashMap<>();
        // A versioncode that makes the splash show the message as a prompt.
        remote.put("versioncode", 1170360023L);
        remote.put("message", "Please update");
        FirebaseRemoteConfig.getInstance().setServerValues(remote);
        app.launch();
        assertTrue(app.until(() -> app.screenText().contains("Please update"), 5000));
        // While the prompt is up, no root request has been sent.
        assertTrue(server.requests("/index.php").isEmpty());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity && app.screenText().contains("New Releases"), 10000));
        // Declining the prompt leads to exactly one root request before Home.
        assertEquals(1, server.requests("/index.php").size());
    }

    @Test
    public void selectScreenOpensWhenTheRootAsksForIt() {
        server.setConfig("displaySelectScreen", true);
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof SelectScreen, 10000));
    }

    @Test
    public void autoplayOpensTheLiveChannelInThePlayer() {
        server.setConfig("enableAutoPlayback", true);
        // Held so the player's intent is captured, not run.
        app.hold.add(MediaPlayerActivity.class.getName());
        app.launch();
        assertTrue(app.until(() -> !app.held.isEmpty(), 10000));
        Intent player = app.held.get(0);
        assertTrue(player.getBooleanExtra("livetv", false));
        assertTrue(player.getStringExtra("epg_url").length() > 0);
    }

    @Test
    public void failedRootLoadShowsTheErrorAndStaysOnTheSplash() {
        server.setConfig("status", "error");
        app.launch();
        // startsWith, since the error text goes on after this prefix.
        assertTrue(app.until(() -> app.screenText().stream().anyMatch(t -> t.startsWith("Unable to Connect")), 10000));
        // A further 500 ms shows that the splash does not move on later.
        app.run(500);
        assertTrue(app.top() instanceof SplashActivity);
    }
}
