/*
 * Dependency graph for the coupon detail screen. Its builder takes the coupon id, slave id,
 * activity and source string, and inject fills in the fragment's fields.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

public interface CouponDetailComponent {

    void inject(CouponDetailFragment fragment);

    interface Builder {

        Builder couponId(int value);

        Builder slaveId(long value);

        Builder activity(Activity activity);

        Builder from(String from);

        CouponDetailComponent build();
    }
}
