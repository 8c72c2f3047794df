package com.torlanix.base.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Wrapper class for logging crash.
 */
public final class CrashLogUtils {

    /**
     * Record WebView's url.
     *
     * @param packageName package name should be filled here.
     * @param url Url of current loading web view page
     */
    public static void logWebViewUrl(String url, String packageName) {
        Crashlytics.log("WebView Log , Packagename:" + packageName + ",Url:" + url);
    }

    /**
     * Log exception message. (Use Crashlytics.logException for exception object)
     */
    public static void logExceptionMessage(String e) {
        // Wraps the text in a new Exception, so the recorded stack trace points here rather than
        // at the real failure.
        Crashlytics.logException(new Exception(e));
    }

    /**
     * Log screen name for each page visited.
     *
     * @param prefix Page prefix, such as "SignIn", "ShopSummary", etc. Should not be null.
     * @param suffix Page suffix, such as catalog name, product name, etc. Leave it null if N/A.
     */
    public static void logScreenName(String prefix, String suffix) {

        // Example: "ShopSummary" with "Shoes" logs "ShopSummary_Shoes". The separator is added
        // only when a suffix is given.
        if (suffix == null) {
            // No suffix: log the prefix alone.
            Crashlytics.log(Log.INFO, "screen_name", prefix);
        } else {
            Crashlytics.log(Log.INFO, "screen_name", prefix + "_" + suffix);
        }
    }

    /**
     * Log item added to cart.
     *
     * @param salePageId Id of sale page
     * @param quantity   Quantity added
     */
    public static void logAddToCart(int salePageId, String quantity) {
        // Example: salePageId 123 with quantity "2" logs "123_2".
        Crashlytics.log(Log.INFO, "add_to_cart", salePageId + "_" + quantity);
    }

    /**
     * Log an special event
     *
     * @param suffix1 First suffix.
     * @param suffix2 Second suffix.
     * @param suffix3 Third suffix.
     */
    public static void logEvent(String suffix1, String suffix2, String suffix3) {
        // A null part is concatenated as the text "null", so every event keeps three fields.
        Crashlytics.log(Log.INFO, "event", suffix1 + "_" + suffix2 + "_" + suffix3);
    }

    /**
     * Log an special event
     *
     * @param suffix1 First suffix.
     * @param suffix2 Second suffix.
     */
    public static void logTwoPartEvent(String suffix1, String suffix2) {
        Crashlytics.log(Log.INFO, "event", suffix1 + "_" + suffix2);
    }

    /**
     * Log for CmsConfig error
     *
     * @param error CmsConfig error message
     */
    public static void logCmsConfigError(String error) {
        Crashlytics.logException(new Exception("CmsConfig error, Exception: " + error));
    }

    /**
     * Log for use default color log
     */
    public static void logDefaultColorFallback() {
        Crashlytics.logException(new Exception("Use CMS Default Color!"));
    }

    /**
     * Log google plays services is too old for log.
     */
    public static void logPlayServicesTooOld() {
        Crashlytics.logException(new Exception("google play service too old"));
    }

    /**
     * Log a wrong version input for force logout.
     */
    public static void logForceLogoutVersionError(String versionName) {
        // The version text is quoted, so empty or space-padded input can be seen in the log.
        Crashlytics.logException(new Exception("[ForceLogoutHelper.breakdown()] " +
                "wrong input version with \"" + versionName + "\""));
    }

    public static void logDynamicLinkFailure(Exception e) {
        // The original exception is kept as the cause, so its stack trace is reported too.
        Crashlytics.logException(new Exception("Create Firebase Dynamic Link Failed!", e));
    }

}
