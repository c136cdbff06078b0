/*
 * Checks that launching with enableFiretvHomeRow on makes Home write the recommended-row file and
 * enqueue the recommendations worker, and that the worker then posts one notification per item.
 * Work is looked up in WorkManager using the worker class's name as the tag. recommendations()
 * keeps only the notifications that carry the rank extra, so any other notification the app posts
 * is ignored. The main looper is moved past the worker's delay before the test waits for the
 * posts.
 */
package tv.clasp.recommendation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import start.AppDriver;
import tv.clasp.firetv.MediaPlayerActivity;

/** Home's recommended row: task 30, the row file, the worker and its notifications. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        AppDriver.server().reset();
        AppDriver.server().setConfig("enableFiretvHomeRow", true);
        notifications = Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private boolean enqueued() {
        try {
            // The worker class's name is the tag; exceptions from the future are rethrown
            // unchecked so this can be used inside until.
            return !WorkManager.getInstance(context).getWorkInfosByTag(UpdateRecommendationsService.class.getName()).get().isEmpty();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Notification> recommendations() {
        return notifications.getAllNotifications().stream()
                .filter(n -> n.extras.containsKey("com.amazon.extra.RANK")).collect(Collectors.toList());
    }

    @Test
    public void homePostsOneRecommendationPerRecommendedItem() {
        app.launch();
        // Both the file and the queued work must exist before time is advanced, otherwise the
        // delay could begin after the skip and never elapse.
        assertTrue(app.until(() -> context.getFileStreamPath("file_reommended_row").exists() && enqueued(), 20000));

        // The work waits 20 s once the file is written
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Five notifications are expected, one for each recommended item the server returns.
        assertTrue(app.until(() -> recommendations().size() == 5, 30000));

        // Rank 0 marks the first recommended item.
        Notification first = recommendations().stream()
                .filter(n -> n.extras.getInt("com.amazon.extra.RANK") == 0).findFirst().get();
        assertEquals("The Clockwork Garden", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Clockwork Garden", first.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(first.getLargeIcon());
        Intent open = Shadows.shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MediaPlayerActivity.class.getName(), open.getComponent().getClassName());
        // The actual contentID is the failure message; only its prefix is fixed, so the rest may
        // vary.
        assertTrue(open.getStringExtra("contentID"), open.getStringExtra("contentID").startsWith("recommendedrow-1002-"));
    }
}
