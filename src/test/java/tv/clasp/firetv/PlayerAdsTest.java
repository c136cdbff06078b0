package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.clasp.firetv.PlayerContentTest.openRow;
import static tv.clasp.firetv.PlayerContentTest.playing;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import start.AppDriver;

/** P9: pre-roll and mid-roll ads through AdsPlayer and the IMA stand-in, then the content. */
@RunWith(RobolectricTestRunner.class)
public class PlayerAdsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.server().setConfig("adActivation", "true");
        AppDriver.server().setConfig("adsdk.adActivation", "true");
        GlobalObject.AdCount = 0;
    }

    @After
    public void tearDown() {
        app.close();
    }

    private boolean adShown() {
        return app.top() instanceof MediaPlayerActivity && app.top().findViewById(R.id.vidAdFrame).getVisibility() == View.VISIBLE;
    }

    private boolean contentPlays(String media) {
        return app.until(() -> !adShown() && String.valueOf(playing(app.top())).contains(media), 15000);
    }

    /** The ad events that the app logged on the stand-in, in order. */
    private static List<String> adLogs() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> r : AppDriver.server().requests("/applogger.php")) {
            if (r.get("event") != null) out.add(r.get("event"));
        }
        return out;
    }

    @Test
    public void prerollPlaysThenTheVideo() throws Exception {
        // long media: under Robolectric the audio plays as fast as it decodes
        openRow(app, "top5", 0, row -> row.forEach(o -> o.url = o.url.replaceAll("s=\\d+", "s=300")));
        assertTrue(app.until(this::adShown, 10000));
        assertTrue(contentPlays("/media/v1.wav"));
        assertEquals(List.of("adSentToIma", "adStartedPlaying", "adCompleted"), adLogs());
    }
}
