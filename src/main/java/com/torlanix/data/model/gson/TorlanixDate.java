package com.torlanix.data.model.gson;

/**
 * A time as the shop's APIs send it: milliseconds since the epoch and the shop's time zone
 * offset (e.g. "+8").
 */
public class TorlanixDate {

    public long timeLong;
    public String timezone;

    public TorlanixDate() {
    }

    public TorlanixDate(long timeLong) {
        this.timeLong = timeLong;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public String getTimezone() {
        return timezone;
    }
}
