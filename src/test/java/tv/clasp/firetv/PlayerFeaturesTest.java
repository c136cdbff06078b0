/*
 * Opens a row video through HomeRow, waits until it plays, then drives D-pad keys and checks views
 * and ExoPlayer state. One test covers the trick-play strip and its thumbnail seek, one the WebVTT
 * caption track toggled by the CC button, and one the skip-intro and skip-credits buttons. Waits
 * are bounded by app.until; before any key press, the playbar is first left to hide, so the first
 * DPAD_DOWN opens it from a known state.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;
import start.RealTimeAudioTrack;

/** Over a playing row video: trick play, skip intro and credits, captions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PlayerFeaturesTest {

    /**
     * Built before each test by HomeRow.launch and closed in tearDown.
     */
    private AppDriver app;

    @Before
    public void launch() {
        app = HomeRow.launch();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void trickPlayStripShowsWhileForwardingAndCenterSeeksToAThumbnail() {
        MediaPlayerActivity player = HomeRow.play(app, "top5", 0);          // v1, tp_url
        ExoPlayer exo = player.getVideoViewRef();
        assertTrue(HomeRow.playing(app, exo, "v1", 0));                      // the trick play flag is v1's from now on
        // The trick-play flag is a shared static, so it is polled rather than read once.
        assertTrue(app.until(() -> GlobalObject.isTrickPlayAvailable, 10000));
        // The bar must be hidden first, so the DPAD_DOWN below opens it instead of moving focus
        // inside it.
        assertTrue(app.until(() -> player.findViewById(R.id.playbar).getVisibility() != View.VISIBLE, 8000));
        app.press("DPAD_DOWN");
        app.press("DPAD_RIGHT");                      // fast-forward: the strip shows
        assertEquals(View.VISIBLE, player.findViewById(R.id.layoutTrickPlayListContainer).getVisibility());
        app.press("DPAD_UP");                         // into the strip
        app.press("DPAD_RIGHT");
        app.press("DPAD_RIGHT");
        app.press("DPAD_CENTER");
        long at = exo.getCurrentPosition();
        // Accepts a position of at least 15000 ms that lies less than 1500 ms past a multiple of
        // 5000; for example, 15800 passes and 17000 fails.
        assertTrue(at + "", at >= 15000 && at % 5000 < 1500);
    }

    @Test
    public void captionsTrackComesWithCcPathAndTheCcButtonTurnsItOnAndOff() {
        MediaPlayerActivity player = HomeRow.play(app, "top5", 0);          // v1, cc_path
        ExoPlayer exo = player.getVideoViewRef();
        assertTrue(HomeRow.playing(app, exo, "v1", 1000));
        // The first subtitle configuration on the media item must carry the WebVTT MIME type.
        assertEquals("text/vtt", exo.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).mimeType);
        assertTrue(app.until(() -> exo.getCurrentTracks().containsType(C.TRACK_TYPE_TEXT), 5000));
        View subtitles = ((PlayerView) player.findViewById(R.id.video_view)).getSubtitleView();
        // The text track is loaded, yet the subtitle view starts hidden until the CC button is
        // pressed.
        assertEquals(View.GONE, subtitles.getVisibility());
        assertTrue(app.until(() -> player.findViewById(R.id.playbar).getVisibility() != View.VISIBLE, 8000));
        app.press("DPAD_DOWN");
        app.press("DPAD_RIGHT");
        app.press("DPAD_RIGHT");
        app.press("DPAD_RIGHT");                      // the CC button
        app.press("DPAD_CENTER");
        // The first centre press on the CC button shows the subtitles and the second hides them,
        // so it toggles.
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        app.press("DPAD_CENTER");
        assertEquals(View.GONE, subtitles.getVisibility());
    }

    @Test
    public void skipButtonsShowInsideIntroAndCreditsAndSeekPastThem() {
        MediaPlayerActivity player = HomeRow.play(app, "skips", 0);         // v11: intro 2-14, credits 20-30
        ExoPlayer exo = player.getVideoViewRef();
        View intro = player.findViewById(R.id.skipintro), credits = player.findViewById(R.id.skipcredit);
        assertTrue(app.until(() -> intro.getVisibility() == View.VISIBLE, 10000));
        app.press("DPAD_LEFT");
        app.press("DPAD_LEFT");
        app.press("DPAD_LEFT");                       // play, rewind, previous, skip intro
        app.press("DPAD_CENTER");
        // A position of 14000 ms or more shows that the seek went past the intro.
        assertTrue(soon(() -> exo.getCurrentPosition() >= 14000));
        // The button hides once the position is outside the intro.
        assertEquals(View.GONE, intro.getVisibility());

        assertTrue(app.until(() -> credits.getVisibility() == View.VISIBLE, 10000));
        // The credits button appears only once the position is past 20000 ms.
        assertTrue(exo.getCurrentPosition() >= 20000);
        // When the bar has already opened by itself, the presses are skipped and the test relies
        // on focus already being on the skip-credits button.
        if (!player.findViewById(R.id.playbar).isShown()) {   // the bar opens itself on the credits' first second
            app.press("DPAD_DOWN");
            app.press("DPAD_RIGHT");
            app.press("DPAD_RIGHT");
            app.press("DPAD_RIGHT");                  // play, forward, next, skip credits
        }
        // Lets 1500 ms pass before the centre press.
        app.run(1500);                                // the viewer reads the button
        app.press("DPAD_CENTER");
        // Passes either on a position of 28500 ms or more, or when the current item is no longer
        // v11, because skipping the credits may move on to the next video.
        assertTrue(soon(() -> exo.getCurrentPosition() >= 28500 || !exo.getCurrentMediaItem().localConfiguration.uri.getPath().endsWith("v11.wav")));
    }

    /** Keys pressed while the playbar takes the player for buffering act on its next tick. */
    private boolean soon(BooleanSupplier condition) {
        // Same bound as in the playbar tests: a condition that never holds gives false after 2500
        // ms.
        return app.until(condition, 2500);
    }
}
