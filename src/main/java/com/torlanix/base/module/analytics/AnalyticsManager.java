package com.torlanix.base.module.analytics;

import com.torlanix.analytics.AnalyticsReporter;
import com.torlanix.analytics.AnalyticsTracker;

/**
 * Holds the reporter that the modules' analytics go through; screen views go to the app's tracker.
 */
public final class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public AnalyticsReporter reporter;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    // coupons

    public void trackScreen(String screenName) {
        AnalyticsTracker.trackScreen(screenName, null);
    }
}
