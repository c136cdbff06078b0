/*
 * Binds a service connection through the inherited registry, records whether the bind succeeded
 * and tells every registered listener the outcome. Unbinding only logs a failure from the platform
 * call, so the method never throws for it.
 */
package ondevice.binding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

public class ServiceConnector extends ListenerRegistry {

    @Override
    public void unbindService(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (Throwable th) {
            Log.e("c", "Exception unbinding service", th);
        }
        synchronized (this) {
            int i;
            for (i = this.listeners.size() - 1; i >= 0; i--) {
                this.listeners.get(i).getClass();
            }
        }
    }

    @Override
    public void bindService(Context context, ServiceConnection serviceConnection, Intent intent, String str) {
        // The bind result becomes the shared bound flag. A failed bind runs handleDisconnect
        // before listeners are told false, all under the registry's own lock, the same monitor
        // AiOnDeviceClient takes when adding or removing listeners.
        boolean bound = ListenerRegistry.performBind(context, serviceConnection, intent, str);
        synchronized (this) {
            this.bound = bound;
            if (!bound) {
                handleDisconnect();
            }
            // The walk runs from the end of the list, so the most recently added listener hears
            // the result first.
            for (int size = this.listeners.size() - 1; size >= 0; size--) {
                this.listeners.get(size).onBindResult(bound);
            }
        }
    }
}
