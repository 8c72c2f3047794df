/*
 * Carries a list type and an action bar title between screens in a Bundle. Each of the Builder's
 * chained setters writes one string under a fully qualified key and returns the same Builder. The
 * provider wraps the received Bundle and reads those keys back, getting null for any key that was
 * never set.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class InfoModuleListArgumentProvider {
    private Bundle args;

    public InfoModuleListArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final String getType() {
        return this.args.getString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.Type");
    }

    public final String getActionbarTitle() {
        return this.args.getString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.ActionbarTitle");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setType(String type) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.Type", type);
            return this;
        }

        public final Builder setActionbarTitle(String actionbarTitle) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.InfoModuleListArgumentProvider.ActionbarTitle", actionbarTitle);
            return this;
        }
    }

}
