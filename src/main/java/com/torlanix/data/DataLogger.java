package com.torlanix.data;

/**
 * The data layer's log level.
 */
public class DataLogger {

    public final int logLevel;

    public DataLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
