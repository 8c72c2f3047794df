package com.torlanix.data.model.gson;

/**
 * A time from the shop's API: epoch millis and the shop's UTC offset (e.g. "+8").
 */
public class TorlanixDate {

    private long timeLong;
    private String timezone;

    public long getTimeLong() {
        return timeLong;
    }

    public String getTimezone() {
        return timezone;
    }
}
