package com.torlanix.base.app;

/**
 * BUILD PLACEHOLDER, not app code: stands for the link resolver's type until DeepLinkResolver
 * (pending) comes in with its own com.torlanix.base.router.ConfigProvider; delete it then.
 */
public interface ConfigProvider {
}
