/*
 * Drives AdPoddingInterface through one ad pod on a Robolectric activity with a real ExoPlayer,
 * recording in codes the tag of every listener callback in the order received. setUp writes the
 * global ad settings into GlobalObject and sets which ad the factory serves; both must be in place
 * before intiAds reads them, and tearDown clears the served ad since it is static. Time moves only
 * through runFor, so each asserted tag sequence holds for exactly the span idled before it.
 */
package tv.clasp.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.amazon.aps.iva.ApsIvaImaAdapter;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.AdObject;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;

/** An ad pod over the caller's ExoPlayer through the IMA stand-in, with an APS IVA creative. */
@RunWith(RobolectricTestRunner.class)
public class AdPoddingInterfaceTest {

    /**
     * Tags in arrival order; the tests compare its toString, so order and duplicates both count.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AsyncTaskListner listener = (tag, object, object2, layout, mapData) -> codes.add(tag);
    private Activity activity;
    private ExoPlayer player;
    private Object_data video;

    @Before
    public void setUp() {
        // One video ad entry with a non-empty tag URL; adErrorReportsThatContentPlays replaces it
        // with an empty URL to take the error path.
        GlobalObject.adObject = new ArrayList<>(Collections.singletonList(
                new AdObject("ima", "1", "video", "https://127.0.0.1/vast.xml?cb=[CACHEBUSTER]", "", "1", "ima", 30, 0)));
        GlobalObject.nonmidrollsize = 1;
        GlobalObject.disableIVASDK = false;
        // The ad the factory serves: 15 seconds long, first and only ad of its pod, with a JSON
        // bid string the adapter gets.
        ImaSdkFactory.setServedAd(new Ad("amz1", "Amazon ad", 15.0, "Amazon", "{\"bid\":\"b1\"}", new AdPodInfo(1, 0, 1)));
        // setup() runs the activity through create, start and resume, so it can host the player
        // and ad views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new ExoPlayer.Builder(activity).build();
        video = new Object_data();
        video.nodeId = "1001";
        video.title = "v1";
    }

    @After
    public void tearDown() {
        ImaSdkFactory.setServedAd(null);
        player.release();
    }

    private void runFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void adPodPlaysWithItsInteractiveCreativeAndCanBePaused() {
        AdPoddingInterface ads = AdPoddingInterface.getAdPoddingInterface();
        // Created before intiAds; the test later expects the pod's creative to be registered with
        // this adapter.
        ApsIvaImaAdapter iva = ads.createIVAAdapter(activity, new PlayerView(activity), new RelativeLayout(activity), activity);

        ads.intiAds(activity, new FrameLayout(activity), player, video, false, listener, false);
        runFor(350);
        // After 350 ms the pod has sent tags 31, 8 and 28 in that order, and the adapter holds one
        // creative for the served ad.
        assertEquals("[31, 8, 28]", codes.toString());
        assertEquals("amz10101001", iva.getCreatives().get(0).getPubProvidedAdId());

        // While paused, 2 s of looper time brings no new tag.
        ads.pauseAds();
        runFor(2000);
        assertEquals("[31, 8, 28]", codes.toString());

        // After resuming, the same 2 s carries the ad to its end: tags 48 and 7 follow, and the
        // adapter lists the creative as ended.
        ads.resumeAds();
        runFor(2000);
        assertEquals("[31, 8, 28, 48, 7]", codes.toString());
        assertEquals(Collections.singletonList("amz10101001"), iva.getEndedCreatives());
    }

    @Test
    public void onCompleteAdsStopsThePod() {
        AdPoddingInterface ads = new AdPoddingInterface();
        ads.intiAds(activity, new FrameLayout(activity), player, video, false, listener, false);
        // At 150 ms only 31 and 8 have arrived; onCompleteAds then stops the pod, so the 28 the
        // first test saw by 350 ms never comes.
        runFor(150);
        assertEquals("[31, 8]", codes.toString());

        ads.onCompleteAds();
        runFor(2000);
        assertEquals("[31, 8]", codes.toString());
    }

    @Test
    public void adErrorReportsThatContentPlays() {
        // An empty tag URL makes the request fail: the listener gets 31 then 9, and the second
        // callback's map carries playvideo true.
        GlobalObject.adObject.set(0, new AdObject("ima", "1", "video", "", "", "1", "ima", 30, 0));
        List<Object> playvideo = new ArrayList<>();
        new AdPoddingInterface().intiAds(activity, new FrameLayout(activity), player, video, false,
                (tag, object, object2, layout, mapData) -> {
                    codes.add(tag);
                    // Adds null when a callback comes without a map, so playvideo stays
                    // index-aligned with codes.
                    playvideo.add(mapData == null ? null : mapData.get("playvideo"));
                }, false);
        runFor(150);
        assertEquals("[31, 9]", codes.toString());
        assertEquals(true, playvideo.get(1));
    }
}
