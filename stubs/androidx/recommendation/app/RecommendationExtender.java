// Stand-in for androidx.recommendation (not served): adds the TV content details of a
// recommendation to a notification's extras, in the bundle "android.CONTENT_INFO_EXTENSIONS".
package androidx.recommendation.app;

import android.app.Notification;
import android.os.Bundle;

public final class RecommendationExtender implements Notification.Extender {
    private static final String EXTRA_CONTENT_INFO_EXTENDER = "android.CONTENT_INFO_EXTENSIONS";
    private static final String KEY_MATURITY_RATING = "android.maturityRating";
    private static final String KEY_RUNNING_TIME = "android.runningTime";

    private String maturityRating;
    private long runningTime = -1;

    public RecommendationExtender() {
    }

    /** Reads the details back from a notification built with an extender. */
    public RecommendationExtender(Notification notification) {
        Bundle info = notification.extras == null ? null : notification.extras.getBundle(EXTRA_CONTENT_INFO_EXTENDER);
        if (info != null) {
            maturityRating = info.getString(KEY_MATURITY_RATING);
            runningTime = info.getLong(KEY_RUNNING_TIME, -1);
        }
    }

    public RecommendationExtender setMaturityRating(String maturityRating) {
        this.maturityRating = maturityRating;
        return this;
    }

    /** @param runningTime seconds */
    public RecommendationExtender setRunningTime(long runningTime) {
        this.runningTime = runningTime;
        return this;
    }

    @Override
    public Notification.Builder extend(Notification.Builder builder) {
        Bundle info = new Bundle();
        if (maturityRating != null) {
            info.putString(KEY_MATURITY_RATING, maturityRating);
        }
        if (runningTime >= 0) {
            info.putLong(KEY_RUNNING_TIME, runningTime);
        }
        builder.getExtras().putBundle(EXTRA_CONTENT_INFO_EXTENDER, info);
        return builder;
    }
}
