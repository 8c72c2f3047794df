/*
 * add and remove maintain a list of activities. trim repeatedly checks shouldTrim and, on each
 * pass, finishes and removes the entry at index 0.
 */
package com.torlanix.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first; past ActivityStackHelper's limit the oldest are
 * finished.
 */
public final class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static boolean shouldTrim() {
        int max = ActivityStackHelper.getMaxActivities();
        // With a limit of 3 and 5 open activities, trim finishes the two oldest. A limit of 0 or
        // less never trims.
        return max > 0 && activities.size() > max;
    }

    public static void trim() {
        while (shouldTrim()) {
            activities.remove(0).finish();
        }
    }
}
