/*
 * Reads and writes a coupon-list destination string in a navigation Bundle. The Builder stores the
 * string under the same fully qualified key the getter reads, so both sides must keep that key in
 * step. getString returns null when the key is absent.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class CouponListArgumentProvider {
    private Bundle args;

    public CouponListArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final String getDestination() {
        return this.args.getString("com.torlanix.base.utils.navigator.argument.provider.CouponListArgumentProvider.Destination");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setDestination(String destination) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.CouponListArgumentProvider.Destination", destination);
            return this;
        }
    }

}
