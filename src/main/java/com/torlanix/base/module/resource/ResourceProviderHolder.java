/*
 * One shared holder per process; its public provider field is null until assigned, and readers
 * before that get null.
 */
package com.torlanix.base.module.resource;

/**
 * Holds the app's ResourceProvider.
 */
public final class ResourceProviderHolder {

    private static final ResourceProviderHolder INSTANCE = new ResourceProviderHolder();

    public ResourceProvider provider;

    private ResourceProviderHolder() {
    }

    public static ResourceProviderHolder getInstance() {
        return INSTANCE;
    }
}
