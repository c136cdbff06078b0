package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;

/** H6 cell clicks and H7 the cell's options menu, on Home's rows from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CellActionsTest {

    private AppDriver app;

    @Before
    public void launchHome() {
        AppDriver.server().reset();
        app = new AppDriver();
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity && app.screenText().contains("New Releases"), 20000));
        app.run(3000);                     // rows, carousel and focus settle
    }

    private void key(String k) {
        app.pressOnFocus(k);
    }

    private boolean shows(String text) {
        return app.until(() -> app.screenText().stream().anyMatch(t -> t.contains(text)), 8000);
    }

    @Test
    public void centerOnVideoOpensThePlayer() {
        key("DPAD_DOWN");            // New Releases: v2
        key("DPAD_RIGHT");           // v4 Dino Dig
        assertTrue(shows("Dino Dig"));
        key("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 8000));
    }

    @Test
    public void centerOnShowOpensItsSeasons() {
        key("DPAD_LEFT");            // left menu, on Home
        key("DPAD_DOWN");            // Shows
        assertTrue(shows("All Shows"));
        key("DPAD_RIGHT");           // s1
        assertTrue(shows("Backyard Explorers"));
        key("DPAD_CENTER");
        assertTrue(shows("Ants at Work"));
        assertTrue(app.screenText().contains("> Season 1"));
    }
}
