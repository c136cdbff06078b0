// Stand-in for the Firebase Realtime Database (not served): a path into FirebaseDatabase's
// in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** A child path; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        List<String> parts = new ArrayList<>(Arrays.asList(path));
        // Only empty segments are dropped here; Firebase's child() instead throws
        // DatabaseException for a path containing '.', '#', '$', '[' or ']'.
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return new DatabaseReference(database, parts.toArray(new String[0]));
    }

    /** The last path segment, or null for the root. */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Stores value at this path (a null value removes the node). */
    @SuppressWarnings("unchecked")
    public Task<Void> setValue(Object value) {
        synchronized (database.root) {
            if (path.length == 0) {
                database.root.clear();
                if (value instanceof Map) {
                    database.root.putAll(copy((Map<String, Object>) value));
                }
                return Tasks.forResult(null);
            }
            Map<String, Object> node = database.root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    if (value == null) {
                        return Tasks.forResult(null);
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            String key = path[path.length - 1];
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value instanceof Map ? copy((Map<String, Object>) value) : value);
            }
        }
        // The task is already complete and non-Map objects are stored as given, while Firebase
        // completes the task once the server has the write and first converts custom objects to
        // maps.
        return Tasks.forResult(null);
    }

    /** Stand-in only: the value stored at this path (a copy of the subtree), or null. */
    @SuppressWarnings("unchecked")
    public Object getValue() {
        synchronized (database.root) {
            Object node = database.root;
            for (String part : path) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<String, Object>) node).get(part);
            }
            return node instanceof Map ? copy((Map<String, Object>) node) : node;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            result.put(String.valueOf(entry.getKey()), value instanceof Map ? copy((Map<String, Object>) value) : value);
        }
        return result;
    }
}
