/*
 * Opens MediaPlayerActivity through HomeRow.play, which loads a row, writes it to a file and
 * starts the player with the extras a cell click would send. The tests then check the loading
 * image and watermark, the saved position that the landing dialog resumes or drops, and what the
 * end of a video plays next under the loop and continuous strategies. RealTimeAudioTrack lets
 * playback positions advance in real time, so waiting for a position past some millisecond means
 * that much real playback.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import start.AppDriver;
import start.RealTimeAudioTrack;

/** The player as Home opens it from a row: playback, resume, end of video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PlaybackTest {

    /**
     * Not final: each test builds it through HomeRow.launch with its own root config.
     */
    private AppDriver app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void rowVideoShowsLoadingImageThenPlaysWithWatermark() {
        app = HomeRow.launch();
        int[] atCreate = {-1};
        // Reads the loading image's visibility right after the player's onCreate, before playback
        // can hide it.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Created() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                if (activity instanceof MediaPlayerActivity) atCreate[0] = activity.findViewById(R.id.loadingimage).getVisibility();
            }
        });
        MediaPlayerActivity player = HomeRow.play(app, "new", 0);
        // Visible at creation, then GONE below once v2 is past 1.5 s.
        assertEquals(View.VISIBLE, atCreate[0]);
        ExoPlayer exo = player.getVideoViewRef();
        assertTrue(HomeRow.playing(app, exo, "v2", 1500));
        assertEquals(View.GONE, player.findViewById(R.id.loadingimage).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.watermarkLogo).getVisibility());
    }

    @Test
    public void leavingSavesPositionThatTheLandingScreenResumesOrDrops() {
        app = HomeRow.launch();
        MediaPlayerActivity player = HomeRow.play(app, "new", 0);
        ExoPlayer exo = player.getVideoViewRef();
        assertTrue(HomeRow.playing(app, exo, "v2", 500));
        // Fast forward moves the position well on, so the resume check below can expect at least 9
        // s.
        app.press("MEDIA_FAST_FORWARD");
        // Waits for the play bar to hide, so BACK leaves the player rather than closing the bar.
        assertTrue(app.until(() -> player.findViewById(R.id.playbar).getVisibility() != View.VISIBLE, 8000));
        app.press("BACK");
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 5000));

        MediaPlayerActivity again = HomeRow.play(app, "new", 0);
        // The same video opened again shows the landing dialog with its Resume entry focused.
        assertTrue(app.until(() -> HomeRow.focused(app, "Resume from"), 5000));
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> again.getVideoViewRef() != null && again.getVideoViewRef().getPlaybackState() == Player.STATE_READY, 10000));
        // Resume starts from the saved position.
        assertTrue(again.getVideoViewRef().getCurrentPosition() >= 9000);
        assertTrue(app.until(() -> app.top().findViewById(R.id.playbar).getVisibility() != View.VISIBLE, 8000));
        app.press("BACK");
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 5000));

        MediaPlayerActivity third = HomeRow.play(app, "new", 0);
        assertTrue(app.until(() -> HomeRow.focused(app, "Resume from"), 5000));
        // Robolectric lays no dialog out, so RIGHT finds no button to move to: the button is clicked
        ShadowDialog.getLatestDialog().findViewById(R.id.playfrombeginning).performClick();
        assertTrue(app.until(() -> third.getVideoViewRef() != null && third.getVideoViewRef().getPlaybackState() == Player.STATE_READY, 10000));
        // Play from beginning starts near 0, under 3 s.
        assertTrue(third.getVideoViewRef().getCurrentPosition() < 3000);
    }

    @Test
    public void videoEndPlaysTheNextAndTheListWraps() {
        // The config's key/value pair turns on the loop strategy.
        app = HomeRow.launch("playlistSwitchingStrategy", "loop");
        // Position 3 is the music row's last item.
        ExoPlayer exo = HomeRow.play(app, "music", 3).getVideoViewRef();     // v5, v8, v2, v10
        assertTrue(HomeRow.playing(app, exo, "v10", 500));
        app.press("MEDIA_FAST_FORWARD");                     // to 2 s before its end
        // After the row's last video, loop goes back to its first.
        assertTrue(HomeRow.playing(app, exo, "v5", 500));      // the list wraps
        app.press("MEDIA_FAST_FORWARD");
        assertTrue(HomeRow.playing(app, exo, "v8", 500));      // the next one
    }

    @Test
    public void continuousStrategyMovesOnToTheNextRowAndPreviousWraps() {
        app = HomeRow.launch();                              // the stand-in's config: continuous
        // Position 9 is the last of New Releases' ten items.
        ExoPlayer exo = HomeRow.play(app, "new", 9).getVideoViewRef();       // v3, last of New Releases
        assertTrue(HomeRow.playing(app, exo, "v3", 500));
        app.press("MEDIA_FAST_FORWARD");
        // continuous moves on to the first item of the next grid row.
        assertTrue(HomeRow.playing(app, exo, "v1", 500));      // Top 5, the next grid row
        assertTrue(app.until(() -> app.top().findViewById(R.id.playbar).getVisibility() != View.VISIBLE, 8000));
        // DOWN to the play bar's buttons, then LEFT twice to previous.
        app.press("DPAD_DOWN");
        app.press("DPAD_LEFT");
        app.press("DPAD_LEFT");
        app.press("DPAD_CENTER");                            // previous, from the row's first
        // Previous from a row's first item wraps to that row's last.
        assertTrue(HomeRow.playing(app, exo, "v4", 500));      // wraps to Top 5's last
    }

    /**
     * Stubs every callback except onActivityPostCreated, which the interface declares as a default
     * method, so the anonymous subclass above overrides only that one.
     */
    private abstract static class Created implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }
}
