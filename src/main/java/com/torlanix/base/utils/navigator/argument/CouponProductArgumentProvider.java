/*
 * Reads a coupon id, a slave id and an origin string from a navigation Bundle by fully qualified
 * keys. The getters pass no defaults, so a missing numeric key reads as 0 and a missing string
 * reads as null. The Builder starts with an empty Bundle.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class CouponProductArgumentProvider {
    private Bundle args;

    public CouponProductArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final int getCouponId() {
        return this.args.getInt("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.CouponId");
    }

    public final long getSlaveId() {
        return this.args.getLong("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.SlaveId");
    }

    public final String getFrom() {
        return this.args.getString("com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.From");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

    }
}
