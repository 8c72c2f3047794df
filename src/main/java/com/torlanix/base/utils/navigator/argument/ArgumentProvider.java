/*
 * Keeps the e-coupon detail arguments in a Bundle. Builder writes the coupon id, slave id and
 * origin under keys that share one prefix, and the provider wraps a received Bundle to read the
 * origin back.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

/**
 * Arguments of the e-coupon detail screen; missing extras read as 0 and null.
 */
public final class ArgumentProvider {

    /**
     * Every key is this prefix plus a field name, so writers and readers agree only if both go
     * through this class.
     */
    private static final String PREFIX = "com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.";

    public Bundle bundle;

    public ArgumentProvider(Bundle bundle) {
        // A null bundle is replaced by an empty one, so getFrom then returns null instead of
        // throwing.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getFrom() {
        return bundle.getString(PREFIX + "From");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public Builder setCouponId(int couponId) {
            bundle.putInt(PREFIX + "CouponId", couponId);
            return this;
        }

        public Builder setSlaveId(long slaveId) {
            bundle.putLong(PREFIX + "SlaveId", slaveId);
            return this;
        }

        public Builder setFrom(String from) {
            bundle.putString(PREFIX + "From", from);
            return this;
        }
    }
}
