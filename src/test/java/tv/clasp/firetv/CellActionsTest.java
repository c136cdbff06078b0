package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import start.AppDriver;

/** H6 cell clicks and H7 the cell's options menu, on Home's rows from the stand-in. */
public class CellActionsTest extends HomeScreenCase {

    @Test
    public void centerOnVideoOpensThePlayer() {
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
