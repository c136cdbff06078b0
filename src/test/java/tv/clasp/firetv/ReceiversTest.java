/*
 * Drives the app's broadcast receivers and its uncaught-exception handler under Robolectric,
 * sending each intent through the Application as the system would and then polling with
 * AppDriver.until for the effect. Voice directives are built by directive(), which grants the
 * sender permission and attaches a mutable PendingIntent. The broadcast that PendingIntent sends,
 * found by response(), carries the receiver's answer. The boot and notification tests read the
 * unique work named "notification" through state(). setUp resets the server and the GlobalObject
 * statics these tests touch, and tearDown restores the default exception handler saved in setUp,
 * since the crash test replaces it.
 */
package tv.clasp.firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.AppDriver;
import tv.clasp.voicereceiver.VoiceInAppBroadcastReceiver;

/** The manifest's receivers and the crash handler, each started as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Action of the reply PendingIntent; response() picks out the receiver's answer by matching
     * this action among all recorded broadcasts.
     */
    private static final String RESPONSE = "test.VSK_RESPONSE";
    /**
     * Permission the directive receiver demands of its sender; directive() grants it to the app so
     * the broadcast is delivered rather than dropped.
     */
    private static final String SENDER = "com.amazon.alexa.androidapplicationagent.permission.SEND_DATA";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDriver driver = new AppDriver();
    /**
     * Default handler in place before each test, restored in tearDown so the crash test's
     * replacement does not leak into later tests.
     */
    private Thread.UncaughtExceptionHandler installed;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        // Statics outlive a single test in the same JVM, so each one these tests depend on is put
        // back to a known value here.
        GlobalObject.rootCategPosition = 0;
        GlobalObject.IS_SEASON_ONSCREEN = false;
        GlobalObject.enableNotification = true;
        GlobalObject.notificationInterval = 24;
        installed = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(installed);
        // notificationsTurnedOffByTheFeedCancelTheWork sets this to false, so it is switched back
        // on after every test.
        GlobalObject.enableNotification = true;
    }

    @Test
    public void alexaSearchOpensHomeSearchWithTheTextAndAnswersTrue() {
        app.sendBroadcast(directive("SearchAndDisplayResults", "{\"searchText\":{\"transcribed\":\"garden songs\"}}"));

        // Waits up to 5 s only for the reply; the search itself gets a separate 30 s wait until
        // Home shows a text ending in the transcribed words.
        assertTrue(driver.until(() -> response() != null, 5000));
        assertTrue(response().getBooleanExtra(VoiceInAppBroadcastReceiver.EXTRA_DIRECTIVE_STATUS, false));
        assertTrue(driver.until(() -> driver.top() instanceof HomescreenActivity
                && driver.screenText().stream().anyMatch(t -> t.endsWith("garden songs")), 30000));
    }

    @Test
    public void unknownDirectiveIsAnsweredFalse() {
        // A directive name the receiver does not handle; the status default is true here, so the
        // assert passes only if the reply explicitly carries false.
        app.sendBroadcast(directive("ChangeChannel", "{}"));

        assertTrue(driver.until(() -> response() != null, 5000));
        assertFalse(response().getBooleanExtra(VoiceInAppBroadcastReceiver.EXTRA_DIRECTIVE_STATUS, true));
    }

    @Test
    public void malformedSearchPayloadIsAnsweredWithoutCrashing() {
        // The JSON is cut off after the key so it cannot be parsed; the test only requires that a
        // reply still arrives.
        app.sendBroadcast(directive("SearchAndDisplayResults", "{\"searchText\":"));

        assertTrue(driver.until(() -> response() != null, 5000));
    }

    @Test
    public void bootPostsTheServersNotification() {
        AppDriver.workManager();
        GlobalObject.appCtx = null; // after a boot nothing has run init yet
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertTrue(driver.until(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 20000));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New episodes of Backyard Explorers are here!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void notificationsTurnedOffByTheFeedCancelTheWork() throws Exception {
        AppDriver.workManager();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The work must first be seen as enqueued, otherwise a later CANCELLED state would not
        // show that init cancelled anything.
        assertTrue(driver.until(() -> state() == WorkInfo.State.ENQUEUED, 10000));

        GlobalObject.enableNotification = false; // as Parser sets it from the root feed
        // Running init again with notifications off is the step that must cancel the enqueued
        // work.
        GlobalObject.init(app);

        assertTrue(driver.until(() -> state() == WorkInfo.State.CANCELLED, 10000));
    }

    @Test
    public void capabilityRequestIsAnsweredToTheLauncher() {
        app.sendBroadcast(new Intent("com.amazon.device.REQUEST_CAPABILITIES"));
        // Idling the main looper lets the receiver send its reply before the recorded intents are
        // searched; get() fails the test if no reply was sent.
        shadowOf(Looper.getMainLooper()).idle();

        Intent reply = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.amazon.device.CAPABILITIES".equals(i.getAction())).findFirst().get();
        assertEquals("com.amazon.tv.launcher", reply.getPackage());
        assertEquals(SplashActivity.class.getName(), reply.getStringExtra("amazon.intent.extra.PLAY_INTENT_CLASS"));
    }

    @Test
    public void crashIsRecordedAndTheSplashStartedAgain() {
        // As at process start: the platform's handler, which ends the process, is the default
        List<Throwable> passedOn = new ArrayList<>();
        // Records what reaches the earlier default handler instead of ending the process, so the
        // test can check that the app's handler passes the crash on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        ((GlobalObject) app).onCreate();
        RuntimeException crash = new IllegalStateException("crash");

        // Calls whichever handler onCreate installed, directly on the test thread, so its effects
        // can be checked synchronously.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertTrue(FirebaseCrashlytics.getInstance().getRecordedExceptions().contains(crash));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The same throwable must reach the earlier handler exactly once, after it has been
        // recorded and the splash started.
        assertEquals(List.of(crash), passedOn);
    }

    private Intent directive(String name, String payload) {
        shadowOf(app).grantPermissions(SENDER); // as the voice agent, which holds the receiver's permission
        // Every call uses request code 0 and the same RESPONSE intent; FLAG_MUTABLE lets the
        // receiver fill in the status extra when it sends the reply.
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent(RESPONSE), PendingIntent.FLAG_MUTABLE);
        return new Intent(VoiceInAppBroadcastReceiver.ACTION_ALEXA_DIRECTIVE)
                .putExtra(VoiceInAppBroadcastReceiver.EXTRA_DIRECTIVE_NAMESPACE, "Alexa.RemoteVideoPlayer")
                .putExtra(VoiceInAppBroadcastReceiver.EXTRA_DIRECTIVE_NAME, name)
                .putExtra(VoiceInAppBroadcastReceiver.EXTRA_DIRECTIVE_PAYLOAD, payload)
                .putExtra(VoiceInAppBroadcastReceiver.EXTRA_DIRECTIVE_RESPONSE_PENDING_INTENT, reply);
    }

    /**
     * Returns null before any work named "notification" exists, otherwise the state of the first
     * entry; the future's checked exceptions are rethrown unchecked so this can run inside an
     * until lambda.
     */
    private WorkInfo.State state() {
        try {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification").get();
            return infos.isEmpty() ? null : infos.get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null until a broadcast with the RESPONSE action is recorded, which is the condition the
     * tests wait on.
     */
    private Intent response() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> RESPONSE.equals(i.getAction())).findFirst().orElse(null);
    }
}
