package com.torlanix.base.activity;

/**
 * How many activities the app keeps open at most; 0 means no limit.
 */
public final class ActivityStackHelper {

    private static int maxActivities;

    private ActivityStackHelper() {
    }

    public static void init(int max) {
        maxActivities = max;
    }

    public static int getMaxActivities() {
        return maxActivities;
    }
}
