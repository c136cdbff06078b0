package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import start.AppDriver;

/** The cell's options menu (MENU on a cell), against the stand-in. */
public class CellMenuTest extends HomeScreenCase {

    /** Opens the focused cell's menu and picks the entry (the list opens on Close, below it). */
    private void menu(String entry) {
        key("MENU");
        assertTrue(shows(entry));
        key("DPAD_UP");
        for (int i = 0; i < 8 && !HomeRow.focused(app, entry); i++) {
            key("DPAD_DOWN");
        }
        key("DPAD_CENTER");
    }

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

    @Test
    public void menuBlocksTheCellThenUnblocksIt() {
        menu("Block Content");
        assertTrue(app.until(() -> AppDriver.server().blocked().contains("post:1002"), 8000));
        menu("Unblock Content");     // Home reloaded, the cell now blocked
        assertTrue(app.until(() -> AppDriver.server().blocked().isEmpty(), 8000));
    }

    @Test
    public void menuGoesToTheRowsFirstItemAndToTheTopRow() {
        key("DPAD_DOWN");
        key("DPAD_RIGHT");           // Top 5, second item
        menu("Go to first item in this row");
        assertTrue(app.until(() -> app.screenText().contains("> Top 5") && app.screenText().contains("> 1 | 5"), 5000));
        key("DPAD_RIGHT");
        menu("Go to top row");
        assertTrue(app.until(() -> app.screenText().contains("> New Releases") && app.screenText().contains("> 1 | 10"), 5000));
    }

    @Test
    public void menuClearsRecentlyWatched() {
        watched("1102");
        assertEquals(List.of("1102"), AppDriver.server().history());
        menu("Clear recently watched content");
        assertTrue(app.until(() -> AppDriver.server().history().isEmpty(), 8000));
        assertEquals("Recently watched row has been cleared.", ShadowToast.getTextOfLatestToast());
    }
}
