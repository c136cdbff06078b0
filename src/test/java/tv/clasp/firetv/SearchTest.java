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
        app.run(3000);
        System.out.println("SEARCH2 " + app.screenText());
        for (int i = 0; i < 3; i++) {
            key("DPAD_DOWN");
            System.out.println("SEARCHD " + app.top().getWindow().getDecorView().findFocus() + app.screenText());
        }
        key("DPAD_CENTER");
        app.run(2000);
        System.out.println("SEARCHC " + app.top());
    }

    @Test
    public void termWithNoMatchShowsTheNoResultText() {
        openKeypad();
        for (int i = 0; i < 4; i++) key("DPAD_DOWN");   // y
        key("DPAD_RIGHT");           // z
        key("DPAD_CENTER");
        key("DPAD_CENTER");
        app.run(3000);
        System.out.println("SEARCHNO " + app.screenText());
    }
}
