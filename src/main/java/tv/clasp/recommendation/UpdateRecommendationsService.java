/*
 * A WorkManager job reads a serialized Object_data list from an app-private file and posts each
 * item as a TV recommendation notification. doWork checks free storage and gets the
 * NotificationManager. Then onHandleJobWork loads the list, cancels the app's existing
 * notifications, and calls enableRecommendation for each item, with its index as the rank.
 * enableRecommendation creates a channel and builds the notification: through
 * getNotificationObject on API 26+, or through ContentRecommendation on older versions. It then
 * adds extra keys and posts the notification under the item's nodeId. createNotificationChannel
 * writes channelID and getNotificationObject reads it, so the channel must be created before the
 * notification is built.
 */
package tv.clasp.recommendation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StatFs;

import androidx.recommendation.app.ContentRecommendation;
import androidx.recommendation.app.RecommendationExtender;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Random;

import tv.clasp.dto.Object_data;
import tv.clasp.firetv.MediaPlayerActivity;
import tv.clasp.firetv.R;
import tv.clasp.util.Utilities;

public class UpdateRecommendationsService extends Worker {
    /**
     * Pool of channel display names. createNotificationChannel picks one at random for each item,
     * so names differ between items and between runs.
     */
    private String[] My_Chanels = {"Recommended Row", "FireTv Recommended", "App Recommendation", "Trending Recommendation", "Recommended for you", "Recommended By", "Movie Recommendation", "Best Recommendation"};
    /**
     * Replaced by createNotificationChannel on API 26+ before getNotificationObject reads it.
     */
    private String channelID = "10";
    /**
     * Stays null until createNotificationChannel sets it on API 26+.
     */
    private String channelName;
    /**
     * Default bitmap request size in pixels. Each enableRecommendation call overwrites both values
     * from R.dimen.card_width and card_height.
     */
    int cardHeight = 150;
    int cardWidth = 266;
    /**
     * onHandleJobWork needs this set for cancelAll; doWork fetches it lazily.
     */
    private NotificationManager mNotifManager;

    public UpdateRecommendationsService(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        if (!isStorageAvailable(context)) {
            FirebaseCrashlytics.getInstance().log("Storage is too low to proceed with recommendations.");
            return Result.failure();
        }
        try {
            // The manager is fetched only while unset, so one worker instance reuses it across
            // calls.
            if (mNotifManager == null) {
                this.mNotifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            onHandleJobWork(context);
            return Result.success();
        } catch (SQLiteDiskIOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return Result.failure();
        } catch (Exception e2) {
            FirebaseCrashlytics.getInstance().recordException(e2);
            return Result.failure();
        }
    }

    /**
     * Replaces all posted recommendations with the list stored in file_reommended_row. If the file
     * is missing, openFileInput throws into the outer catch. If it can't be read, the inner catch
     * takes it. Either way the existing notifications stay in place.
     */
    private void onHandleJobWork(Context context) {
        ArrayList<Object_data> mresponseData = new ArrayList<>();
        try {
            FileInputStream fis_new = context.openFileInput("file_reommended_row");
            try {
                if (fis_new != null) {
                    try {
                        if (mresponseData.size() > 0) {
                            mresponseData.clear();
                        }
                    } catch (Exception ignored) {}
                    // The file must hold a serialized ArrayList. The cast is unchecked, so wrong
                    // element types fail only when items are taken out in the loop, and the inner
                    // catch then ends the pass.
                    mresponseData = (ArrayList) new ObjectInputStream(fis_new).readObject();
                    fis_new.close();
                }
                // Cancelling first makes items dropped from the list disappear. The list index
                // becomes the rank, so the first item has rank 0.
                if (mresponseData.size() > 0) {
                    this.mNotifManager.cancelAll();
                    String Title = context.getString(R.string.rcmdtitle);
                    for (int i = 0; i < mresponseData.size(); i++) {
                        enableRecommendation(context, mresponseData.get(i), i, Title);
                    }
                    return;
                }
                // An empty list clears every posted recommendation and posts nothing.
                this.mNotifManager.cancelAll();
            } catch (Exception ignored) {
            } finally {
                try {
                    // Runs on every path, including when readObject throws before the explicit
                    // close.
                    fis_new.close();
                } catch (Exception ignoredClose) {}
            }
        } catch (Exception ignored) {}
    }

    /**
     * Measures the internal files directory, which is where the input file lives. 5242880 is 5 ×
     * 1024 × 1024, so exactly 5 MB free is rejected.
     */
    private boolean isStorageAvailable(Context context) {
        File file = context.getFilesDir();
        StatFs stat = new StatFs(file.getPath());
        // Require more than 5 MB of free space
        return stat.getAvailableBytes() > 5242880;
    }

    /**
     * Builds a channel-based notification on the current channelID, so createNotificationChannel
     * must run first. Glide fetches the picture synchronously at cardWidth by cardHeight, which
     * blocks this worker thread. If the load fails, the large icon stays null and the notification
     * is still built.
     */
    public Notification getNotificationObject(Context context, Object_data objectData) {
        Notification.Builder builder = new Notification.Builder(context, this.channelID);
        RecommendationExtender androidTVExtender = new RecommendationExtender();
        builder.setCategory(Notification.CATEGORY_RECOMMENDATION);
        builder.setContentTitle(objectData.title);
        builder.setContentText(objectData.title);
        builder.setContentInfo(objectData.description);
        Bitmap image = null;
        try {
            image = Glide.with(context).asBitmap().load(objectData.picture_landscape).submit(this.cardWidth, this.cardHeight).get();
        } catch (Exception ignored) {}
        builder.setLargeIcon(image);
        builder.setSmallIcon(R.drawable.banner);
        if (objectData.picture_landscape != null) {
            builder.getExtras().putString("android.backgroundImageUri", objectData.picture_landscape);
        }
        builder.setAutoCancel(true);
        // Each call also writes false to the alexa preference. On API 26+ that happens twice per
        // item, here and in enableRecommendation.
        Intent notifyIntent = buildPendingIntent(context, objectData, objectData.id);
        if (notifyIntent != null) {
            // With request code 0 and FLAG_UPDATE_CURRENT, PendingIntents are told apart by intent
            // action, which is the item id. Items with different ids get separate intents, while
            // items sharing an id overwrite each other's extras.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT, null));
        }
        androidTVExtender.setMaturityRating(objectData.ageRating);
        androidTVExtender.setRunningTime(objectData.totaltimeinsec);
        builder.extend(androidTVExtender);
        return builder.build();
    }

    /**
     * Posts one item. Any failure is only logged and that item is skipped while the caller's loop
     * continues. Failures include a non-numeric nodeId and a failed image load.
     */
    public void enableRecommendation(Context context, Object_data objectData, int rank, String mDisplayName) {
        try {
            Resources res = context.getResources();
            this.cardWidth = res.getDimensionPixelSize(R.dimen.card_width);
            this.cardHeight = res.getDimensionPixelSize(R.dimen.card_height);
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // nodeId is both the notification ID and the channel tag. For example, nodeId "42"
            // gives ID 42, tag "42" and idTag "video42", and re-posting that nodeId replaces the
            // earlier notification.
            int notificationID = Integer.parseInt(objectData.nodeId);
            String channel_tag = "";
            try {
                channel_tag = String.valueOf(notificationID);
            } catch (Exception e) {
                channel_tag = this.channelName;
            }
            // Must come before getNotificationObject, which reads the channelID set here.
            createNotificationChannel(mNotifyManager, channel_tag);
            ContentRecommendation.Builder builder = new ContentRecommendation.Builder().setBadgeIcon(R.drawable.banner);
            // Unlike getNotificationObject, a failed image load here throws into the catch. This
            // runs before the version check, so the item is not posted on any API level.
            builder.setContentImage(Glide.with(context).asBitmap().load(objectData.picture_landscape).submit(this.cardWidth, this.cardHeight).get());
            builder.setIdTag("video" + notificationID);
            builder.setContentIntentData(1, buildPendingIntent(context, objectData, objectData.id), 0, null);
            builder.setText(objectData.description);
            builder.setTitle(objectData.title);
            builder.setMaturityRating(objectData.ageRating);
            builder.setRunningTime(objectData.totaltimeinsec);
            ContentRecommendation TestRecommendation = builder.build();
            Notification mNotification = null;
            // The ContentRecommendation is always built, but on API 26+ its notification is not
            // used.
            if (Build.VERSION.SDK_INT >= 26) {
                mNotification = getNotificationObject(getApplicationContext(), objectData);
            } else {
                mNotification = TestRecommendation.getNotificationObject(getApplicationContext());
            }
            // The vendor extras go onto whichever notification was chosen. Rank is the list index
            // passed in from onHandleJobWork.
            mNotification.extras.putString("com.amazon.extra.DISPLAY_NAME", mDisplayName);
            mNotification.extras.putString("com.amazon.extra.MATURITY_RATING", objectData.ageRating);
            mNotification.extras.putInt("com.amazon.extra.RANK", rank);
            mNotification.extras.putString("com.amazon.extra.LONG_DESCRIPTION", objectData.description);
            mNotification.extras.putString("com.amazon.extra.PREVIEW_URL", objectData.picture_landscape);
            ArrayList<Integer> options = new ArrayList<>();
            options.add(1);
            options.add(6);
            mNotification.extras.putIntegerArrayList("com.amazon.extra.ACTION_OPTION", options);
            // The release date is added only when year is set.
            if (objectData.year != null) {
                mNotification.extras.putString("com.amazon.extra.CONTENT_RELEASE_DATE", objectData.year);
            }
            // Caption availability is 1 for a non-empty subtitlePath and 0 for an empty one. A
            // null subtitlePath throws, so the item is dropped by the catch.
            int subtitleAvailabilityOption = 0;
            if (!objectData.subtitlePath.equals("")) {
                subtitleAvailabilityOption = 1;
            }
            mNotification.extras.putInt("com.amazon.extra.CONTENT_CAPTION_AVAILABILITY", subtitleAvailabilityOption);
            // Reusing an ID replaces the notification already posted under it.
            mNotifyManager.notify(notificationID, mNotification);
        } catch (Exception e2) {
            Utilities.logDebug(e2.getMessage());
        }
    }

    /**
     * On API 26+ it picks a random display name and sets channelID to that name plus the tag, for
     * example "Movie Recommendation42". Because the ID includes the random name, one item can
     * produce different channels across runs. Below API 26, channelID and channelName stay
     * unchanged.
     */
    private void createNotificationChannel(NotificationManager mNotifyManager, String channel_tag) {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                this.channelName = this.My_Chanels[new Random().nextInt(this.My_Chanels.length)];
            } catch (Exception e) {
                this.channelName = "Recommended Row";
            }
            this.channelID = this.channelName + channel_tag;
            NotificationChannel mChannel = new NotificationChannel(this.channelID, this.channelName, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("Best content recommendation for you");
            mNotifyManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Returns a plain Intent for MediaPlayerActivity. Its flags clear any existing task, so the
     * player opens in a fresh task.
     */
    private Intent buildPendingIntent(Context context, Object_data objectData, String gotoScreen) {
        Utilities.saveBoolValueInPrefs(context, "alexa", "alexa_clicked_value", false);
        Intent detailsIntent = new Intent(context, MediaPlayerActivity.class);
        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Packs nodeId and uid into one string. For example, nodeId 42 and uid 7 give
        // "recommendedrow-42-7".
        detailsIntent.putExtra("contentID", "recommendedrow-" + objectData.nodeId + "-" + objectData.uid);
        detailsIntent.setAction(objectData.id);
        return detailsIntent;
    }
}
