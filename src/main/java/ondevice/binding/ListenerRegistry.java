package ondevice.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds clients to their service and tells the registered listeners about it. The listener list
 * and the bound flag are guarded by the registry's own monitor.
 */
public abstract class ListenerRegistry {

    public final List<MessageListener> listeners = new ArrayList<>();

    /**
     * Whether the last bind request was accepted and no disconnect has been handled since.
     */
    public boolean bound;

    /**
     * Binds the connection to the service that the intent resolves to, with an explicit intent
     * (a copy of the given one naming that service), since implicit intents cannot bind.
     *
     * @return false if no service resolves, or if the system refuses or rejects the bind
     */
    public static boolean performBind(Context context, ServiceConnection serviceConnection, Intent intent, String permission) {
        ComponentName component = BindingUtils.resolveService(context, intent, permission);
        if (component == null) {
            Log.w("c", "No service found for " + intent);
            return false;
        }
        Intent explicitIntent = new Intent(intent).setComponent(component);
        try {
            return context.bindService(explicitIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e("c", "Not allowed to bind to " + component, e);
            return false;
        }
    }

    /**
     * Marks the registry unbound, after a failed bind or a lost service.
     */
    public synchronized void handleDisconnect() {
        this.bound = false;
    }

    public abstract void bindService(Context context, ServiceConnection serviceConnection, Intent intent, String permission);

    public abstract void unbindService(Context context, ServiceConnection serviceConnection);

    /**
     * Hears about the registry's binds and the service's events. Both calls do nothing unless
     * overridden.
     */
    public static class MessageListener {

        /**
         * Called when the service connection reports an event, such as the service going away.
         */
        public void dispatchEvent() {
        }

        public void onBindResult(boolean bound) {
        }
    }
}
