package com.torlanix.base.utils.date;

/**
 * Date rules of the coupon cards.
 */
public final class DateFormatUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateFormatUtils() {
    }

    /** True when the time is still ahead, at most the given number of days from now. */
    public static boolean isWithinDays(long timeMillis, int days) {
        long left = timeMillis - System.currentTimeMillis();
        return left >= 0 && left <= days * DAY_MILLIS;
    }
}
