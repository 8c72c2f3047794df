package com.torlanix.base.config;

/**
 * The shop's identity, under the config holder's older name.
 */
public final class NyConfig {

    private static final NyConfig INSTANCE = new NyConfig();

    private NyConfig() {
    }

    public static NyConfig getInstance() {
        return INSTANCE;
    }

    public int getShopId() {
        return AppConfig.getInstance().getShopId();
    }
}
