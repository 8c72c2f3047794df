// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.config;

public class NyConfig {

    public static NyConfig getInstance() {
        return new NyConfig();
    }
}
