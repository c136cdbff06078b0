// Stand-in for the Amazon Fire TV ads SDK (not served): the ad break (slot id and its JSON).
package com.amazon.device.ads.aftv;

public class AdBreakPattern {
    private final String id;
    private final String jsonString;

    private AdBreakPattern(String id, String jsonString) {
        this.id = id;
        this.jsonString = jsonString;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public static class Builder {
        private String id;
        private String jsonString;

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withJsonString(String jsonString) {
            this.jsonString = jsonString;
            return this;
        }

        public AdBreakPattern build() {
            return new AdBreakPattern(id, jsonString);
        }
    }
}
