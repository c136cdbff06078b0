package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.clasp.firetv.PlayerContentTest.openRow;
import static tv.clasp.firetv.PlayerContentTest.plays;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import start.AppDriver;
import start.RealTimeAudioTrack;
import tv.clasp.dto.Object_data;
import tv.clasp.epg.EPG;
import tv.clasp.epg.domain.EPGEvent;

/** A live channel with its guide, opened from the live row as Home opens a live item. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)      // a channel's media plays on as long as the test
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

    private void openLive1() throws Exception {
        openLive(0, row -> { });
    }

    /** Opens the live row's channel at the position, with its guide, as a cell of action "live" does. */
    private void openLive(int position, Consumer<ArrayList<Object_data>> edit) throws Exception {
        String base = AppDriver.server().baseUrl(), id = "live" + (position + 1), type = position == 0 ? "wurl" : "publica";
        openRow(app, "live", position, edit, intent -> intent.putExtra("livetv", true).putExtra("epg", true)
                .putExtra("epg_channel_image", base + "/img/" + id + ".png").putExtra("epg_url", base + "/epg/" + type + "/" + id + ".json")
                .putExtra("epg_video_url", base + "/media/" + id + ".wav?s=60").putExtra("epg_type", type));
        assertTrue(plays(app, "/media/" + id + ".wav"));
    }

    @Test
    public void guideOfAChannelAfterOneWithoutAGuideIsTitledByItsOwnChannel() throws Exception {
        openLive(1, row -> row.get(0).epg_type = null);
        assertTrue(app.until(() -> shown(R.id.epg_layout_overlay), 30000));
        assertTrue(app.until(() -> app.screenText().toString().contains("on Nature Live."), 5000));
        assertEquals("Nature Live", ((EPG) app.top().findViewById(R.id.epg)).getSelectedEvent().getChannel().getName());
    }

    @Test
    public void failedGuideLeavesTheKeysWorking() throws Exception {
        String base = AppDriver.server().baseUrl();
        openLive(0, row -> row.get(1).epg_url = base + "/missing/live2.json");
        assertTrue(app.until(() -> !AppDriver.server().requests("/missing/live2.json").isEmpty(), 10000));
        // Back leaves the player once the failure is in
        assertTrue(app.until(() -> {
            app.press("BACK");
            return app.top() instanceof HomescreenActivity;
        }, 10000));
    }

    @Test
    public void liveItemWithoutTheGuideIsPausedAndResumed() throws Exception {
        // a live cell whose action is not "live": no guide
        openRow(app, "live", 0, row -> { }, intent -> intent.putExtra("livetv", true));
        assertTrue(app.until(() -> app.top() instanceof MediaPlayerActivity && ((MediaPlayerActivity) app.top()).getVideoViewRef() != null, 20000));
        MediaPlayerActivity player = (MediaPlayerActivity) app.top();
        assertTrue(HomeRow.playing(app, player.getVideoViewRef(), "live1", 1000));
        // the TV sends the app to the background and brings it back
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(player);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(player);
        assertTrue(HomeRow.playing(app, player.getVideoViewRef(), "live1", 0));
    }

    @Test
    public void liveChannelShowsGuideChangesChannelAndPlaysFromGuide() throws Exception {
        openLive1();
        // the wurl guide of live1 and the publica guide of live2 are both loaded
        assertTrue(app.until(() -> shown(R.id.epg_layout_overlay), 30000));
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

    @Test
    public void overlayMovesToTheNextProgrammeWhenTheCurrentOneEnds() throws Exception {
        openLive1();
        assertTrue(app.until(() -> shown(R.id.epg_layout_overlay), 30000));
        EPGEvent now = ((EPG) app.top().findViewById(R.id.epg)).getSelectedEvent(), next = now.getNextEvent();
        TextView title = app.top().findViewById(R.id.current_event_overlay);
        assertEquals(now.getTitle(), title.getText().toString());
        AppDriver.server().clearRequests();
        // the app's timer waits for the programme's end (up to 30 min): the looper's clock jumps past it
        // (by a margin: the looper's clock lags behind the wall clock that the timer was set from)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now.getEnd() - System.currentTimeMillis() + 60000));
        app.run(500);
        assertEquals(next.getTitle(), title.getText().toString());
        // and the programme change is logged on the stand-in (the channel goes on: previd is the same channel)
        assertTrue(app.until(() -> AppDriver.server().requests("/applogger.php").stream()
                .anyMatch(r -> "3001".equals(r.get("previd")) && "3001".equals(r.get("id"))), 10000));
    }
}
