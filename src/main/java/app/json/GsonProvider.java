package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gives the event sinks their Gson: GsonProvider.builder().build().
 */
public final class GsonProvider {

    private GsonProvider() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final GsonBuilder gsonBuilder = new GsonBuilder();

        /**
         * Returns a Gson with Gson's defaults: fields by their Java names, nulls left out.
         */
        public Gson build() {
            return gsonBuilder.create();
        }
    }
}
