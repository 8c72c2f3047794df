/*
 * Keeps two TorlanixDate values and formats them on each call in the same yyyy/MM/dd pattern,
 * joined by " ~ ".
 */
package com.torlanix.base.utils.date;

import com.torlanix.data.model.gson.TorlanixDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a period as "yyyy/MM/dd ~ yyyy/MM/dd".
 */
public final class DateRangeFormatter {

    private final TorlanixDate start;
    private final TorlanixDate end;

    private DateRangeFormatter(TorlanixDate start, TorlanixDate end) {
        this.start = start;
        this.end = end;
    }

    public static DateRangeFormatter of(TorlanixDate start, TorlanixDate end) {
        return new DateRangeFormatter(start, end);
    }

    public CharSequence format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        // No zone is set, so both ends use the default time zone; a null start or end throws
        // NullPointerException here.
        return format.format(new Date(start.getTimeLong())) + " ~ " + format.format(new Date(end.getTimeLong()));
    }
}
