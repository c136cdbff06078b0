// Stand-in for the Amazon APS IVA SDK (not served): one metrics event (a name, a time and
// attributes), serialised to JSON by the app's event sinks.
package com.amazon.aps.iva.metrics.types;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String name;
    private final long timestamp;
    private final Map<String, String> attributes;

    public Event(String name, long timestamp, Map<String, String> attributes) {
        this.name = name;
        this.timestamp = timestamp;
        this.attributes = attributes == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(attributes);
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }
}
