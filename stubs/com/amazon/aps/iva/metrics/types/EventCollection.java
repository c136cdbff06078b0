// Stand-in for the Amazon APS IVA SDK (not served): the events sent together in one upload.
package com.amazon.aps.iva.metrics.types;

import java.util.ArrayList;
import java.util.List;

public class EventCollection {
    private final List<Event> events;

    public EventCollection(List<Event> events) {
        this.events = events == null ? new ArrayList<Event>() : new ArrayList<>(events);
    }

    public List<Event> getEvents() {
        return events;
    }
}
