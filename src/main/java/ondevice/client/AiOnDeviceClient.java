/*
 * Client for the on-device service. It picks a bind intent from the caller's permissions,
 * registers an adapter listener with the shared registry on construction, forwards text messages
 * to the bound ServiceInterface and reports each send as a ResultCode. Unbinding undoes
 * construction in order: the adapter leaves the registry, the remote message listener is removed,
 * the callback is cleared, then the base class unbinds.
 */
package ondevice.client;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import ondevice.api.MessageCallback;
import ondevice.api.ServiceInterface;
import ondevice.binding.BaseServiceClient;
import ondevice.binding.BindingUtils;
import ondevice.binding.ListenerRegistry;
import ondevice.binding.ResultCode;

public class AiOnDeviceClient extends BaseServiceClient<ServiceInterface> {

    private static final String TAG = "[AIOnDeC] Client";

    public final Context context;
    public final Intent bindIntent;
    public MessageCallback callback;
    public ListenerRegistry.MessageListener messageListener;

    public AiOnDeviceClient(Context context, ListenerRegistry listenerRegistry, Intent intent) {
        super(ServiceInterface.class, context, intent, null, listenerRegistry);
        this.context = context;
        this.bindIntent = intent;
        // The adapter keeps only the registry, and any event dispatched to it calls
        // handleDisconnect there.
        this.messageListener = new ListenerAdapter(this, listenerRegistry);
        // Locking the registry object itself matches the synchronized blocks in ServiceConnector,
        // so this add cannot interleave with its walk over the listener list.
        synchronized (listenerRegistry) {
            listenerRegistry.listeners.add(messageListener);
        }
    }

    /**
     * Returns the client specific bind intent based on the permissions of the current caller.
     * @param context The {@link Context}
     * @return The client specific {@link Intent}
     * @throws UnsupportedOperationException if the caller is neither a 1P nor a 3P client
     */
    public static Intent getBindIntent(Context context) {
        Intent intent;

        // A result of 0 is PERMISSION_GRANTED. The first permission is checked first, so a caller
        // holding both gets the 1p action.
        if (context.checkCallingOrSelfPermission("amazon.speech.permission.SEND_ALEXA_DIRECTIVE") == 0) {

            Log.i(TAG, "Using 1p bind action");
            intent = new Intent("com.amazon.aiondec.service.AIOnDeCService.BIND");
        }
        else if (context.checkCallingOrSelfPermission("com.amazon.aiondec.ALEXA_INTERACTIVE_ADS") == 0) {

            Log.i(TAG, "Using 3p bind action");
            intent = new Intent("com.amazon.aiondec.service.AIOnDeCService.BIND_3P");
        } else {
            // Client app is neither 1P nor 3P
            throw new UnsupportedOperationException("Client type is neither 1P nor 3P");

        }
        return intent;
    }

    @Override
    public void unbind() {

        ListenerRegistry listenerRegistry = registry;
        ListenerRegistry.MessageListener listener = this.messageListener;

        // Removes the same adapter the constructor added, so the registry stops dispatching to
        // this client before the remote listener goes away.
        synchronized (listenerRegistry) {
            listenerRegistry.listeners.remove(listener);
        }

        // A RemoteException here is only logged, so the callback is still cleared and
        // super.unbind() still runs.
        try {
            getService().removeMessageListener();
        } catch (RemoteException exception) {
            Log.w(TAG, "Exception encountered when removing message listener", exception);
        }
        this.callback = null;
        super.unbind();
    }

    public boolean isBound() {
        // True only when the intent still resolves to a service and the base client holds a
        // service reference; if either is missing, the result is false.
        return BindingUtils.resolveService(context, bindIntent, null) != null && service != null;
    }

    public ResultCode sendMessage(String message) {
        // The full message text is written to the log.
        Log.i(TAG, "Sending message: " + message);
        try {
            getService().sendMessage(message);
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException when sending message", e);
            // Only a RemoteException is mapped, so this method returns either SUCCESS or
            // REMOTE_EXCEPTION and nothing else.
            return ResultCode.REMOTE_EXCEPTION;
        }
        return ResultCode.SUCCESS;
    }

    /**
     * Uses an anonymous subclass because BaseServiceClient.ServiceListener is an inner class.
     */
    @Override
    public BaseServiceClient<ServiceInterface>.ServiceListener createListener() {

        // The empty body adds nothing, so all behaviour comes from ServiceListener as defined in
        // the base class.
        return new BaseServiceClient<ServiceInterface>.ServiceListener() {

        };
    }
}
