// Stand-in for the Google IMA SDK (not served): plays one ad as a timeline of events posted on
// the main looper, STEP_MS apart. init() reports LOADED; start() reports CONTENT_PAUSE_REQUESTED,
// STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, CONTENT_RESUME_REQUESTED and
// ALL_ADS_COMPLETED. pause() holds the timeline (PAUSED), resume() goes on from there (RESUMED),
// destroy() drops whatever is still pending.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    /** Delay between two events of the timeline, in ms. */
    public static final long STEP_MS = 100;

    private static final AdEvent.AdEventType[] TIMELINE = {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
            AdEvent.AdEventType.STARTED,
            AdEvent.AdEventType.FIRST_QUARTILE,
            AdEvent.AdEventType.MIDPOINT,
            AdEvent.AdEventType.THIRD_QUARTILE,
            AdEvent.AdEventType.COMPLETED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
            AdEvent.AdEventType.ALL_ADS_COMPLETED,
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Ad ad;
    private final List<AdEvent.AdEventListener> adEventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> adErrorListeners = new ArrayList<>();
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };
    private int next = 0;
    private boolean initialized = false;
    private boolean started = false;
    private boolean paused = false;
    private boolean destroyed = false;

    AdsManager(Ad ad) {
        this.ad = ad;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        adEventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public void init(AdsRenderingSettings settings) {
        if (destroyed || initialized) {
            return;
        }
        initialized = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatch(AdEvent.AdEventType.LOADED);
            }
        }, STEP_MS);
    }

    public void start() {
        if (destroyed || started) {
            return;
        }
        started = true;
        scheduleNext();
    }

    public void pause() {
        if (destroyed || !started || paused || next >= TIMELINE.length) {
            return;
        }
        paused = true;
        handler.removeCallbacks(step);
        post(AdEvent.AdEventType.PAUSED);
    }

    public void resume() {
        if (destroyed || !paused) {
            return;
        }
        paused = false;
        post(AdEvent.AdEventType.RESUMED);
        scheduleNext();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        adEventListeners.clear();
        adErrorListeners.clear();
    }

    private void scheduleNext() {
        handler.removeCallbacks(step);
        if (!destroyed && !paused && next < TIMELINE.length) {
            handler.postDelayed(step, STEP_MS);
        }
    }

    private void step() {
        if (destroyed || paused || next >= TIMELINE.length) {
            return;
        }
        AdEvent.AdEventType type = TIMELINE[next++];
        dispatch(type);
        scheduleNext();
    }

    private void post(final AdEvent.AdEventType type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(type);
            }
        });
    }

    private void dispatch(AdEvent.AdEventType type) {
        if (destroyed) {
            return;
        }
        // Events about the whole break carry no ad.
        boolean breakEvent = type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED
                || type == AdEvent.AdEventType.ALL_ADS_COMPLETED;
        AdEvent event = new AdEvent(type, breakEvent ? null : ad);
        // A copy, since a listener may destroy this manager while it is being told.
        for (AdEvent.AdEventListener listener : new ArrayList<>(adEventListeners)) {
            if (destroyed) {
                return;
            }
            listener.onAdEvent(event);
        }
    }
}
