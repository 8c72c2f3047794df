package com.torlanix.analytics;

/**
 * The clock analytics events are stamped with.
 */
public class TimeProvider {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
