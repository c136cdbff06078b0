/*
 * Receiver that ignores the intent and only calls Utilities.initNotificationService with the
 * delivered context.
 */
package tv.clasp.firetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.clasp.util.Utilities;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Utilities.initNotificationService(context);
    }
}
