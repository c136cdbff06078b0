// Stand-in for androidx.recommendation (not served): a TV content recommendation, turned into a
// real android.app.Notification by getNotificationObject.
package androidx.recommendation.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;
    public static final int INTENT_TYPE_BROADCAST = 2;
    public static final int INTENT_TYPE_SERVICE = 3;

    /** Channel used on API 26+, where a notification needs one. */
    private static final String CHANNEL_ID = "content_recommendations";

    private final String idTag;
    private final String title;
    private final String text;
    private final int badgeIcon;
    private final Bitmap contentImage;
    private final int intentType;
    private final Intent intent;
    private final int requestCode;
    private final Bundle intentOptions;
    private final String maturityRating;
    private final long runningTime;

    private ContentRecommendation(Builder builder) {
        this.idTag = builder.idTag;
        this.title = builder.title;
        this.text = builder.text;
        this.badgeIcon = builder.badgeIcon;
        this.contentImage = builder.contentImage;
        this.intentType = builder.intentType;
        this.intent = builder.intent;
        this.requestCode = builder.requestCode;
        this.intentOptions = builder.intentOptions;
        this.maturityRating = builder.maturityRating;
        this.runningTime = builder.runningTime;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    @SuppressWarnings("deprecation") // Notification.Builder(Context), for API < 26
    public Notification getNotificationObject(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            ensureChannel(context);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(contentImage)
                .setSmallIcon(badgeIcon)
                .setLocalOnly(true)
                .setAutoCancel(true);
        PendingIntent contentIntent = buildPendingIntent(context);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        builder.extend(new RecommendationExtender()
                .setMaturityRating(maturityRating)
                .setRunningTime(runningTime));
        return builder.build();
    }

    private PendingIntent buildPendingIntent(Context context) {
        if (intent == null) {
            return null;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        switch (intentType) {
            case INTENT_TYPE_BROADCAST:
                return PendingIntent.getBroadcast(context, requestCode, intent, flags);
            case INTENT_TYPE_SERVICE:
                return PendingIntent.getService(context, requestCode, intent, flags);
            default:
                return PendingIntent.getActivity(context, requestCode, intent, flags, intentOptions);
        }
    }

    private static void ensureChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Recommendations",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static final class Builder {
        private String idTag;
        private String title;
        private String text;
        private int badgeIcon;
        private Bitmap contentImage;
        private int intentType = INTENT_TYPE_ACTIVITY;
        private Intent intent;
        private int requestCode;
        private Bundle intentOptions;
        private String maturityRating;
        private long runningTime = -1;

        public Builder setIdTag(String idTag) {
            // Null is stored as given here and in setTitle, whereas androidx's setters reject a
            // null id tag or title.
            this.idTag = idTag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /** @param badgeIcon a drawable resource, the notification's small icon */
        public Builder setBadgeIcon(int badgeIcon) {
            this.badgeIcon = badgeIcon;
            return this;
        }

        public Builder setContentImage(Bitmap contentImage) {
            this.contentImage = contentImage;
            return this;
        }

        /** @param intentType one of INTENT_TYPE_ACTIVITY, INTENT_TYPE_BROADCAST, INTENT_TYPE_SERVICE */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            // Any intentType is accepted here, and a type other than broadcast or service builds
            // an activity intent, whereas androidx throws IllegalArgumentException for an unknown
            // type.
            this.intentType = intentType;
            this.intent = intent;
            this.requestCode = requestCode;
            this.intentOptions = options;
            return this;
        }

        public Builder setMaturityRating(String maturityRating) {
            this.maturityRating = maturityRating;
            return this;
        }

        /** @param runningTime seconds */
        public Builder setRunningTime(long runningTime) {
            this.runningTime = runningTime;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
