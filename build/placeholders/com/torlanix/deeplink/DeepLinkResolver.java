package com.torlanix.deeplink;

import com.torlanix.base.app.ConfigProvider;

/**
 * BUILD PLACEHOLDER, not app code: the real DeepLinkResolver (src/main/java) is still on
 * pending-sources.txt, and TorlaNixApplication names this class. The build compiles this file only
 * while the real one is pending; delete it when the real one comes in.
 */
public class DeepLinkResolver implements ConfigProvider {
}
