package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;

import start.AppDriver;
import tv.clasp.dto.Object_data;
import tv.clasp.util.Utilities;

/** Cell clicks on Home's rows from the stand-in. */
public class CellActionsTest extends HomeScreenCase {

    @Override
    protected void beforeLaunch() {
        watched("1102");             // e2 of s1: Home gets a Recently Watched row with s1 bookmarked there
    }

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

    @Test
    public void centerOnBookmarkedShowOffersToResumeIt() {
        Object_data e2 = new Object_data();
        e2.nodeId = "1102";
        Utilities.saveResumeData(app.top(), e2, 7, 15);   // as the player saves it on leaving e2 at 7 s
        key("DPAD_DOWN");
        key("DPAD_DOWN");
        key("DPAD_DOWN");            // Recently Watched: s1
        assertTrue(app.screenText().contains("> Recently Watched"));
        key("DPAD_CENTER");
        assertTrue(shows("Season 1 - Episode 2\nThe Secret Pond"));
        assertTrue(shows("Resume from 00:00:07") && shows("Play from Beginning") && shows("More Episodes"));
        // Robolectric's views count as in touch mode until shown, so the screen's own focus on
        // Resume does not hold and the back arrow above it has the focus
        key("DPAD_DOWN");
        key("DPAD_CENTER");
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity, 8000));
        Bundle resume = app.top().getIntent().getBundleExtra("resumedata");
        assertEquals("1102", resume.getString("episodeselected"));
        assertEquals(7000, resume.getInt("seektopoint"));
    }

    /** Shows, then its Collections row: p1 (playlist), web1 (general), act1 (action: search), app1 (child app). */
    private void openCollections() {
        key("DPAD_LEFT");
        key("DPAD_DOWN");            // Shows
        assertTrue(shows("All Shows"));
        key("DPAD_RIGHT");
        key("DPAD_DOWN");
        assertTrue(shows("Bedtime Mix") && app.screenText().contains("> Collections"));
    }

    @Test
    public void centerOnPlaylistShowsItsVideos() {
        openCollections();
        key("DPAD_CENTER");          // p1: the grid becomes the playlist's one row
        assertTrue(app.until(() -> app.screenText().contains("> Bedtime Mix") && app.screenText().contains("Little Lighthouse"), 20000));
        assertFalse(app.screenText().contains("Collections"));
    }

    @Test
    public void centerOnPageItemShowsThePageAndOnActionItemRunsTheAction() {
        openCollections();
        key("DPAD_RIGHT");           // web1: the page for the second place of the row
        key("DPAD_CENTER");
        assertTrue(app.until(() -> shownWebView() != null, 5000));
        assertEquals(AppDriver.server().baseUrl() + "/privacy.html", Shadows.shadowOf(shownWebView()).getLastLoadedUrl());
        key("BACK");
        key("DPAD_RIGHT");           // act1, a search action
        key("DPAD_CENTER");
        assertTrue(shows("Top Search"));
    }

    @Test
    public void centerOnChildAppLoadsItsChannels() {
        ListView menu = app.top().findViewById(R.id.leftMenu);
        int entries = menu.getCount();
        openCollections();
        key("DPAD_RIGHT");
        key("DPAD_RIGHT");
        key("DPAD_RIGHT");           // app1
        key("DPAD_CENTER");
        assertTrue(app.until(() -> AppDriver.server().requests("/index.php").stream().anyMatch(r -> "toons".equals(r.get("siteId"))), 8000));
        // The child app's root has two of the six channels: Search and Shows
        assertTrue(app.until(() -> menu.getCount() == entries - 4, 8000));
    }
}
