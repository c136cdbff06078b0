package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;

import org.robolectric.shadows.ShadowDialog;

import start.AppDriver;
import tv.clasp.dto.Object_data;
import tv.clasp.util.FileWriter;

/** Opens the player the way Home's cell click does (CustomGridAdapter.onCellClicked). */
final class HomeRow {
    /** The row that the player was opened on last. */
    static ArrayList<Object_data> row;

    private HomeRow() {}

    /** Launches the app up to Home, the root config changed by the key/value pairs given. */
    static AppDriver launch(String... config) {
        AppDriver.server().reset();
        for (int i = 0; i < config.length; i += 2) {
            AppDriver.server().setConfig(config[i], config[i + 1]);
        }
        AppDriver app = new AppDriver();
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 20000));
        return app;
    }

    /** The row's list (task 2) written to file_playlist_row, then the player intent for the cell. */
    @SuppressWarnings("unchecked")
    static MediaPlayerActivity play(AppDriver app, String rowKey, int position) {
        Activity home = app.top();
        String url = AppDriver.server().baseUrl() + "/recipes.php?searchType=qid&appId=7&keys=" + rowKey;
        row = null;
        GlobalObject.dataManagerObj.getData(url, 2, (tag, list, all, view, args) -> row = (ArrayList<Object_data>) list);
        assertTrue(app.until(() -> row != null, 10000));
        new FileWriter(home, "file_playlist_row", row, done -> {
            Intent intent = new Intent(home, MediaPlayerActivity.class);
            intent.putExtra("currentrowposition", 0);
            intent.putExtra("loadedCategoryUrl", url);
            intent.putExtra("curPosition", position);
            intent.putExtra("isTVSHOW", false);
            intent.putExtra("saveRowPostionHome", 0);
            intent.putExtra("saveTVShowPostionHome", 0);
            intent.putExtra("isDeepLinkEnabled", false);
            home.startActivityForResult(intent, 0);
        }).execute();
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 10000));
        MediaPlayerActivity player = (MediaPlayerActivity) app.top();
        // The player is made once the row is read, unless a landing screen asks first
        app.until(() -> player.getVideoViewRef() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()), 10000);
        return player;
    }

    /** Runs the app until the player plays the named media past the given millisecond. */
    static boolean playing(AppDriver app, ExoPlayer exo, String media, long pastMs) {
        return app.until(() -> exo.getPlaybackState() == Player.STATE_READY && exo.isPlaying()
                && exo.getCurrentMediaItem().localConfiguration.uri.getPath().equals("/media/" + media + ".wav")
                && exo.getCurrentPosition() > pastMs, 30000);
    }

    /** Whether the focused text on screen starts with the given text. */
    static boolean focused(AppDriver app, String text) {
        return app.screenText().stream().anyMatch(t -> t.startsWith("> " + text));
    }
}
