package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.clasp.firetv.PlayerContentTest.openRow;
import static tv.clasp.firetv.PlayerContentTest.plays;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;
import start.RealTimeAudioTrack;
import tv.clasp.dto.Object_data;

/** The player menu: playlist strip, info panel, favourites and login items. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PlayerMenuTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        GlobalObject.showAds = false;
        GlobalObject.uid = 0;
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

    /** From the hidden overlay: the menu bar, then right along the tiles (images) to the sub menu's tile. */
    private void subMenu() {
        if (!app.top().findViewById(R.id.infoSec).isShown()) app.press("DPAD_CENTER");
        for (int i = 0; i < 8 && !app.screenText().contains("My Favorites"); i++) app.press("DPAD_RIGHT");
        assertTrue(app.screenText().contains("My Favorites"));
    }

    /** Up into the sub menu (drawn bottom first) to its n-th item, and select it. */
    private void pick(int n) {
        for (int i = 0; i <= n; i++) app.press("DPAD_UP");
        app.press("DPAD_CENTER");
    }

    @Test
    public void infoPanelLoginAndFavouritesFromTheMenu() throws Exception {
        AppDriver.server().setConfig("enableLogin", true);
        openRow(app, "top5", 0, row -> row.forEach(o -> o.url = o.url.replaceAll("s=\\d+", "s=300")));   // v1, node 1001
        assertTrue(app.until(() -> PlayerContentTest.playing(app.top()) != null, 30000));
        assertTrue(app.until(() -> !app.top().findViewById(R.id.playbar).isShown(), 10000));
        app.press("DPAD_CENTER");
        app.press("DPAD_RIGHT");                      // the first info tile: the stand-in's video info (task 5)
        assertTrue(app.top().findViewById(R.id.contentView).isShown());
        assertEquals("Ocean Friends", ((TextView) app.top().findViewById(R.id.contentHeading)).getText().toString());
        String detail = ((TextView) app.top().findViewById(R.id.contentDetail)).getText().toString();
        assertTrue(detail, List.of("Genre: Adventure", "Released: 2021", "Rated: TV-Y").contains(detail));

        subMenu();
        pick(3);                                      // Login: the form that Home's Login button opens
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.username_edit)).setText("demo");
        ((EditText) form.findViewById(R.id.password_edit)).setText("demo1234");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.until(() -> app.screenText().contains("Logout Demo Viewer"), 10000));
        String uid = String.valueOf(GlobalObject.uid), session = GlobalObject.sessionId;

        subMenu();
        pick(0);                                      // add (tasks 11, 15): the label turns
        assertTrue(app.until(() -> AppDriver.server().favourites(uid).equals(List.of("1001")), 10000));
        assertTrue(app.until(() -> app.screenText().contains("Remove this video from My Favorites"), 5000));
        app.press("DPAD_UP");
        app.press("DPAD_CENTER");                     // My Favorites (task 14)
        assertTrue(app.until(() -> app.screenText().containsAll(List.of("Favorite Videos", "> Ocean Friends")), 10000));
        // the overlay hides after its timeout, the favourites strip with it; the tile then opens the sub menu again
        assertTrue(app.until(() -> !app.screenText().contains("> Ocean Friends"), 15000));
        assertEquals(View.INVISIBLE, app.top().findViewById(R.id.playlist).getVisibility());
        subMenu();
        pick(1);                                      // My Favorites
        assertTrue(app.until(() -> app.screenText().containsAll(List.of("Favorite Videos", "> Ocean Friends")), 10000));
        app.press("BACK");                            // back in the sub menu, on its first item: remove (tasks 11, 16)
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> AppDriver.server().favourites(uid).isEmpty(), 10000));
        assertTrue(app.until(() -> app.screenText().contains("Add this video to My Favorites"), 5000));

        subMenu();
        pick(2);                                      // Logout: Home's logout dialog
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.until(() -> !AppDriver.server().sessions().containsKey(session), 10000));
        assertTrue(app.until(() -> app.screenText().contains("Login"), 5000));
    }
}
