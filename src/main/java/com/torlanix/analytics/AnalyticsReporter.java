package com.torlanix.analytics;

/**
 * Reports the modules' analytics to the app's tracker.
 */
public class AnalyticsReporter {
}
