/*
 * Robolectric tests that open a row video through HomeRow and drive its playbar and the remote's
 * media keys with AppDriver.press, then poll the ExoPlayer's state with app.until, which returns a
 * boolean that each assert checks. A fresh driver is built before each test and closed after it.
 * Every seek check asks for a jump of at least 8000 ms from a position saved just before the key
 * press.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;
import start.RealTimeAudioTrack;

/** The playbar and the media keys over a playing row video. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PlaybarTest {

    /**
     * Set in launch before each test and closed in tearDown, so no driver state passes from one
     * test to the next.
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
    public void playbarKeysPauseSeekAndChangeVideoThenHide() {
        MediaPlayerActivity player = HomeRow.play(app, "new", 0);
        ExoPlayer exo = player.getVideoViewRef();
        View bar = player.findViewById(R.id.playbar);
        assertTrue(HomeRow.playing(app, exo, "v2", 1000));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // An 8000 ms limit leaves room beyond the 5 s timeout for a slow run.
        assertTrue(app.until(() -> bar.getVisibility() != View.VISIBLE, 8000));   // hides after 5 s

        app.press("DPAD_DOWN");                       // opens the bar on play/pause
        assertEquals(View.VISIBLE, bar.getVisibility());
        app.press("DPAD_CENTER");
        // A false playWhenReady means the first centre press paused the player.
        assertTrue(soon(() -> !exo.getPlayWhenReady()));
        app.press("DPAD_CENTER");
        // The target is 1500 ms past the current position, so this passes only once playback has
        // moved on after the resume.
        assertTrue(HomeRow.playing(app, exo, "v2", exo.getCurrentPosition() + 1500));

        // A one-element array lets the lambdas below read a value that the test reassigns; a plain
        // local could not be both reassigned and captured.
        long[] before = {exo.getCurrentPosition()};
        app.press("DPAD_RIGHT");                      // fast-forward
        app.press("DPAD_CENTER");
        // For example, from 12000 ms the position must reach at least 20000 ms.
        assertTrue(soon(() -> exo.getCurrentPosition() >= before[0] + 8000));
        assertTrue(HomeRow.playing(app, exo, "v2", exo.getCurrentPosition() + 1500));
        before[0] = exo.getCurrentPosition();
        app.press("DPAD_LEFT");
        app.press("DPAD_LEFT");                       // rewind
        app.press("DPAD_CENTER");
        // For example, from 20000 ms the position must fall to 12000 ms or less.
        assertTrue(soon(() -> exo.getCurrentPosition() <= before[0] - 8000));

        app.press("DPAD_UP");                         // the seek bar
        assertTrue(player.findViewById(R.id.playbar_progress).isEnabled());
        assertTrue(HomeRow.playing(app, exo, "v2", exo.getCurrentPosition() + 1500));
        before[0] = exo.getCurrentPosition();
        // On the seek bar, a right press alone moves the position, with no centre press.
        app.press("DPAD_RIGHT");
        assertTrue(soon(() -> exo.getCurrentPosition() >= before[0] + 8000));
        // Moves focus off the seek bar, back down to the buttons.
        app.press("DPAD_DOWN");

        app.press("MEDIA_NEXT");                      // next video of the row
        assertTrue(HomeRow.playing(app, exo, "v4", 500));
        app.press("DPAD_LEFT");
        app.press("DPAD_LEFT");                       // previous: back to the first, left at 20 s
        app.press("DPAD_CENTER");
        // The first video was left partway through, so the test waits up to 5000 ms for a focused
        // "Resume from" item rather than for playback.
        assertTrue(app.until(() -> HomeRow.focused(app, "Resume from"), 5000));
    }

    /**
     * The media keys act without opening the bar first, and the checks use the same 8000 ms and
     * 1500 ms margins.
     */
    @Test
    public void mediaKeysPausePlayForwardAndRewind() {
        MediaPlayerActivity player = HomeRow.play(app, "new", 0);
        ExoPlayer exo = player.getVideoViewRef();
        assertTrue(HomeRow.playing(app, exo, "v2", 1000));
        app.press("MEDIA_PAUSE");
        assertTrue(soon(() -> !exo.getPlayWhenReady()));
        app.press("MEDIA_PLAY");
        assertTrue(HomeRow.playing(app, exo, "v2", exo.getCurrentPosition() + 1500));
        long[] before = {exo.getCurrentPosition()};
        app.press("MEDIA_FAST_FORWARD");
        assertTrue(soon(() -> exo.getCurrentPosition() >= before[0] + 8000));
        assertTrue(HomeRow.playing(app, exo, "v2", exo.getCurrentPosition() + 1500));
        before[0] = exo.getCurrentPosition();
        app.press("MEDIA_REWIND");
        assertTrue(soon(() -> exo.getCurrentPosition() <= before[0] - 8000));
    }

    /** Keys pressed while the playbar takes the player for buffering act on its next tick. */
    private boolean soon(BooleanSupplier condition) {
        // A condition that never holds makes this return false after 2500 ms, so the assert fails
        // instead of waiting without end.
        return app.until(condition, 2500);
    }
}
