package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import start.AppDriver;

/** H7: the cell's options menu (MENU on a cell), against the stand-in. */
public class CellMenuTest extends HomeScreenCase {

    @Test
    public void menuAddsTheCellToTheQueue() {
        key("MENU");
        assertTrue(shows("Add to Queue"));
        key("DPAD_UP");              // from Close up into the list, on its first row
        key("DPAD_CENTER");
        assertTrue(app.until(() -> AppDriver.server().queue().contains("1002"), 8000));
    }

    @Test
    public void menuListsSimilarVideosAndPlaysOne() {
        key("MENU");
        assertTrue(shows("Similar Videos"));
        key("DPAD_UP");
        key("DPAD_DOWN");            // Similar Videos
        key("DPAD_CENTER");
        assertTrue(shows("Similar videos to - The Clockwork Garden"));
        assertTrue(shows("Dino Dig"));                 // the stand-in's similar items
        key("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 8000));
    }
}
