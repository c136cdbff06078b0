/*
 * Drives Home with D-pad presses and checks the screen text together with the requests the content
 * server records. The header's "> n | total" counter must follow the grid focus, and moving along
 * a row must ask for more of its items. Focusing a left-menu category must request its rows, and
 * its MENU entry must block it so that Home reloads offering Unblock. shown() matches a whole text
 * entry, not part of one.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.ContentServer;
import start.AppDriver;
import tv.clasp.constant.CommonVariable;

/** The left menu loads a category's rows; the grid's focus drives the header and pages in more items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeGridTest {

    private final ContentServer server = AppDriver.server();
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        server.reset();
        CommonVariable.ENABLEAUTOPLAY_LIVETV = false;
        CommonVariable.displaySelectScreen = false;
        GlobalObject.isShowOpenDeeplink = false;
    }

    /** Home opens with the carousel's Play focused over the first category's rows. */
    private void home() {
        app.launch();
        // The "> " prefix marks focused text, so this waits for the carousel's Play to hold the
        // focus with the Top 5 row drawn.
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity && shown("> Play") && shown("Top 5"), 15000));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void gridFocusDrivesTheHeaderPagesInMoreAndNumbersRows() {
        home();
        app.press("DPAD_DOWN");
        // DOWN from Play lands on the first row's first item, counted as 1 of 10.
        assertTrue(app.until(() -> shown("> 1 | 10") && shown("The Clockwork Garden"), 3000));
        app.press("DPAD_RIGHT");
        assertTrue(app.until(() -> shown("> 2 | 10") && shown("Dino Dig"), 3000));
        // The row came with 4 of 10 items; moving on asks for the next ones (task 20)
        assertTrue(app.until(() -> server.requests("/recipes.php").stream().filter(r -> "new".equals(r.get("keys"))).count() >= 2, 3000));
        // Three more presses from item 2 reach item 5 of 10.
        for (int i = 0; i < 3; i++) {
            app.press("DPAD_RIGHT");
        }
        assertTrue(app.until(() -> shown("> 5 | 10") && shown("Cloud Counting"), 3000));
        // The numbered row shows its numbers
        List<String> text = app.screenText();
        // The numbered row's digits appear as separate text entries.
        assertTrue(text.containsAll(List.of("Top 5", "1", "2", "3")));
    }

    @Test
    public void focusingACategoryInTheLeftMenuLoadsItsRows() {
        home();
        app.press("DPAD_DOWN");
        app.press("DPAD_LEFT");
        assertTrue(app.until(() -> shown("> Home"), 3000));
        // Cleared once the menu is focused, so the check below sees only what focusing Shows
        // sends.
        server.clearRequests();
        app.press("DPAD_DOWN");
        assertTrue(app.until(() -> shown("> Shows") && shown("All Shows"), 5000));
        assertTrue(server.requests("/category.php").stream().anyMatch(r -> "shows".equals(r.get("keys"))));
    }

    @Test
    public void menuOnACategoryBlocksIt() {
        // Set before home(), so the launch already sees it.
        server.setConfig("enableBlockFeature", true);
        home();
        openShowsMenu();
        // UP moves from where the menu opens onto the Block entry.
        app.press("DPAD_UP");
        app.press("DPAD_CENTER");
        // The server records the block as "category:2".
        assertTrue(app.until(() -> server.blocked().contains("category:2"), 5000));
        // Home reloads; the category now offers Unblock
        app.run(2000);
        assertTrue(app.until(() -> shown("> Play"), 10000));
        openShowsMenu();
        assertTrue(shown("Unblock Shows"));
    }

    /**
     * Grid, then left menu on Home, then one row down to Shows; it relies on Home's starting focus
     * on Play.
     */
    private void openShowsMenu() {
        app.press("DPAD_DOWN");
        app.press("DPAD_LEFT");
        app.press("DPAD_DOWN");
        assertTrue(app.until(() -> shown("> Shows"), 3000));
        app.press("MENU");
        assertTrue(app.until(() -> shown("Block Shows") || shown("Unblock Shows"), 3000));
    }

    private boolean shown(String text) {
        return app.screenText().contains(text);
    }
}
