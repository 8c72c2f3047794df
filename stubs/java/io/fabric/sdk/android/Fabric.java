// Stand-in for the Fabric SDK (io.fabric.sdk.android), written for this project from its callers;
// not the library's code. The real library is not served by any registry this build can reach.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the context and kits of the last {@link #with} call, so a kit can find the one that was
 * started and a test can read what was given.
 */
public class Fabric {

    private static volatile Fabric current;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = Collections.unmodifiableList(kits);
    }

    /**
     * Starts the given kits. A later call replaces the kits of an earlier one.
     *
     * @throws IllegalArgumentException if context is null
     */
    public static Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        List<Kit> kept = new ArrayList<>();
        if (kits != null) {
            for (Kit kit : kits) {
                if (kit != null) {
                    kept.add(kit);
                }
            }
        }
        Fabric fabric = new Fabric(context, kept);
        current = fabric;
        return fabric;
    }

    /**
     * The first started kit of the given type, or null when none was started.
     */
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = current;
        if (fabric == null) {
            return null;
        }
        for (Kit kit : fabric.kits) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }

    /** The context given to {@link #with}. */
    public Context getContext() {
        return context;
    }

    /** The non-null kits given to {@link #with}, in order. */
    public List<Kit> getKits() {
        return kits;
    }

    /** Test aid: forgets the last {@link #with} call. */
    public static void reset() {
        current = null;
    }
}
