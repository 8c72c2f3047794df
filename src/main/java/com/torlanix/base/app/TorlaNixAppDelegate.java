package com.torlanix.base.app;

/**
 * The app-wide holder's side: where links are resolved.
 */
public interface TorlaNixAppDelegate {

    ConfigProvider getConfigProvider();
}
