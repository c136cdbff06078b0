/*
 * Opens MediaPlayerActivity either from a row, the way Home does, or from a bare content id, then
 * checks which media path the player asks the test server for first. openRow parses a row from the
 * server's recipes endpoint, lets the caller edit it, writes it to file_playlist_row, and only
 * then starts the player with its extras. Requests are cleared just before the player starts, so
 * firstMedia and plays see only what the player itself loads. The static helpers are shared with
 * the other player test classes through static imports.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.Consumer;

import start.AppDriver;
import tv.clasp.datamanager.Parser;
import tv.clasp.dto.Object_data;
import tv.clasp.util.FileWriter;

/** Error recovery and content ids: the player finds and plays the item it is sent. */
@RunWith(RobolectricTestRunner.class)
public class PlayerContentTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Clears the server's config and its recorded requests, so what one test sets or logs does
        // not reach the next.
        AppDriver.server().reset();
        // A static flag that outlives a single test, so it is set again before each one.
        GlobalObject.showAds = false;
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** The media the player plays now (null before it has one). */
    static String playing(Activity player) {
        try {
            // The ExoPlayer is read from the activity's private field named player; if that field
            // is renamed, the lookup throws and surfaces as the IllegalStateException below.
            Field f = MediaPlayerActivity.class.getDeclaredField("player");
            f.setAccessible(true);
            ExoPlayer exo = (ExoPlayer) f.get(player);
            // Returns null when there is no player, no current item, or playback has stopped or
            // paused, so a finished item also reads as null.
            return exo == null || exo.getCurrentMediaItem() == null || !exo.isPlaying() ? null
                    : exo.getCurrentMediaItem().localConfiguration.uri.toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the first media that the player loads from the stand-in is this one (under
     * Robolectric the audio plays as fast as it decodes, so a short item may be over at once).
     */
    static boolean plays(AppDriver app, String media) {
        // The result of the wait is ignored: if no media request came within 20000 ms, firstMedia
        // stays null and equals returns false.
        app.until(() -> firstMedia() != null, 20000);
        return media.equals(firstMedia());
    }

    static String firstMedia() {
        // Requests are scanned in the order they are returned, and the first /media/ path wins, so
        // a later item cannot make plays pass.
        for (java.util.Map<String, String> r : AppDriver.server().requests()) {
            if (r.get("path").startsWith("/media/")) return r.get("path");
        }
        return null;
    }

    /** Opens the player on a row as Home's cell click does: the row in file_playlist_row, then the intent. */
    static void openRow(AppDriver app, String key, int position, Consumer<ArrayList<Object_data>> edit) throws Exception {
        // Delegates with a no-op extras consumer, so only the default intent extras are sent.
        openRow(app, key, position, edit, intent -> { });
    }

    static void openRow(AppDriver app, String key, int position, Consumer<ArrayList<Object_data>> edit,
                        Consumer<Intent> extras) throws Exception {
        app.launch();
        // FileWriter and the intent both need Home's activity, so the test waits up to 20000 ms
        // for Home to be on top.
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 20000));
        String url = AppDriver.server().baseUrl() + "/recipes.php?searchType=qid&appId=7&keys=" + key;
        ArrayList<Object_data> row = new Parser().parseVods(new String(new URL(url).openStream().readAllBytes()), false);
        // The edit runs before the write, so a changed field, such as a broken url, is what the
        // player reads back from the file.
        edit.accept(row);
        Activity home = app.top();
        boolean[] written = {false};
        // The write runs asynchronously; its callback sets the flag, and the test waits up to 5000
        // ms for it before starting the player.
        new FileWriter(home, "file_playlist_row", row, o -> written[0] = true).execute();
        assertTrue(app.until(() -> written[0], 5000));
        Intent intent = new Intent(home, MediaPlayerActivity.class)
                .putExtra("currentrowposition", 0).putExtra("loadedCategoryUrl", url)
                .putExtra("curPosition", position).putExtra("isTVSHOW", false)
                .putExtra("saveRowPostionHome", 0).putExtra("isDeepLinkEnabled", false);
        // The caller's extras are applied after the defaults, so a key such as isDeepLinkEnabled
        // can be overridden with true.
        extras.accept(intent);
        // Home's own requests are dropped here, so only the player's loads are recorded.
        AppDriver.server().clearRequests();
        home.startActivityForResult(intent, 0);
    }

    private void openContent(String contentId) {
        // No row file is written here; the player gets nothing but the contentID extra.
        app.boot();
        app.start(new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class).putExtra("contentID", contentId));
    }

    @Test
    public void failingVideoIsReloadedThenSkipped() throws Exception {
        openRow(app, "top5", 0, row -> row.get(0).url = AppDriver.server().baseUrl() + "/missing/v1.wav");
        assertTrue(plays(app, "/media/v3.wav"));
        // The first item's url points at a path the server does not serve; the player must request
        // it at least 3 times before it moves on to v3.
        assertTrue(AppDriver.server().requests("/missing/v1.wav").size() >= 3);
    }

    @Test
    public void dynamicListOfBlockedItemsOnlyGoesOnToTheNextVideo() throws Exception {
        AppDriver.server().setConfig("enableDynamicDeeplink", "true");
        String base = AppDriver.server().baseUrl();
        // Marks v11 as blocked on the server before the row is opened.
        new URL(base + "/blockitem.php?contentType=post&itemId=v11").openStream().close();
        // v1's dynamic list (task 42) is the one-item row of v11, now blocked
        openRow(app, "top5", 0, row -> row.get(0).deepLinkUrl = base + "/recipes.php?searchType=qid&appId=7&keys=skips",
                intent -> intent.putExtra("isDeepLinkEnabled", true));
        // The keys=skips request shows that the item's deep-link list was fetched before the
        // player went on to v3.
        assertTrue(app.until(() -> AppDriver.server().requests("/recipes.php").stream().anyMatch(r -> "skips".equals(r.get("keys"))), 20000));
        assertTrue(app.until(() -> !AppDriver.server().requests("/media/v3.wav").isEmpty(), 20000));
    }

    @Test
    public void movieIdPlaysThatVideo() {
        // Each of these tests passes one id form and expects the media named in its assert as the
        // first one loaded.
        openContent("dy-1009-0");
        assertTrue(plays(app, "/media/v9.wav"));
    }

    @Test
    public void episodeIdPlaysThatEpisode() {
        openContent("2001episode1102");
        assertTrue(plays(app, "/media/e2.wav"));
    }

    @Test
    public void showIdPlaysTheShow() {
        openContent("2002tvshow0");
        assertTrue(plays(app, "/media/e6.wav"));
    }

    @Test
    public void recommendedRowIdPlaysFromTheRecommendedRow() {
        openContent("recommendedrow-1006-0");
        assertTrue(plays(app, "/media/v6.wav"));
    }
}
