// Stand-in for the Crashlytics library (com.crashlytics.android, Fabric), written for this project
// from its callers; not the library's code. The real library is not served by any registry this
// build can reach.
package com.crashlytics.android.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the custom keys attached to crash reports. Values are kept as text, in the order the keys
 * were first set.
 */
public class CrashlyticsCore {

    private final Map<String, String> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    public void setInt(String key, int value) {
        putKey(key, Integer.toString(value));
    }

    /** A null value is kept as null; a null key is ignored. */
    public void setString(String key, String value) {
        putKey(key, value);
    }

    /** The keys set so far, as a read-only copy. */
    public Map<String, String> getKeys() {
        synchronized (keys) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(keys));
        }
    }

    private void putKey(String key, String value) {
        // A crash reporter must not crash the app, so a missing key is dropped.
        if (key == null) {
            return;
        }
        keys.put(key, value);
    }
}
