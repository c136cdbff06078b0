/*
 * Tests AiOnDeviceClient under Robolectric: the bind action it picks from the caller's
 * permissions, binding to a local service, sending messages, and its state after an unbind or a
 * lost connection. installService registers DeviceService with the package manager under the 3P
 * action and tells ShadowApplication which binder to hand back for that component, so bindService
 * connects to the test's own service. Connection callbacks are posted to the main looper, so each
 * test idles it after creating or unbinding a client and before checking any state.
 */
package ondevice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import ondevice.api.ServiceInterface;
import ondevice.binding.ResultCode;
import ondevice.binding.ServiceConnector;

/** A client binds to the on-device service by its action and sends it messages. */
@RunWith(RobolectricTestRunner.class)
public class AiOnDeviceClientTest {

    /**
     * Holding this permission makes getBindIntent choose the plain BIND action, and it wins over
     * the 3P permission when both are granted.
     */
    private static final String PERMISSION_1P = "amazon.speech.permission.SEND_ALEXA_DIRECTIVE";
    private static final String PERMISSION_3P = "com.amazon.aiondec.ALEXA_INTERACTIVE_ADS";
    private static final String ACTION_3P = "com.amazon.aiondec.service.AIOnDeCService.BIND_3P";

    /** Stands in for the device's service: keeps the messages, or throws when failing. */
    public static class DeviceService extends Service {
        /**
         * Package-private so the tests can read and set them on the same instance whose binder the
         * client holds.
         */
        final List<String> messages = new ArrayList<>();
        boolean failing;
        boolean listenerRemoved;

        @Override
        public IBinder onBind(Intent intent) {
            // LocalBinder is an inner class, so every binder writes to the fields of the service
            // that created it.
            return new LocalBinder();
        }

        class LocalBinder extends Binder implements ServiceInterface {
            @Override
            public void sendMessage(String message) throws RemoteException {
                // With failing set, each send throws RemoteException, which the client is expected
                // to report as ResultCode.REMOTE_EXCEPTION.
                if (failing) {
                    throw new RemoteException("service failed");
                }
                messages.add(message);
            }

            @Override
            public void removeMessageListener() {
                listenerRemoved = true;
            }
        }
    }

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    private DeviceService installService() {
        // setupService creates the service and runs its onCreate; the binder below comes from this
        // instance, so sent messages land in the object returned.
        DeviceService service = Robolectric.setupService(DeviceService.class);
        ComponentName component = new ComponentName(app, DeviceService.class);
        // Registering the component with an intent filter for the 3P action lets the package
        // manager resolve the implicit bind intent to this component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(ACTION_3P));
        // The binder that ShadowApplication hands to the ServiceConnection whenever a bind
        // resolves to this component.
        shadowApp.setComponentNameAndServiceForBindService(component, service.onBind(new Intent(ACTION_3P)));
        return service;
    }

    @Test
    public void bindIntentFollowsTheCallersPermission() {
        // With neither permission granted, getBindIntent is expected to throw
        // UnsupportedOperationException; reaching fail means it returned an intent instead.
        try {
            AiOnDeviceClient.getBindIntent(app);
            fail("a caller with neither permission must be refused");
        } catch (UnsupportedOperationException expected) {
        }
        shadowApp.grantPermissions(PERMISSION_3P);
        assertEquals(ACTION_3P, AiOnDeviceClient.getBindIntent(app).getAction());
        // Granted on top of the 3P permission, so both are held at once and the 1P action must
        // win.
        shadowApp.grantPermissions(PERMISSION_1P);
        assertEquals("com.amazon.aiondec.service.AIOnDeCService.BIND", AiOnDeviceClient.getBindIntent(app).getAction());
    }

    @Test
    public void clientBindsSendsAndUnbinds() {
        DeviceService service = installService();
        shadowApp.grantPermissions(PERMISSION_3P);

        AiOnDeviceClient client = new AiOnDeviceClient(app, new ServiceConnector(), AiOnDeviceClient.getBindIntent(app));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(client.isBound());
        assertEquals(ResultCode.SUCCESS, client.sendMessage("{\"hello\":1}"));
        assertEquals("[{\"hello\":1}]", service.messages.toString());
        // Failing only after a successful send shows the error is reported per call and the
        // earlier message stays recorded.
        service.failing = true;
        assertEquals(ResultCode.REMOTE_EXCEPTION, client.sendMessage("{\"hello\":2}"));

        // unbind must call removeMessageListener on the service before it gives up the connection;
        // ShadowApplication then records exactly one unbound connection.
        client.unbind();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.listenerRemoved);
        assertFalse(client.isBound());
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
    }

    @Test
    public void lostServiceLeavesTheClientUnbound() {
        ComponentName component = new ComponentName(app, DeviceService.class);
        installService();
        shadowApp.grantPermissions(PERMISSION_3P);
        ServiceConnector connector = new ServiceConnector();
        AiOnDeviceClient client = new AiOnDeviceClient(app, connector, AiOnDeviceClient.getBindIntent(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connector.bound);

        // Calls onServiceDisconnected directly, as the system does when the service's process goes
        // away; the client and the connector must both drop to unbound, and a later send reports
        // REMOTE_EXCEPTION.
        shadowApp.getBoundServiceConnections().get(0).onServiceDisconnected(component);

        assertFalse(client.isBound());
        assertFalse(connector.bound);
        assertEquals(ResultCode.REMOTE_EXCEPTION, client.sendMessage("{\"hello\":3}"));
    }
}
