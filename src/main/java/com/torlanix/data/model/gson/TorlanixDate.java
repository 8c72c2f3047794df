package com.torlanix.data.model.gson;

/**
 * A date as the shop's API sends it: milliseconds since the epoch and a time zone.
 */
public class TorlanixDate {

    public long TimeLong;
    public String Timezone;

    public long getTimeLong() { return TimeLong; }

    public String getTimezone() { return Timezone; }
}
