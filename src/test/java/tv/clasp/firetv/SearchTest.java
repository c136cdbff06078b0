package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import start.AppDriver;

/** H10: search with the on-screen keypad, against the stand-in's catalog. */
public class SearchTest extends HomeScreenCase {

    private void openKeypad() {
        key("DPAD_LEFT");            // left menu, on Home
        key("DPAD_UP");              // Search
        assertTrue(shows("Top Search"));
        key("DPAD_RIGHT");           // keypad, on "a"
    }

    @Test
    public void typedTermGivesSuggestionsAndResults() {
        openKeypad();
        key("DPAD_DOWN");            // g
        key("DPAD_DOWN");            // m
        key("DPAD_DOWN");            // s
        key("DPAD_CENTER");
        key("DPAD_UP");              // m
        key("DPAD_RIGHT");           // n
        key("DPAD_CENTER");
        assertTrue(shows("Search results For: sn"));
        assertTrue(shows("Snow Fox Adventures") && shows("Snail Race"));
        assertTrue(AppDriver.server().requests("/getSuggestions.php").stream().anyMatch(r -> "sn".equals(r.get("keys"))));
    }
}
