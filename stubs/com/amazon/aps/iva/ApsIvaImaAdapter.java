// Stand-in for the Amazon APS IVA SDK (not served): shows no creative; it keeps in memory which
// SIMID creatives were started and which ones ended, until clear().
package com.amazon.aps.iva;

import android.content.Context;
import android.view.ViewGroup;

import com.amazon.aps.iva.types.AdMediaState;
import com.amazon.aps.iva.types.EnvironmentData;
import com.amazon.aps.iva.types.SimidCreative;
import com.amazon.aps.iva.util.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApsIvaImaAdapter {
    private static final String TAG = "ApsIva";

    private final Context context;
    private final ApsIvaListener listener;
    private final EnvironmentData environmentData;
    private final ViewGroup creativeContainer;
    private final Map<String, SimidCreative> creatives = new LinkedHashMap<>();
    private final List<String> endedCreatives = new ArrayList<>();

    private ApsIvaImaAdapter(Builder builder) {
        this.context = builder.context;
        // The listener is only stored, so no play or pause request ever reaches it, whereas the
        // SDK calls it when an interactive creative asks.
        this.listener = builder.listener;
        this.environmentData = builder.environmentData;
        this.creativeContainer = builder.creativeContainer;
    }

    public static Builder builder(Context context, ApsIvaListener listener, EnvironmentData environmentData,
                                  ViewGroup creativeContainer) {
        return new Builder(context, listener, environmentData, creativeContainer);
    }

    public synchronized void loadAndStartSimidCreative(SimidCreative creative) {
        creatives.put(creative.getPubProvidedAdId(), creative);
        LogUtils.d(TAG, "start creative %s", creative.getPubProvidedAdId());
    }

    public synchronized void updateAdMediaState(String pubProvidedAdId, AdMediaState state) {
        // The state is only logged here and is not passed on to any creative.
        LogUtils.d(TAG, "ad media state of %s", pubProvidedAdId);
    }

    public synchronized void adMediaPlayed(String pubProvidedAdId) {
        LogUtils.d(TAG, "ad media played %s", pubProvidedAdId);
    }

    public synchronized void adMediaPaused(String pubProvidedAdId) {
        LogUtils.d(TAG, "ad media paused %s", pubProvidedAdId);
    }

    public synchronized void adMediaEnded(String pubProvidedAdId) {
        if (creatives.containsKey(pubProvidedAdId) && !endedCreatives.contains(pubProvidedAdId)) {
            endedCreatives.add(pubProvidedAdId);
        }
        LogUtils.d(TAG, "ad media ended %s", pubProvidedAdId);
    }

    public synchronized void clear() {
        creatives.clear();
        endedCreatives.clear();
    }

    /** Stand-in only: the creatives started since the last clear, in order. */
    public synchronized List<SimidCreative> getCreatives() {
        return new ArrayList<>(creatives.values());
    }

    /** Stand-in only: the ids of the creatives whose ad media ended. */
    public synchronized List<String> getEndedCreatives() {
        return new ArrayList<>(endedCreatives);
    }

    public static class Builder {
        private final Context context;
        private final ApsIvaListener listener;
        private final EnvironmentData environmentData;
        private final ViewGroup creativeContainer;

        private Builder(Context context, ApsIvaListener listener, EnvironmentData environmentData,
                        ViewGroup creativeContainer) {
            this.context = context;
            this.listener = listener;
            this.environmentData = environmentData;
            this.creativeContainer = creativeContainer;
        }

        public ApsIvaImaAdapter build() {
            return new ApsIvaImaAdapter(this);
        }
    }
}
