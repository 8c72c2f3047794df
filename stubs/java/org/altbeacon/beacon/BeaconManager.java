// Stand-in for the Android Beacon Library (org.altbeacon.beacon), written for this project from
// its callers; not the library's code. This project only asks for the manager; no scanning is done.
package org.altbeacon.beacon;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Beacon manager, one per application context.
 */
public class BeaconManager {

    private static final Map<Context, BeaconManager> INSTANCES = new WeakHashMap<>();

    private BeaconManager() {
    }

    /**
     * The manager of the context's application, made on first use.
     *
     * @throws IllegalArgumentException if context is null
     */
    public static BeaconManager getInstanceForApplication(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            BeaconManager manager = INSTANCES.get(appContext);
            if (manager == null) {
                manager = new BeaconManager();
                INSTANCES.put(appContext, manager);
            }
            return manager;
        }
    }
}
