/*
 * Carries, through the login screen, the name of a fragment to open next and that fragment's own
 * argument Bundle, nested inside the login screen's Bundle. The Builder writes both values under
 * fully qualified keys and chains its calls. The provider reads them back from the received
 * Bundle, and getRealArgument returns null when no nested Bundle was set.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class LoginPageArgumentProvider {
    public Bundle args;

    public LoginPageArgumentProvider(Bundle args) {
        this.args = args;
    }

    /** The fragment class to open once signed in; null when there is none. */
    public String getRealFragment() {
        return args.getString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealFragment");
    }

    public Bundle getRealArgument() {
        return args.getBundle("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealArgument");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setRealFragment(String realFragment) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealFragment", realFragment);
            return this;
        }

        public final Builder setRealArgument(Bundle realArgument) {
            bundle.putBundle("com.torlanix.base.utils.navigator.argument.provider.LoginPageArgumentProvider.RealArgument", realArgument);
            return this;
        }
    }
}
