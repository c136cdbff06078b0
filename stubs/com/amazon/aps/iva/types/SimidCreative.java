// Stand-in for the Amazon APS IVA SDK (not served): an interactive (SIMID) creative: the
// publisher's id for it and the creative data from the ad's trafficking parameters.
package com.amazon.aps.iva.types;

public class SimidCreative {
    private final String pubProvidedAdId;
    private final String simidCreativeData;

    private SimidCreative(Builder builder) {
        this.pubProvidedAdId = builder.pubProvidedAdId;
        this.simidCreativeData = builder.simidCreativeData;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPubProvidedAdId() {
        return pubProvidedAdId;
    }

    public static class Builder {
        private String pubProvidedAdId;
        private String simidCreativeData;

        public Builder pubProvidedAdId(String pubProvidedAdId) {
            this.pubProvidedAdId = pubProvidedAdId;
            return this;
        }

        public Builder simidCreativeData(String simidCreativeData) {
            this.simidCreativeData = simidCreativeData;
            return this;
        }

        public SimidCreative build() {
            return new SimidCreative(this);
        }
    }
}
