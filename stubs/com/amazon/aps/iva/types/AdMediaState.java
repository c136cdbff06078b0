// Stand-in for the Amazon APS IVA SDK (not served): the ad player's state (times in seconds)
// reported to an interactive creative.
package com.amazon.aps.iva.types;

public class AdMediaState {
    private final float currentTime;
    private final float duration;
    private final boolean ended;
    private final boolean muted;
    private final boolean paused;
    private final float volume;
    private final boolean fullscreen;

    private AdMediaState(Builder builder) {
        this.currentTime = builder.currentTime;
        this.duration = builder.duration;
        this.ended = builder.ended;
        this.muted = builder.muted;
        this.paused = builder.paused;
        this.volume = builder.volume;
        this.fullscreen = builder.fullscreen;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getDuration() {
        return duration;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public static class Builder {
        private float currentTime;
        private float duration;
        private boolean ended;
        private boolean muted;
        private boolean paused;
        private float volume;
        private boolean fullscreen;

        public Builder currentTime(float currentTime) {
            this.currentTime = currentTime;
            return this;
        }

        public Builder duration(float duration) {
            this.duration = duration;
            return this;
        }

        public Builder ended(boolean ended) {
            this.ended = ended;
            return this;
        }

        public Builder muted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder paused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public Builder volume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder fullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public AdMediaState build() {
            return new AdMediaState(this);
        }
    }
}
