package com.torlanix.base.module.cms;

import com.torlanix.event.CmsEventListener;

/**
 * Holds the listener of the CMS module's events.
 */
public final class CmsEventHelper {

    private static final CmsEventHelper INSTANCE = new CmsEventHelper();

    public CmsEventListener listener;

    private CmsEventHelper() {
    }

    public static CmsEventHelper getInstance() {
        return INSTANCE;
    }
}
