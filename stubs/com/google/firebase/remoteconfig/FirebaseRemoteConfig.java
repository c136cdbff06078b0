// Stand-in for Firebase Remote Config (not served): values come from the map a run sets
// (setServerValues for what the "server" holds); fetch copies the server values, activation makes
// them readable. Unknown keys answer the Firebase defaults: false, 0 and "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE_VALUES = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> serverValues = new HashMap<>();
    private final Map<String, Object> fetchedValues = new HashMap<>();
    private final Map<String, Object> activeValues = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches the server values; they become readable once activated. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetchedValues.clear();
        fetchedValues.putAll(serverValues);
        return Tasks.forResult(null);
    }

    /** Makes the fetched values readable; the task answers whether new values were activated. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !activeValues.equals(fetchedValues);
        activeValues.clear();
        activeValues.putAll(fetchedValues);
        return Tasks.forResult(changed);
    }

    public synchronized boolean getBoolean(String key) {
        Object value = lookup(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && TRUE_VALUES.matcher(value.toString().trim()).matches();
    }

    public synchronized long getLong(String key) {
        Object value = lookup(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }

    public synchronized String getString(String key) {
        Object value = lookup(key);
        return value == null ? "" : value.toString();
    }

    private Object lookup(String key) {
        return activeValues.get(key);
    }

    /** Stand-in only: the values the remote side holds, served by the next fetch. */
    public synchronized void setServerValues(Map<String, ?> values) {
        serverValues.clear();
        if (values != null) {
            serverValues.putAll(values);
        }
    }

    /** Stand-in only: forgets all values. */
    public synchronized void reset() {
        serverValues.clear();
        fetchedValues.clear();
        activeValues.clear();
        settings = null;
    }
}
