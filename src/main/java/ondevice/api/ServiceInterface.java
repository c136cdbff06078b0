package ondevice.api;

import android.os.RemoteException;

/**
 * The calls a client makes on the on-device service. A service hands it out from onBind either
 * as a Binder that implements this interface or through Binder.attachInterface with this
 * interface's name as the descriptor; BaseServiceClient finds it in the binder either way.
 */
public interface ServiceInterface {

    void sendMessage(String message) throws RemoteException;

    /**
     * Detaches the client's message listener from the service.
     */
    void removeMessageListener() throws RemoteException;
}
