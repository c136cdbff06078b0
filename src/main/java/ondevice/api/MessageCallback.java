package ondevice.api;

/**
 * Receiver of the service's messages for a client. The client only holds it and drops it on
 * unbind, so it declares nothing yet.
 */
public interface MessageCallback {
}
