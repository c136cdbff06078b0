/*
 * Declares a destination that accepts single events and can be flushed.
 */
package app.events;

import com.amazon.aps.iva.metrics.types.Event;

public interface EventSink {
    boolean send(Event event);

    void flush();
}
