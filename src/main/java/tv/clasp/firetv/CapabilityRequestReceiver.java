/*
 * Receiver that ignores the intent's contents and hands the delivered context to
 * GlobalObject.BroadcastCapabilities on each broadcast.
 */
package tv.clasp.firetv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CapabilityRequestReceiver extends BroadcastReceiver {
    public CapabilityRequestReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalObject.BroadcastCapabilities(context);
    }
}
