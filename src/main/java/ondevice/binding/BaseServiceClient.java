package ondevice.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

/**
 * A client of one bound service. The constructor asks the registry to bind; service holds the
 * service's interface from the connection until it is lost or the client unbinds.
 *
 * @param <T> the interface the service's binder implements
 */
public abstract class BaseServiceClient<T> {

    private final Class<T> serviceClass;
    private final Context context;
    private final ServiceConnection connection;

    public final ListenerRegistry registry;
    public volatile T service;

    /**
     * @param permission passed on to the registry's bind, see BindingUtils.resolveService
     */
    public BaseServiceClient(Class<T> serviceClass, Context context, Intent intent, String permission, ListenerRegistry registry) {
        this.serviceClass = serviceClass;
        this.context = context;
        this.registry = registry;
        this.connection = createListener();
        registry.bindService(context, connection, intent, permission);
    }

    /**
     * Returns the connected service.
     *
     * @throws DeadObjectException if the service is not connected (never was, lost, or unbound),
     *                             so callers treat it like a call to a service that died
     */
    public T getService() throws RemoteException {
        T current = service;
        if (current == null) {
            throw new DeadObjectException(serviceClass.getName() + " is not connected");
        }
        return current;
    }

    /**
     * Unbinds from the service, drops it and marks the registry unbound.
     */
    public void unbind() {
        registry.unbindService(context, connection);
        service = null;
        synchronized (registry) {
            registry.bound = false;
        }
    }

    /**
     * Called once, from the constructor, for the connection handed to the bind.
     */
    public abstract ServiceListener createListener();

    /**
     * Turns the binder into T: the local interface attached under T's name, or the binder itself
     * when it implements T. A binder from another process, which is neither, gives null.
     */
    private T asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(serviceClass.getName());
        if (serviceClass.isInstance(local)) {
            return serviceClass.cast(local);
        }
        if (serviceClass.isInstance(binder)) {
            return serviceClass.cast(binder);
        }
        return null;
    }

    public class ServiceListener implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            T connected = asInterface(binder);
            if (connected == null) {
                Log.e("c", "Service " + name + " does not provide " + serviceClass.getName());
            }
            service = connected;
        }

        /**
         * The service is gone: it is dropped, and every registered listener gets the event,
         * newest first so a listener may remove itself.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            synchronized (registry) {
                for (int i = registry.listeners.size() - 1; i >= 0; i--) {
                    registry.listeners.get(i).dispatchEvent();
                }
            }
        }
    }
}
