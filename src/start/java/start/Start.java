package start;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import androidx.media3.exoplayer.ExoPlayer;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.util.Utilities;

/**
 * The app's start on this machine: the content stand-in on 127.0.0.1, then the app under
 * Robolectric from the TV's launcher intent. Each key given (comma-separated KeyEvent names
 * without KEYCODE_, e.g. DPAD_DOWN,DPAD_CENTER,BACK) is pressed in turn, and WAIT_ms only lets
 * that many milliseconds pass; after the launch and after each step the visible text is printed
 * and a screenshot written to out/step-N.png. Audio plays in real time, as on a device.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.keys", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Hosts the app inside Robolectric; JUnit only starts it. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = RealTimeAudioTrack.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            AppDriver app = new AppDriver();
            app.launch();
            app.run(4000);
            show(app, 0, "launch");
            String[] keys = System.getProperty("start.keys", "").split(",");
            int step = 1;
            for (String key : keys) {
                key = key.trim();
                if (key.isEmpty()) {
                    continue;
                }
                if (key.startsWith("WAIT_")) {
                    app.run(Long.parseLong(key.substring(5)));
                } else {
                    app.press(key);
                    app.run(1500);
                }
                show(app, step++, key);
            }
        }

        private static void show(AppDriver app, int step, String what) throws Exception {
            File png = new File("out/step-" + step + ".png");
            app.screenshot(png);
            System.out.println("== " + step + " " + what + ": " + app.top().getClass().getSimpleName() + " (" + png + ")");
            for (String line : app.screenText()) {
                System.out.println("  " + line);
            }
            // The player's media and position, which the screen shows only while its bar is up
            ExoPlayer exo = app.top() instanceof MediaPlayerActivity ? ((MediaPlayerActivity) app.top()).getVideoViewRef() : null;
            if (exo != null) {
                System.out.println("  [player: " + (exo.getCurrentMediaItem() == null ? "-" : exo.getCurrentMediaItem().localConfiguration.uri.getPath())
                        + " " + Utilities.milliSecondsToTimer(exo.getCurrentPosition())
                        + " of " + Utilities.milliSecondsToTimer(Math.max(0, exo.getDuration())) + (exo.isPlaying() ? ", playing]" : ", paused]"));
            }
        }
    }
}
