/*
 * Writes each event to the info log as JSON built by a Gson instance from GsonProvider, and
 * reports every send as successful.
 */
package app.events;

import com.amazon.aps.iva.metrics.types.Event;
import com.amazon.aps.iva.util.LogUtils;
import com.google.gson.Gson;

import app.json.GsonProvider;

public class LogEventSink implements EventSink {
    public final Gson gson = GsonProvider.builder().build();

    @Override
    public boolean send(Event event) {
        LogUtils.i("b", gson.toJson(event));
        return true;
    }

    /**
     * Send writes immediately and buffers nothing, so flush has nothing to do.
     */
    @Override
    public void flush() {
    }
}
