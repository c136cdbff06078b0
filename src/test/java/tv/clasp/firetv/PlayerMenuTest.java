package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;
import static tv.clasp.firetv.PlayerContentTest.openRow;
import static tv.clasp.firetv.PlayerContentTest.plays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;
import tv.clasp.dto.Object_data;

/** P8: the player menu: playlist strip, info panel, favourites and login items. */
@RunWith(RobolectricTestRunner.class)
public class PlayerMenuTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        GlobalObject.showAds = false;
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void playlistStripPlaysTheChosenItem() throws Exception {
        List<Object_data> row = new ArrayList<>();
        // long media: under Robolectric the audio plays as fast as it decodes
        openRow(app, "new", 0, list -> {
            list.forEach(o -> o.url = o.url.replaceAll("s=\\d+", "s=300"));
            row.addAll(list);
        });
        assertTrue(plays(app, "/media/v2.wav"));
        // Down opens the playbar, Down again the playlist strip
        for (int i = 0; i < 3 && !app.screenText().contains("Playlist"); i++) {
            app.press("DPAD_DOWN");
        }
        assertTrue(app.screenText().contains("Playlist"));
        String before = focused();
        app.press("DPAD_RIGHT");
        String chosen = focused();
        assertTrue(!chosen.equals(before));
        AppDriver.server().clearRequests();
        app.press("DPAD_CENTER");
        String media = null;
        for (Object_data o : row) if (o.title.equals(chosen)) media = o.url.replaceAll("\\?.*", "").replaceAll(".*/media/", "/media/");
        String want = media;
        assertTrue(app.until(() -> !AppDriver.server().requests(want).isEmpty(), 10000));
    }

    private String focused() {
        for (String t : app.screenText()) if (t.startsWith("> ")) return t.substring(2);
        List<String> text = app.screenText();
        return text.get(text.size() - 1);
    }
}
