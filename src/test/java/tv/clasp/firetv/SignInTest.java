/*
 * Exercises Home's Login/Register menu entry against the server's users and sessions, with login
 * enabled in the config and no signed-in AuthorizationManager user or uid at the start. Each flow
 * opens the dialog through menuKey on left-menu row 4, then presses dialog buttons and fills in
 * forms, taking the newest dialog from ShadowDialog each time. The app answers asynchronously, so
 * each step is followed by app.run or an app.until wait. Success is judged from GlobalObject.uid,
 * GlobalObject.sessionId, and the server's recorded requests, users and sessions.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.AppDriver;

/** Home's Login/Register entry: the stand-in's users, sessions and Login with Amazon. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final AppDriver app = new AppDriver();
    private HomescreenActivity home;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.server().setConfig("enableLogin", true);
        // Clears any signed-in profile so that only the Amazon test, which sets its own, goes
        // through that path.
        AuthorizationManager.setSignedInUser(null, null, null);
        GlobalObject.uid = 0;
        app.launch();
        assertTrue(app.until(() -> app.top() instanceof HomescreenActivity, 20000));
        home = (HomescreenActivity) app.top();
        // Lets Home finish loading so the left-menu rows exist before menuKey selects one.
        app.run(2000);
    }

    /** Focuses the left menu's row and sends a key to it, as the menu's list receives it. */
    private void menuKey(int row, int code) {
        ListView menu = home.findViewById(R.id.leftMenu);
        // Focus and selection come first and the app runs for a moment, so onListKeyPress acts on
        // the chosen row; the run after it lets any dialog it opens appear.
        home.focusLeftmenu();
        menu.setSelection(row);
        app.run(300);
        home.onListKeyPress(menu, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        app.run(300);
    }

    private AlertDialog dialog() {
        // After each click the newly shown dialog becomes the latest, so this always returns the
        // form just opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void openLoginDialog() {
        // Row 4 must be the Login/Register entry; the title check fails if the menu order changes.
        menuKey(4, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Login/Register", org.robolectric.Shadows.shadowOf(dialog()).getTitle().toString());
    }

    /** Fills the login form that the Login button opens and presses its Login button. */
    private void login(String user, String pass) {
        openLoginDialog();
        // In this dialog, the neutral button opens the login form, the negative button opens the
        // register form, and the positive button signs in with AuthorizationManager's user, as the
        // tests below use them.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        app.run(300);
        AlertDialog form = dialog();
        ((EditText) form.findViewById(R.id.username_edit)).setText(user);
        ((EditText) form.findViewById(R.id.password_edit)).setText(pass);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.run(300);
    }

    private boolean reloaded() {
        // Any request to /index.php counts as a reload, so the tests clear recorded requests first
        // to count only what follows.
        return AppDriver.server().requests("/index.php").size() > 0;
    }

    @Test
    public void loginWithTheServersOkLogsInAndReloadsHome() {
        // Clearing first keeps Home's earlier /index.php fetches from counting as the reload.
        AppDriver.server().clearRequests();
        login("demo", "demo1234");

        assertTrue(app.until(this::reloaded, 10000));
        assertTrue(GlobalObject.uid != 0);
        // The session id the app keeps must be one the server issued.
        assertTrue(AppDriver.server().sessions().containsKey(GlobalObject.sessionId));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldIsRefused() {
        login("demo", "nope");
        assertTrue(app.until(() -> app.screenText().contains("Invalid username or password"), 10000));
        assertEquals(0, GlobalObject.uid);

        // After the clear, the empty password must be refused in the form itself, with no
        // /login.php request reaching the server.
        AppDriver.server().clearRequests();
        login("demo", "");
        assertTrue(app.screenText().contains("Please fill all the fields to continue"));
        assertEquals(0, AppDriver.server().requests("/login.php").size());
    }

    @Test
    public void registerCreatesTheUserAndLogoutEndsTheSession() {
        openLoginDialog();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.run(300);
        AlertDialog form = dialog();
        ((EditText) form.findViewById(R.id.username_edit)).setText("kim");
        ((EditText) form.findViewById(R.id.password_edit)).setText("secret1");
        ((EditText) form.findViewById(R.id.email_edit)).setText("kim@example.com");
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.until(() -> GlobalObject.uid != 0, 10000));
        assertTrue(AppDriver.server().users().stream().anyMatch(u -> "kim@example.com".equals(u.get("email"))));

        app.run(2000);
        // The session id is kept before logout so the server's sessions can be checked for it
        // afterwards.
        String session = GlobalObject.sessionId;
        // When a user is logged in, the same row opens a dialog whose positive button logs out.
        menuKey(4, KeyEvent.KEYCODE_DPAD_CENTER);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.until(() -> !AppDriver.server().sessions().containsKey(session), 10000));
        assertTrue(app.until(() -> GlobalObject.uid == 0, 10000));
    }

    @Test
    public void loginWithAmazonRegistersAndLogsInTheProfile() {
        // Sets a signed-in profile with an id, a name and an email for the positive button to use.
        AuthorizationManager.setSignedInUser("amzn1", "Ada", "ada@example.com");
        openLoginDialog();
        AppDriver.server().clearRequests();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.until(() -> GlobalObject.uid != 0 && reloaded(), 10000));
        // The generated username is the lowercased name, an underscore and a number from 100 to
        // 999, for example ada_417.
        assertTrue(AppDriver.server().users().stream().anyMatch(u -> "ada@example.com".equals(u.get("email"))
                && u.get("username").matches("ada_[1-9][0-9][0-9]")));
        // Exactly one login request is expected after the clear, so the profile is registered and
        // logged in with a single call.
        assertEquals(1, AppDriver.server().requests("/login.php").size());
    }
}
