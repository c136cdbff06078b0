/*
 * Fetches a message from the server during a background work run and shows it as a system
 * notification that opens the splash screen. doWork starts the request through the shared data
 * manager with this worker as the listener. It then blocks its work thread on a one-shot latch
 * until onTaskCompleted counts it down or one minute passes. onTaskCompleted releases the latch
 * either after posting or when there is no message to show.
 */
package tv.clasp.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tv.clasp.datamanager.AsyncTaskListner;
import tv.clasp.dto.Object_Notification;
import tv.clasp.firetv.GlobalObject;
import tv.clasp.firetv.R;
import tv.clasp.firetv.SplashActivity;

/**
 * Scheduled by Utilities.initNotificationService every notificationInterval hours: fetches
 * NOTIFICATION_URL (task 19) and posts its message as a notification that opens the app.
 */
public class NotificationWorker extends Worker implements AsyncTaskListner {

    private static final String CHANNEL = "notifications";
    private static final int NOTIFICATION_ID = 19;
    /**
     * Count of one, so the first reply releases doWork and any later countDown changes nothing.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // After a boot nothing has built the URLs yet
        GlobalObject.init(getApplicationContext());
        GlobalObject.dataManagerObj.getData(GlobalObject.NOTIFICATION_URL, 19, this);
        // The work lasts until the reply is posted (onTaskCompleted runs on the main thread)
        try {
            // The result of await is not checked, so a minute without a reply still ends as
            // success; only an interrupt asks WorkManager to retry.
            done.await(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            return Result.retry();
        }
        return Result.success();
    }

    @Override
    public void onTaskCompleted(int TAG, Object object, Object object2, ViewGroup layout, Map mapData) {
        Object_Notification notification = (Object_Notification) object;
        // With no reply or no message, nothing is posted, but doWork is still released.
        if (notification == null || notification.msg == null) {
            done.countDown();
            return;
        }
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so this can run on every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(notification.msg)
                .setSmallIcon(R.drawable.banner)
                .setContentIntent(open)
                .setAutoCancel(true);
        // With a fixed ID, a newer message replaces the one still shown.
        manager.notify(NOTIFICATION_ID, builder.build());
        done.countDown();
    }
}
