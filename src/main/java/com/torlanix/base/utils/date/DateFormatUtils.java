package com.torlanix.base.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats times for display.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** The app's date pattern, e.g. 2026/12/31. */
    public static String getDefaultPattern() {
        return "yyyy/MM/dd";
    }

    public static String format(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** True when the time is still ahead, at most the given number of days from now. */
    public static boolean isWithinDays(long timeMillis, int days) {
        long left = timeMillis - System.currentTimeMillis();
        return left >= 0 && left <= days * 24L * 60 * 60 * 1000;
    }
}
