/*
 * One shared, eagerly created collector that appends request log text to a single in-memory
 * buffer.
 */
package com.torlanix.retrofit;

/**
 * Collects the HTTP log of the app's requests.
 */
public final class NetworkLogCollector {

    private static final NetworkLogCollector INSTANCE = new NetworkLogCollector();

    private final StringBuilder log = new StringBuilder();

    private NetworkLogCollector() {
    }

    public static NetworkLogCollector getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized, so appends from different threads are written one whole piece at a time.
     */
    public synchronized void append(String text) {
        log.append(text);
    }
}
