/*
 * Exercises a running HomescreenActivity by calling its own methods: its list key handler,
 * onNewIntent and its private inactivity timer. setUp launches to Home and lets it settle, and
 * menuKey focuses the left menu on a row before passing a key to it as the list would. The exit
 * test installs a SecurityManager that records the status given to System.exit and throws, so the
 * exit is seen without ending the test JVM.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import start.AppDriver;

/** Home once it runs: BACK to exit, voice search text, the inactivity relaunch. */
@RunWith(RobolectricTestRunner.class)
public class HomeLifecycleTest {

    private final AppDriver app = new AppDriver();
    private HomescreenActivity home;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        // Static, so reset so that a value from an earlier test in this JVM does not reach this
        // launch.
        GlobalObject.childAppHistory = null;
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 20000));
        home = (HomescreenActivity) app.top();
        // A further 2 s lets Home finish loading before the tests touch its views.
        app.run(2000);
    }

    /** Focuses the left menu on a row and sends a key to it, as the menu's list receives it. */
    private void menuKey(int row, int code) {
        ListView menu = home.findViewById(R.id.leftMenu);
        home.focusLeftmenu();
        menu.setSelection(row);
        // Each 300 ms run lets the selection, and then the key's effects, go through before the
        // next step.
        app.run(300);
        // A code of 0 only focuses and selects the row.
        if (code != 0) {
            home.onListKeyPress(menu, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            app.run(300);
        }
    }

    @Test
    public void backOnHomeAsksToExitAndOkEndsTheApp() {
        // Row 1 is Home; BACK there opens the exit confirmation.
        menuKey(1, KeyEvent.KEYCODE_BACK);
        assertTrue(app.screenText().contains("Are you sure you want to exit the app?"));

        SecurityManager before = System.getSecurityManager();
        // A one-element array, so the anonymous manager can write the status.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit before it ends the JVM; the catch below swallows it.
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.run(300);
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally whether or not exit was reached, so later tests run under the
            // previous manager.
            System.setSecurityManager(before);
        }
        // The status stays -1 unless exit was called, so 0 shows that OK exited with status 0.
        assertEquals(0, status[0]);
    }

    @Test
    public void voiceSearchTextFillsSearchAndMovesFocusThere() {
        // The list starts selected on row 0 although Home (row 1) is current: move there and up to Search
        menuKey(1, 0);
        // Row 0 is Search, which the voice intent below fills.
        menuKey(0, 0);
        Intent voice = new Intent().setClass(home, HomescreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("isInAppVoiceSearch", true).putExtra("selectscreenl1position", "0").putExtra("searchText", "bunny");
        // Calling onNewIntent directly hands over the voice-search extras as a single-top relaunch
        // would.
        home.onNewIntent(voice);
        app.run(500);

        assertEquals("bunny", ((TextView) home.findViewById(R.id.textSearch)).getText().toString());
        View focused = home.getWindow().getDecorView().findFocus();
        // The focused view is the failure message.
        assertTrue(String.valueOf(focused), focused != null && isInside(focused, home.findViewById(R.id.searchSec)));
    }

    private static boolean isInside(View v, View parent) {
        // Walks up from v itself until a parent that is not a View, such as the view root, ends
        // the loop.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    @Test
    public void inactivityRelaunchesTheSplash() throws Exception {
        // The 7-hour countdown that onCreate started runs out now
        Field timer = HomescreenActivity.class.getDeclaredField("inactivityCountdown");
        // The field is private, so reflection reads it; onFinish then runs the timeout's action
        // without waiting out the countdown.
        timer.setAccessible(true);
        ((CountDownTimer) timer.get(home)).onFinish();
        // Both must hold: SplashActivity on top and Home finishing.
        assertTrue(app.until(() -> app.top() instanceof SplashActivity && home.isFinishing(), 5000));
    }
}
