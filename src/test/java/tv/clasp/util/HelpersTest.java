/*
 * Robolectric tests of the app's helpers: the advertising-id lookup run at splash and its Android
 * TV variant, the log calls sent to the server's /applogger.php, a file write followed by a read
 * under the same name, and two downloads from the test server. Each test starts one or more
 * asynchronous helpers and then waits with driver.until(condition, 10000), which must return true,
 * before asserting. A wait ends on one of three things: a GlobalObject static being filled, the
 * server's recorded requests, or a callback's AtomicReference. setUp resets the server and
 * GlobalObject before each test so that a wait reflects only that test's work.
 */
package tv.clasp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import start.AppDriver;
import tv.clasp.dto.Object_data;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;

/** Advertising id, logs and file helpers, each through its own call or its caller's. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * The Robolectric application, whose resources give the expected app name and screen width.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        // The log test waits for exactly four /applogger.php requests, which relies on this reset
        // running before each test.
        AppDriver.server().reset();
        AppDriver.workManager();
        GlobalObject.init(app);
        GlobalObject.initApis();
        // These are the fields the waits below check for being non-empty, so blanking them keeps a
        // value left by an earlier test from ending a wait before the helper has run.
        GlobalObject.FIRETV_ADS_TRACKING_ID = "";
        GlobalObject.FIRETV_ADS_APP_NAME = "";
        GlobalObject.ANDROID_TV_OS = "";
    }

    @Test
    public void splashFillsTheAdFieldsFromTheSecureSettings() {
        ContentResolver cr = app.getContentResolver();
        // The splash lookup is expected to copy this ad id and a limit_ad_tracking of 1 from the
        // secure settings into GlobalObject.
        Settings.Secure.putString(cr, "advertising_id", "5f1d-77aa-abcd");
        Settings.Secure.putInt(cr, "limit_ad_tracking", 1);

        driver.launch();

        // Only the app name is awaited, so the assertions below expect every other ad field to be
        // filled by the time it is set.
        assertTrue(driver.until(() -> !GlobalObject.FIRETV_ADS_APP_NAME.isEmpty(), 10000));
        assertEquals("5f1d-77aa-abcd", GlobalObject.FIRETV_ADS_TRACKING_ID);
        // A limit flag of 1 is expected back unchanged as FIRETV_ADS_TRACKING_ENABLED 1.
        assertEquals(1, GlobalObject.FIRETV_ADS_TRACKING_ENABLED);
        // For the ad id 5f1d-77aa-abcd the expected synthetic id is 5f1d-77aa-cadb: the first two
        // groups are kept and only the last one differs.
        assertEquals("5f1d-77aa-cadb", GlobalObject.FIRETV_SYNTHETCIAD_ID);
        assertFalse(GlobalObject.FIRETV_ADS_USER_AGENT.isEmpty());
        // The width is compared as a string, the display width in pixels passed through
        // String.valueOf.
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), GlobalObject.FIRETV_ADS_WIDTH);
        assertEquals(app.getString(R.string.app_name), GlobalObject.FIRETV_ADS_APP_NAME);
    }

    @Test
    public void androidTvVariantKeepsTheIdWithoutPlayServicesAndFillsTheRest() {
        // The id is preset, and the Android TV variant is expected to keep it while it fills the
        // OS string and app name.
        GlobalObject.FIRETV_ADS_TRACKING_ID = "5f1d-77aa-abcd";

        new GetAdvertisingID_AndroidTV(activity()).execute();

        assertTrue(driver.until(() -> !GlobalObject.ANDROID_TV_OS.isEmpty(), 10000));
        // For example, on a release of 13 the expected value is "Androidtv- ver-13".
        assertEquals("Androidtv- ver-" + Build.VERSION.RELEASE, GlobalObject.ANDROID_TV_OS);
        assertEquals("5f1d-77aa-abcd", GlobalObject.FIRETV_ADS_TRACKING_ID);
        assertEquals(app.getString(R.string.app_name), GlobalObject.FIRETV_ADS_APP_NAME);
    }

    @Test
    public void logsReachTheLogEndpointWithTheirParameters() {
        Object_data video = new Object_data();
        video.nodeId = "1001";
        video.type = "post";
        video.actionType = "video";
        video.actionKey = "v1";
        video.uid = "0";
        Map<String, String> action = new HashMap<>();
        action.put("type", LoggingEvents.VIDEO_COMPLETED);

        // Each of these four calls is expected to send one request to /applogger.php, and the wait
        // below needs all four.
        Utilities.appLaunchMode("launcher");
        Utilities.logVideoView(video, false, 3, "E42");
        // The assertion below expects adType midroll and adProvider spotx, though neither string
        // appears in this call.
        Utilities.logAd(app, video, true, true, true, GlobalObject.VASTTAG, "tx1", "ima", "1", "video", false, "start", "Ad one");
        // A null first argument is accepted, and the map's type entry is expected as the
        // actiontype parameter.
        Utilities.logUserAction(null, action);

        // Arrival order is not checked, so each assertion below searches all four requests with
        // anyMatch.
        assertTrue(driver.until(() -> AppDriver.server().requests("/applogger.php").size() == 4, 10000));
        List<Map<String, String>> logs = AppDriver.server().requests("/applogger.php");
        // The launch mode is expected as actiontype "appLaunched;source=" followed by the mode,
        // here "launcher".
        assertTrue(logs.stream().anyMatch(q -> "appLaunched;source=launcher".equals(q.get("actiontype"))));
        // The video log carries the node id as id and the last argument, E42, as errorcode.
        assertTrue(logs.stream().anyMatch(q -> "1001".equals(q.get("id")) && "E42".equals(q.get("errorcode"))));
        assertTrue(logs.stream().anyMatch(q -> "midroll".equals(q.get("adType")) && "spotx".equals(q.get("adProvider"))
                && "start".equals(q.get("event")) && "Ad one".equals(q.get("adtitle"))));
        assertTrue(logs.stream().anyMatch(q -> LoggingEvents.VIDEO_COMPLETED.equals(q.get("actiontype"))));
    }

    @Test
    public void fileWriterThenFileReaderGiveTheSameList() {
        ArrayList<Object_data> row = new ArrayList<>();
        for (String id : new String[] {"1001", "1002"}) {
            Object_data item = new Object_data();
            item.nodeId = id;
            item.title = "Video " + id;
            row.add(item);
        }
        Activity activity = activity();
        // Lambdas can only capture effectively final locals, so each result goes into an
        // AtomicReference, which stays null until its callback runs.
        AtomicReference<Object> written = new AtomicReference<>(), read = new AtomicReference<>();

        // The read starts only after the write's callback has fired, so it finds the finished file
        // under the same name.
        new FileWriter(activity, "file_playlist_row", row, data -> written.set("done")).execute();
        assertTrue(driver.until(() -> written.get() != null, 10000));
        new FileReader(activity, "file_playlist_row", read::set).execute();
        assertTrue(driver.until(() -> read.get() != null, 10000));

        // Unchecked cast: the reader's callback hands over an Object, which is expected to be the
        // list that was written.
        List<Object_data> back = (List<Object_data>) read.get();
        assertEquals(2, back.size());
        // Checking the second item confirms that both the order and the fields survive the round
        // trip.
        assertEquals("1002", back.get(1).nodeId);
        assertEquals("Video 1002", back.get(1).title);
    }

    @Test
    public void downloadsFetchFilesFromTheServerToTheGivenPlace() throws Exception {
        String base = AppDriver.server().baseUrl();
        File pdf = new File(app.getFilesDir(), "guide.pdf");
        AtomicReference<Object> temp = new AtomicReference<>(), saved = new AtomicReference<>();

        // Both downloads run at once, and the wait below ends only when both callbacks have fired.
        new DownloadTempFile(app, temp::set).execute(base + "/cc/v1.vtt");
        // The second argument is the target path, and the callback is expected to pass back a File
        // equal to it.
        new DownloadPDF(activity(), saved::set).execute(base + "/pdf/guide.pdf", pdf.getPath());

        assertTrue(driver.until(() -> temp.get() != null && saved.get() != null, 10000));
        // The temp download's callback passes a File, whose contents must be the served WebVTT
        // file.
        assertTrue(new String(Files.readAllBytes(((File) temp.get()).toPath())).startsWith("WEBVTT"));
        assertEquals(pdf, saved.get());
        // The PDF download is also expected to set the static FileDownloader.PDFDOWNLOAD flag.
        assertTrue(FileDownloader.PDFDOWNLOAD);
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
    }

    private static Activity activity() {
        // setup() takes a fresh activity through create, start and resume, for helpers that take
        // an Activity rather than the application.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
