/*
 * Reads an origin string and a coupon type string from a navigation Bundle by fully qualified
 * keys. Each getter returns null when its key is absent, and the Builder only holds an empty
 * Bundle.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class CouponOfflineUseArgumentProvider {
    public Bundle args;

    public CouponOfflineUseArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final String getFrom() {
        return args.getString("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.From");
    }

    public final String getCouponType() {
        return args.getString("com.torlanix.base.utils.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponType");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

    }
}
