package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import start.AppDriver;

/** Search with the on-screen keypad, against the stand-in's catalog. */
public class SearchTest extends HomeScreenCase {

    private void openKeypad() {
        key("DPAD_LEFT");            // left menu, on Home
        key("DPAD_UP");              // Search
        assertTrue(shows("Top Search"));
        key("DPAD_RIGHT");           // keypad, on "a"
    }

    /** From "a" on the keypad: s, n. */
    private void typeSn() {
        key("DPAD_DOWN");            // g
        key("DPAD_DOWN");            // m
        key("DPAD_DOWN");            // s
        key("DPAD_CENTER");
        key("DPAD_UP");              // m
        key("DPAD_RIGHT");           // n
        key("DPAD_CENTER");
    }

    /** From "a" on the keypad: q, q. */
    private void typeQq() {
        key("DPAD_DOWN");
        key("DPAD_DOWN");            // m
        for (int i = 0; i < 4; i++) {
            key("DPAD_RIGHT");       // q
        }
        key("DPAD_CENTER");
        key("DPAD_CENTER");
    }

    @Test
    public void typedTermGivesSuggestionsAndResults() {
        openKeypad();
        typeSn();
        assertTrue(shows("Search results For: sn"));
        assertTrue(shows("Snow Fox Adventures") && shows("Snail Race"));
        assertTrue(AppDriver.server().requests("/getSuggestions.php").stream().anyMatch(r -> "sn".equals(r.get("keys"))));
    }

    /** Moves right along the keypad's top row into the results, onto the first one. */
    private void focusFirstResult(int count) {
        key("DPAD_UP");
        key("DPAD_UP");
        for (int i = 0; i < 8 && !app.screenText().contains("1 | " + count); i++) {
            key("DPAD_RIGHT");
        }
        assertTrue(app.screenText().contains("1 | " + count));
    }

    private String resultCount() {
        return ((android.widget.TextView) app.top().findViewById(R.id.searchResultCount)).getText().toString();
    }

    private boolean searched(String keys, String startIndex) {
        return AppDriver.server().requests("/recipes.php").stream()
                .anyMatch(r -> "search".equals(r.get("searchType")) && keys.equals(r.get("keys")) && java.util.Objects.equals(startIndex, r.get("start-index")));
    }

    @Test
    public void noDefaultListFallsBackToPopularAndNoMatchSaysSo() {
        // The default list's address gives no list (the stand-in knows no such searchType)
        GlobalObject.DEFAULT_SEARCH_URL = AppDriver.server().baseUrl() + "/recipes.php?searchType=none&keys=";
        openKeypad();
        // the popular list (5), asked for as a search
        assertTrue(app.until(() -> searched("popular", null) && resultCount().equals("5"), 8000));
        typeQq();
        assertTrue(shows("No result found for:qq"));
    }

    @Test
    public void anEmptyResultListSaysNoResult() {
        openKeypad();
        // a search address that answers "ok" with an empty list
        GlobalObject.SEARCH_URL = AppDriver.server().baseUrl() + "/similar.php?keys=";
        typeQq();
        assertTrue(shows("No result found for:qq"));
    }

    @Test
    public void backspaceClickedDownToOneLetterLeavesTheKeysWorking() {
        openKeypad();
        typeSn();
        assertTrue(shows("Search results For: sn"));
        android.view.View backspace = app.top().findViewById(R.id.btnBackSpace);
        backspace.requestFocus();
        backspace.performClick();    // "s": one letter asks for nothing
        key("DPAD_LEFT");            // Space
        key("DPAD_LEFT");            // Delete
        assertEquals(R.id.btnDelete, focused().getId());
    }

    @Test
    public void resultsPageInAndCenterOnAVideoPlaysIt() {
        openKeypad();
        key("DPAD_DOWN");
        key("DPAD_DOWN");
        key("DPAD_DOWN");            // s
        key("DPAD_RIGHT");           // t
        key("DPAD_CENTER");
        key("DPAD_UP");
        key("DPAD_UP");              // h
        key("DPAD_CENTER");
        assertTrue(shows("Search results For: th"));
        focusFirstResult(16);        // v1; with 16 results the first item asks for the next page
        assertTrue(app.until(() -> searched("th", "1"), 8000));
        key("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 8000));
        assertEquals("dy-1001-v1", app.top().getIntent().getStringExtra("contentID"));
    }

    @Test
    public void centerOnAShowPlaysItsFirstEpisode() {
        openKeypad();
        for (int i = 0; i < 4; i++) {
            key("DPAD_DOWN");        // y
        }
        key("DPAD_RIGHT");           // z
        key("DPAD_CENTER");
        key("DPAD_CENTER");
        assertTrue(shows("Search results For: zz"));
        focusFirstResult(1);         // s2 Puzzle Pals
        key("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 8000));
        assertTrue(app.top().getIntent().getStringExtra("loadedCategoryUrl").endsWith("keys=s2&season=1"));
    }
}
