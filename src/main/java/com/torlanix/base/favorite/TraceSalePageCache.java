/*
 * Keeps the ids in a LinkedHashSet behind static methods that all lock the class, so adds from
 * several threads do not clash. A duplicate id is stored once, in first-added order.
 * FavoriteTraceHelper.addTrace adds to it.
 */
package com.torlanix.base.favorite;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the member's favourite (traced) sale pages, kept in memory.
 */
public final class TraceSalePageCache {

    public static final TraceSalePageCache INSTANCE = new TraceSalePageCache();

    private static final Set<Integer> IDS = new LinkedHashSet<>();

    private TraceSalePageCache() {
    }

    public static synchronized void add(int salePageId) {
        IDS.add(salePageId);
    }

    public static synchronized boolean contains(int salePageId) {
        return IDS.contains(salePageId);
    }

    public static synchronized void clear() {
        IDS.clear();
    }
}
