/*
 * Registry listener that reacts to any dispatched event by running handleDisconnect on the
 * registry passed to its constructor.
 */
package ondevice.client;

import ondevice.binding.ListenerRegistry;

public class ListenerAdapter extends ListenerRegistry.MessageListener {
    public final ListenerRegistry registry;
    public ListenerAdapter(AiOnDeviceClient client, ListenerRegistry listenerRegistr) {
        registry = listenerRegistr;
    }

    @Override
    public void dispatchEvent() {
        registry.handleDisconnect();
    }
}
