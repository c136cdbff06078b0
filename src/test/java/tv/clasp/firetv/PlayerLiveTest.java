package tv.clasp.firetv;

import static org.junit.Assert.assertTrue;
import static tv.clasp.firetv.PlayerContentTest.openRow;
import static tv.clasp.firetv.PlayerContentTest.plays;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppDriver;

/** P10: a live channel with its guide, opened from the live row as Home opens a live item. */
@RunWith(RobolectricTestRunner.class)
public class PlayerLiveTest {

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

    private boolean shown(int id) {
        return app.top().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void liveChannelShowsGuideChangesChannelAndPlaysFromGuide() throws Exception {
        String base = AppDriver.server().baseUrl();
        openRow(app, "live", 0, row -> { }, intent -> intent.putExtra("livetv", true).putExtra("epg", true)
                .putExtra("epg_channel_image", base + "/img/live1.png").putExtra("epg_url", base + "/epg/wurl/live1.json")
                .putExtra("epg_video_url", base + "/media/live1.wav?s=60").putExtra("epg_type", "wurl"));
        assertTrue(plays(app, "/media/live1.wav"));
        // the wurl guide of live1 and the publica guide of live2 are both loaded
        assertTrue(app.until(() -> shown(R.id.epg_layout_overlay), 10000));
        assertTrue(app.until(() -> app.screenText().toString().contains("on Cartoon Channel."), 5000));

        AppDriver.server().clearRequests();
        app.press("DPAD_DOWN");
        assertTrue(app.until(() -> !AppDriver.server().requests("/media/live2.wav").isEmpty(), 10000));
        assertTrue(app.until(() -> app.screenText().toString().contains("on Nature Live."), 5000));

        app.press("DPAD_CENTER");
        assertTrue(shown(R.id.epg_layout));
        app.press("DPAD_RIGHT");
        assertTrue(app.screenText().contains("Coming Up"));
        app.press("DPAD_LEFT");
        AppDriver.server().clearRequests();
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> !AppDriver.server().requests("/media/live2.wav").isEmpty(), 10000));
    }
}
