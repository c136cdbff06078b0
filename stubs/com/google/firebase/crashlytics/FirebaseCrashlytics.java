// Stand-in for Firebase Crashlytics (not served): keeps what the app reports in memory so a run
// or a test can read it back; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null");
            return;
        }
        recordedExceptions.add(throwable);
        Log.w(TAG, "recorded exception", throwable);
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.i(TAG, String.valueOf(message));
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /** Stand-in only: the exceptions recorded so far, oldest first. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recordedExceptions);
    }

    /** Stand-in only: the messages given to log, oldest first. */
    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    /** Stand-in only: the custom keys set so far. */
    public synchronized Map<String, String> getCustomKeys() {
        return new LinkedHashMap<>(customKeys);
    }

    /** Stand-in only: forgets everything recorded. */
    public synchronized void clear() {
        recordedExceptions.clear();
        logs.clear();
        customKeys.clear();
    }
}
