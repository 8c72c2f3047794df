// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.config;

public final class NyConfig {

    private static final NyConfig INSTANCE = new NyConfig();

    public static NyConfig getInstance() {
        return INSTANCE;
    }

    public int getShopId() {
        return 35690;
    }
}
