package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import start.AppDriver;
import tv.clasp.dto.Object_data;
import tv.clasp.util.FileWriter;

/** The player as Home opens it from a row: P1 playback, P6 resume, P7 end of video. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private AppDriver app;

    @Before
    public void launch() {
        AppDriver.server().reset();
        app = new AppDriver();
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 20000));
    }

    @Test
    public void rowVideoShowsLoadingImageThenPlaysWithWatermark() {
        MediaPlayerActivity player = play("new", 0);
        assertEquals(View.VISIBLE, player.findViewById(R.id.loadingimage).getVisibility());
        ExoPlayer exo = player.getVideoViewRef();
        assertTrue(app.until(() -> exo.getPlaybackState() == Player.STATE_READY && exo.getCurrentPosition() > 1500, 20000));
        assertEquals(View.GONE, player.findViewById(R.id.loadingimage).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.watermarkLogo).getVisibility());
        assertTrue(exo.getCurrentMediaItem().localConfiguration.uri.toString().contains("/media/v2.wav"));
    }

    /** Home's cell click: the row's list written to file_playlist_row, then the player intent. */
    @SuppressWarnings("unchecked")
    private MediaPlayerActivity play(String rowKey, int position) {
        Activity home = app.top();
        String url = AppDriver.server().baseUrl() + "/recipes.php?searchType=qid&appId=7&keys=" + rowKey;
        ArrayList<Object_data>[] row = new ArrayList[1];
        GlobalObject.dataManagerObj.getData(url, 2, (tag, list, all, view, args) -> row[0] = (ArrayList<Object_data>) list);
        assertTrue(app.until(() -> row[0] != null, 10000));
        new FileWriter(home, "file_playlist_row", row[0], done -> {
            Intent intent = new Intent(home, MediaPlayerActivity.class);
            intent.putExtra("currentrowposition", 1);
            intent.putExtra("loadedCategoryUrl", url);
            intent.putExtra("curPosition", position);
            intent.putExtra("isTVSHOW", false);
            intent.putExtra("saveRowPostionHome", 0);
            intent.putExtra("saveTVShowPostionHome", 0);
            intent.putExtra("isDeepLinkEnabled", false);
            home.startActivityForResult(intent, 0);
        }).execute();
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 10000));
        return (MediaPlayerActivity) app.top();
    }
}
