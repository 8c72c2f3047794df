/*
 * Fills one ApiConfig, made when the Builder is made, through chained setters. Each setter writes
 * one field and returns this. build() hands back that same instance, not a copy.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

/**
 * Builds the ApiConfig of a shop.
 */
public class Builder {

    /**
     * A single config shared by every call; a setter called after build() still changes the config
     * that was returned.
     */
    private final ApiConfig config = new ApiConfig();

    /**
     * The shop id is the only value required; every other field keeps ApiConfig's default unless
     * set.
     */
    public Builder(int shopId) {
        config.shopId = shopId;
    }

    public Builder webApiServer(String host) {
        config.webApiServer = host;
        return this;
    }

    public Builder appDomainServer(String host) {
        config.appDomainServer = host;
        return this;
    }

    public Builder api2Server(String host) {
        config.api2Server = host;
        return this;
    }

    public Builder cdnServer(String host) {
        config.cdnServer = host;
        return this;
    }

    public Builder ecouponServer(String host) {
        config.ecouponServer = host;
        return this;
    }

    public Builder websiteDomain(String host) {
        config.websiteDomain = host;
        return this;
    }

    public Builder trackDomain(String host) {
        config.trackDomain = host;
        return this;
    }

    public Builder aesCipher(AesCipher cipher) {
        config.aesCipher = cipher;
        return this;
    }

    public Builder logger(DataLogger logger) {
        config.logger = logger;
        return this;
    }

    public Builder appVer(String version) {
        config.appVer = version;
        return this;
    }

    public Builder enableDataDroidLog(boolean enabled) {
        config.enableDataDroidLog = enabled;
        return this;
    }

    public Builder enableSSL(boolean enabled) {
        config.enableSSL = enabled;
        return this;
    }

    /**
     * Sets overrideHostNameVerify; the method name differs from the field's.
     */
    public Builder isOverrideHostNameVerify(boolean override) {
        config.overrideHostNameVerify = override;
        return this;
    }

    public Builder locationMemberModule(boolean enabled) {
        config.locationMemberModule = enabled;
        return this;
    }

    /**
     * Sets the debug field.
     */
    public Builder isDebug(boolean debug) {
        config.debug = debug;
        return this;
    }

    public Builder cmsServerHostName(String host) {
        config.cmsServerHostName = host;
        return this;
    }

    public Builder appCdnServer(String host) {
        config.appCdnServer = host;
        return this;
    }

    /**
     * Writes graphQlHost; the method spells it graphQL.
     */
    public Builder graphQLHostName(String host) {
        config.graphQlHost = host;
        return this;
    }

    /**
     * Returns the config itself, so two build() calls give the same object.
     */
    public ApiConfig build() {
        return config;
    }
}
