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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import start.AppDriver;
import start.RealTimeAudioTrack;

/** Pre-roll and mid-roll ads through AdsPlayer and the IMA stand-in, then the content. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)     // the content plays in real time: not over before it is seen, a second at each tick
public class PlayerAdsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.server().setConfig("adActivation", "true");
        AppDriver.server().setConfig("adsdk.adActivation", "true");
        GlobalObject.AdCount = 0;
        // a pre-roll comes at most once in 120 s of wall time, which the tests of this class share
        ReflectionHelpers.setStaticField(MediaPlayerActivity.class, "firstPrerollTime", 0L);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private boolean adShown() {
        return app.top() instanceof MediaPlayerActivity && app.top().findViewById(R.id.vidAdFrame).getVisibility() == View.VISIBLE;
    }

    /** The content media that the player plays now with no ad over it ("null" for none). */
    private String content() {
        return String.valueOf(adShown() ? null : playing(app.top()));
    }

    /** The ad events (type:event) that the app logged on the stand-in, in order. */
    private static List<String> adLogs() {
        List<String> out = new ArrayList<>();
        for (Map<String, String> r : AppDriver.server().requests("/applogger.php")) {
            if (r.get("event") != null) out.add(r.get("adType") + ":" + r.get("event"));
        }
        return out;
    }

    private static List<String> pod(String type) {
        return List.of(type + ":adSentToIma", type + ":adStartedPlaying", type + ":adCompleted");
    }

    @Test
    public void prerollPlaysThenTheVideo() throws Exception {
        openRow(app, "top5", 0, row -> { });
        // the ad frame stays up from the ad request to the pod's end; the player starts slowly on a busy machine
        assertTrue(app.until(this::adShown, 30000));
        assertEquals(null, PlayerContentTest.firstMedia());
        assertTrue(app.until(() -> content().contains("/media/v1.wav"), 30000));
        assertTrue(app.until(() -> adLogs().size() >= 3, 10000));
        assertEquals(pod("preroll"), adLogs());
    }

    @Test
    public void midrollsPlayAtTheirBreaksAndTheVideoGoesOn() throws Exception {
        AppDriver.server().setConfig("adsdk.firstadInterval", "1");      // the first video has no pre-roll
        openRow(app, "top5", 1, row -> { });                               // v3: ad breaks "10, 20"
        assertTrue(app.until(() -> content().contains("/media/v3.wav"), 30000));
        for (int at : new int[] {10, 20}) {
            assertTrue(app.until(this::adShown, 30000));
            long paused = position();
            assertTrue(paused + " ms", paused >= at * 1000 && paused < at * 1000 + 1500);
            assertTrue(app.until(() -> content().contains("/media/v3.wav"), 30000));
            assertTrue(position() >= paused);
        }
        assertTrue(app.until(() -> adLogs().size() >= 6, 10000));
        List<String> two = new ArrayList<>(pod("midroll"));
        two.addAll(pod("midroll"));
        assertEquals(two, adLogs());
    }

    @Test
    public void emptyAdTagIsAnErrorAndTheVideoPlays() throws Exception {
        AppDriver.server().setConfig("adsdk.adsdklist.1.url", "");
        openRow(app, "top5", 0, row -> { });
        assertTrue(app.until(() -> content().contains("/media/v1.wav"), 30000));
        assertTrue(app.until(() -> adLogs().size() >= 2, 10000));
        assertEquals("preroll:adSentToIma", adLogs().get(0));
        assertTrue(adLogs().get(1), adLogs().get(1).startsWith("preroll:adError"));
    }

    private long position() {
        return ((MediaPlayerActivity) app.top()).getVideoViewRef().getCurrentPosition();
    }
}
