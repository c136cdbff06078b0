package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppDriver;
import start.RealTimeAudioTrack;
import tv.clasp.constant.CommonVariable;

/** The top carousel of Home and the preview of a mid-carousel cell, on the stand-in's Home rows. */
@RunWith(RobolectricTestRunner.class)
// the preview plays in real time: Robolectric's own AudioTrack runs its 18 s through within a step
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = RealTimeAudioTrack.class)
public class HomeCarouselTest {

    private final AppDriver app = new AppDriver();
    private HomescreenActivity home;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        CommonVariable.ENABLEAUTOPLAY_LIVETV = false;
        CommonVariable.displaySelectScreen = false;
        GlobalObject.isShowOpenDeeplink = false;
        GlobalObject.hideCarouselonSearch = false;
        app.hold.add(MediaPlayerActivity.class.getName());
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity && shown("> Play") && shown("Ocean Friends"), 30000));
        home = (HomescreenActivity) app.top();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void topCarouselPagesByItselfAndByKeysAndItsPlayOpensThePlayer() {
        View carousel = home.findViewById(R.id.carousel_layout);
        ViewPager pager = home.findViewById(R.id.my_pager);
        TabLayout dots = home.findViewById(R.id.my_tablayout);
        assertTrue(carousel.isShown() && carousel.getHeight() > 0 && dots.isShown());
        assertEquals(4, dots.getTabCount());            // Featured: v1, s1, v3, v9
        // Advances by itself (every 9 s) to the show
        assertTrue(app.until(() -> pager.getCurrentItem() == 1 && shown("Backyard Explorers"), 30000));
        app.press("DPAD_RIGHT");
        assertTrue(app.until(() -> pager.getCurrentItem() == 2 && dots.getSelectedTabPosition() == 2 && shown("Rocket to the Moon"), 3000));
        // Play on a video: the player on the carousel's row at that item
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> !app.held.isEmpty(), 10000));
        Intent video = app.held.remove(0);
        assertEquals(2, video.getIntExtra("curPosition", -1));
        assertTrue(video.getStringExtra("loadedCategoryUrl").endsWith("keys=featured"));
        app.run(500);                                    // paging waits 400 ms between steps
        app.press("DPAD_LEFT");
        assertTrue(app.until(() -> pager.getCurrentItem() == 1 && shown("Backyard Explorers"), 3000));
        // Play on a show: the player on the show's first season
        app.press("DPAD_CENTER");
        assertTrue(app.until(() -> !app.held.isEmpty(), 10000));
        Intent show = app.held.get(0);
        assertTrue(show.getBooleanExtra("isTVSHOW", false) && show.getBooleanExtra("isFromCaraousel", false));
        assertEquals("2001", show.getStringExtra("tvshowID"));
    }

    @Test
    public void focusingAMidCarouselCellPlaysItsPreviewInTheCell() {
        // New Releases, Top 5, Live TV, Spotlight (a carousel row, the last): a key that comes while
        // the top carousel pages may be spent on it, so DOWN goes on until Spotlight has the focus
        for (int i = 0; i < 8 && !app.until(() -> shown("> Spotlight"), 500); i++) {
            app.press("DPAD_DOWN");
        }
        assertTrue(app.until(() -> shown("> Spotlight") && shown("> Rainy Day Band"), 3000));
        // 10 s after the focus, the cell's PlayerView plays the cell's video (v5) in place of its image
        assertTrue(app.until(() -> {
            PlayerView preview = playing(home.getWindow().getDecorView(), "/media/v5.wav");
            return preview != null && ((TextView) ((View) preview.getParent()).findViewById(R.id.midcarousel_title))
                    .getText().toString().equals("Rainy Day Band");
        }, 30000));
    }

    /** A shown PlayerView playing the media at the path. */
    private static PlayerView playing(View view, String path) {
        if (view instanceof PlayerView) {
            PlayerView p = (PlayerView) view;
            return p.isShown() && p.getPlayer() != null && p.getPlayer().isPlaying()
                    && p.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath().equals(path) ? p : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PlayerView p = playing(((ViewGroup) view).getChildAt(i), path);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private boolean shown(String text) {
        return app.screenText().contains(text);
    }
}
