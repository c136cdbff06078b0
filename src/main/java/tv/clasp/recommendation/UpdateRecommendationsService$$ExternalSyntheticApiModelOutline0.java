/*
 * Static helpers that build a NotificationChannel and a Notification.Builder bound to a channel
 * ID. Both constructors need API level 26. The two load methods have empty bodies and do nothing.
 */
package tv.clasp.recommendation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;

public final /* synthetic */ class UpdateRecommendationsService$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    public static /* synthetic */ Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static /* synthetic */ void loadApiModel() {
    }

    public static /* synthetic */ void loadChannelApiModel() {
    }
}
