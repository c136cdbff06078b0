// Stand-in for Firebase Crashlytics (not served): keeps the exceptions the app records in memory
// so a run or a test can read them back, and logs the rest; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recordedExceptions = new ArrayList<>();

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
        Log.i(TAG, String.valueOf(message));
    }

    public synchronized void setCustomKey(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    /** Stand-in only: the exceptions recorded so far, oldest first. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recordedExceptions);
    }

    /** Stand-in only: forgets everything recorded. */
    public synchronized void clear() {
        recordedExceptions.clear();
    }
}
