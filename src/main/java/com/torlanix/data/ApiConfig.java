/*
 * Holds one shop's server hosts and switches, filled by Builder. Fields left unset keep their
 * defaults: empty strings, null objects, zero and false, except enableSSL.
 */
package com.torlanix.data;

import com.torlanix.data.aes.AesCipher;

/**
 * The shop's server settings, made by Builder.
 */
public class ApiConfig {

    /**
     * Set only by Builder's constructor.
     */
    public int shopId;
    public String webApiServer = "";
    public String appDomainServer = "";
    public String api2Server = "";
    public String cdnServer = "";
    public String ecouponServer = "";
    public String websiteDomain = "";
    public String trackDomain = "";
    public AesCipher aesCipher;
    public DataLogger logger;
    public String appVer = "";
    public boolean enableDataDroidLog;
    /**
     * On unless Builder.enableSSL(false) is called.
     */
    public boolean enableSSL = true;
    public boolean overrideHostNameVerify;
    public boolean locationMemberModule;
    public boolean debug;
    public String cmsServerHostName = "";
    public String appCdnServer = "";
    public String graphQlHost = "";
}
