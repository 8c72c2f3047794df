package com.torlanix.base.app;

/**
 * Reloads the session cookie that requests carry.
 */
public interface SessionRefresher {

    void refresh();
}
