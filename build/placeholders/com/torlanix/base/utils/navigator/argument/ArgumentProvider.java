// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public class ArgumentProvider {

    public final Bundle bundle;

    public ArgumentProvider(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.From");
    }
}
