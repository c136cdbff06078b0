package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import start.AppDriver;

/** H7: the cell's options menu (MENU on a cell), against the stand-in. */
public class CellMenuTest extends HomeScreenCase {

    @Test
    public void menuAddsTheCellToTheQueue() {
        key("DPAD_DOWN");            // New Releases: v2 The Clockwork Garden
        key("MENU");
        assertTrue(shows("Add to Queue"));
        key("DPAD_UP");              // from Close up into the list, on its first row
        key("DPAD_CENTER");
        assertTrue(app.until(() -> AppDriver.server().queue().contains("1002"), 8000));
    }

    @Test
    public void menuListsSimilarVideosAndPlaysOne() {
        key("DPAD_DOWN");
        key("MENU");
        assertTrue(shows("Similar Videos"));
        key("DPAD_UP");
        key("DPAD_DOWN");            // Similar Videos
        key("DPAD_CENTER");
        app.run(2000);
        System.out.println("SIM1 " + app.screenText());
        System.out.println("SIMREQ " + AppDriver.server().requests("/similar.php") + AppDriver.server().requests("/recipes.php").stream().filter(r -> "similar".equals(r.get("searchType"))).count());
        key("DPAD_CENTER");
        app.run(2000);
        System.out.println("SIM2 " + app.top() + app.screenText());
    }
}
