/*
 * Launches the app through AppDriver and checks that each screen reaches the foreground with every
 * view its layout is expected to bind. assertViews looks each id up either from an activity's
 * decor view or from a given root view. setUp resets the server and the statics that steer the
 * splash towards the select screen or a deeplink, because they would otherwise carry over between
 * tests; tearDown closes the driver. The player test fetches a row through
 * GlobalObject.dataManagerObj, writes it with FileWriter, and starts MediaPlayerActivity with the
 * extras Home passes on a cell click.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import start.AppDriver;
import tv.clasp.constant.CommonVariable;
import tv.clasp.dto.Object_data;
import tv.clasp.util.FileWriter;

/** Every screen opens as the app opens it, with the views its onCreate binds. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.server().reset();
        // Statics outlive a test in the same JVM, so each is returned to its default before the
        // launch reads it.
        CommonVariable.displaySelectScreen = false;
        GlobalObject.isShowOpenDeeplink = false;
        CommonVariable.selectScreeList.clear();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void splashOpensHomeWithItsViews() {
        driver.launch();
        // Allows up to 20 s for the splash to hand over to Home.
        assertTrue(driver.until(() -> driver.top() instanceof HomescreenActivity, 20000));
        // Fails on the first id Home's window does not contain, with that id's name as the
        // message.
        assertViews(driver.top(), R.id.overlay_alpha, R.id.ratinglayout, R.id.headerimage, R.id.vodtitle,
                R.id.voddescription, R.id.agerating, R.id.vodduration, R.id.year, R.id.userrating,
                R.id.header_content, R.id.overlayRL_about, R.id.back_button_area, R.id.back_arrow,
                R.id.tvshow_title, R.id.option_icon, R.id.option_sub_icon, R.id.option_details, R.id.header,
                R.id.caraousel_alpha, R.id.carousel_layout, R.id.my_pager, R.id.my_tablayout,
                R.id.carousel_button, R.id.shimmer_horizontal, R.id.shimmer_vertical, R.id.home_shimmer_frame,
                R.id.relative_layout_left_menu, R.id.leftMenu, R.id.grid, R.id.appLogo, R.id.loadedAppTitle,
                R.id.overlay, R.id.homescreenHint, R.id.searchSec, R.id.more_sec);
        // Menu rows are inflated without a parent and must still be 48dp high
        ListView menu = driver.top().findViewById(R.id.leftMenu);
        // Rows exist only once the adapter has filled the list, so the test waits for the first
        // child before measuring it.
        assertTrue(driver.until(() -> menu.getChildCount() > 0, 5000));
        // 48dp converted with the screen density and rounded: at density 1.0 the row must be 48 px
        // high, at 1.5 it must be 72 px.
        assertEquals(Math.round(48 * menu.getResources().getDisplayMetrics().density), menu.getChildAt(0).getHeight());
    }

    @Test
    public void splashOpensSelectScreenWithItsCards() {
        // Turning the select screen on in the server config makes the splash go there instead of
        // Home.
        AppDriver.server().setConfig("displaySelectScreen", "true");
        driver.launch();
        assertTrue(driver.until(() -> driver.top() instanceof SelectScreen, 20000));
        Activity select = driver.top();
        assertViews(select, R.id.selectscreen, R.id.timer, R.id.second_row, R.id.leftarrow, R.id.rightarrow,
                R.id.header_logo, R.id.skip_button, R.id.background_image, R.id.selectscreen_recyclerview,
                R.id.selectscreen_recyclerview_two);
        RecyclerView row = select.findViewById(R.id.selectscreen_recyclerview);
        // Cards are bound after the screen opens, so the test waits for the first one before
        // checking its frame and focus image.
        assertTrue(driver.until(() -> row.getChildCount() > 0, 5000));
        assertViews(row.getChildAt(0), R.id.fl_main_layout, R.id.focusimage);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rowCellOpensPlayerWithItsViews() {
        driver.launch();
        assertTrue(driver.until(() -> driver.top() instanceof HomescreenActivity, 20000));
        Activity home = driver.top();
        ArrayList<Object_data> row = new ArrayList<>();
        // The callback gets the fetched items as its second argument and copies them into row; the
        // other arguments are not used.
        GlobalObject.dataManagerObj.getData(AppDriver.server().baseUrl() + "/recipes.php?searchType=qid&appId=7&keys=new",
                2, (tag, result, r2, layout, map) -> row.addAll((ArrayList<Object_data>) result), null);
        assertTrue(driver.until(() -> !row.isEmpty(), 10000));
        // As Home does on a cell click: the row goes to file_playlist_row, then the player starts
        new FileWriter(home, "file_playlist_row", row, response -> {
            // Runs in the FileWriter callback, so the player starts only after the row has been
            // written to file_playlist_row.
            Intent intent = new Intent(home, MediaPlayerActivity.class);
            intent.putExtra("currentrowposition", 1);
            // Same category address the row was fetched from above.
            intent.putExtra("loadedCategoryUrl", AppDriver.server().baseUrl() + "/recipes.php?searchType=qid&appId=7&keys=new");
            intent.putExtra("curPosition", 0);
            intent.putExtra("isTVSHOW", false);
            intent.putExtra("saveRowPostionHome", 1);
            intent.putExtra("saveTVShowPostionHome", -1);
            intent.putExtra("isDeepLinkEnabled", false);
            // Started from Home, as a cell click would start it, so the player sits above Home in
            // the stack.
            home.startActivityForResult(intent, 0);
        }).execute();
        assertTrue(driver.until(() -> driver.top() instanceof MediaPlayerActivity, 10000));
        Activity player = driver.top();
        // The background goes once the player has read the row
        assertTrue(driver.until(() -> player.findViewById(R.id.playerBgImg).getVisibility() != View.VISIBLE, 10000));
        assertViews(player, R.id.interactiveadlayout, R.id.vidAdFrame, R.id.loadingimage, R.id.adcount,
                R.id.epg_layout, R.id.epg_layout_overlay, R.id.video_view, R.id.watermarkLogo, R.id.mediaPlayerSec,
                R.id.closedcaption, R.id.titleArea);
    }

    /**
     * Searches from the decor view so that views outside the content layout are also found.
     */
    private static void assertViews(Activity activity, int... ids) {
        assertViews(activity.getWindow().getDecorView(), ids);
    }

    private static void assertViews(View root, int... ids) {
        for (int id : ids) {
            // The resource entry name becomes the failure message, so a failing assert names the
            // missing id, for example leftMenu.
            assertNotNull(root.getResources().getResourceEntryName(id), root.findViewById(id));
        }
    }
}
