package com.torlanix.base.utils.countdown;

/**
 * Takes the ticks of a CountdownManager.
 */
public interface CountdownListener {

    /** Called each second with the current time in milliseconds. */
    void updateCountdown(long currentTimeMillis);
}
