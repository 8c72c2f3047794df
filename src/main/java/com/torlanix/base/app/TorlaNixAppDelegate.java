package com.torlanix.base.app;

import com.torlanix.base.router.ConfigProvider;

/**
 * The app-wide holder's side: where links are resolved.
 */
public interface TorlaNixAppDelegate {

    ConfigProvider getConfigProvider();
}
