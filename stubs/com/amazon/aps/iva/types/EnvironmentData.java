// Stand-in for the Amazon APS IVA SDK (not served): the player environment handed to an
// interactive (SIMID) creative. The flags follow the SIMID environment data: fullscreen,
// fullscreenAllowed and variableDurationAllowed.
package com.amazon.aps.iva.types;

public class EnvironmentData {
    private final Dimensions videoDimensions;
    private final Dimensions creativeDimensions;
    private final boolean fullscreen;
    private final boolean fullscreenAllowed;
    private final boolean variableDurationAllowed;
    private final String appId;
    private final String publisherId;

    private EnvironmentData(Builder builder) {
        this.videoDimensions = builder.videoDimensions;
        this.creativeDimensions = builder.creativeDimensions;
        this.fullscreen = builder.fullscreen;
        this.fullscreenAllowed = builder.fullscreenAllowed;
        this.variableDurationAllowed = builder.variableDurationAllowed;
        this.appId = builder.appId;
        this.publisherId = builder.publisherId;
    }

    public static Builder builder(Dimensions videoDimensions, Dimensions creativeDimensions, boolean fullscreen,
                                  boolean fullscreenAllowed, boolean variableDurationAllowed, String appId,
                                  String publisherId) {
        return new Builder(videoDimensions, creativeDimensions, fullscreen, fullscreenAllowed,
                variableDurationAllowed, appId, publisherId);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public static class Builder {
        private final Dimensions videoDimensions;
        private final Dimensions creativeDimensions;
        private final boolean fullscreen;
        private final boolean fullscreenAllowed;
        private final boolean variableDurationAllowed;
        private final String appId;
        private final String publisherId;

        private Builder(Dimensions videoDimensions, Dimensions creativeDimensions, boolean fullscreen,
                        boolean fullscreenAllowed, boolean variableDurationAllowed, String appId,
                        String publisherId) {
            this.videoDimensions = videoDimensions;
            this.creativeDimensions = creativeDimensions;
            this.fullscreen = fullscreen;
            this.fullscreenAllowed = fullscreenAllowed;
            this.variableDurationAllowed = variableDurationAllowed;
            this.appId = appId;
            this.publisherId = publisherId;
        }

        public EnvironmentData build() {
            return new EnvironmentData(this);
        }
    }
}
