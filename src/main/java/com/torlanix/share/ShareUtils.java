package com.torlanix.share;

import com.torlanix.base.config.AppConfig;

/**
 * Links to the shop's web pages that the app shares.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** The web page of a shared item, e.g. https://host/Coupon/201. */
    public static String buildShareUrl(String type, int id) {
        return "https://" + AppConfig.getWebHost() + "/" + type + "/" + id;
    }
}
