package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;

public interface CouponDetailComponent {

    void inject(CouponDetailFragment fragment);

    /**
     * The fragment sets all four values before build(). inject then fills the fragment's view and
     * presenter.
     */
    interface Builder2 {

        Builder2 couponId(int value);

        Builder2 slaveId(long value);

        Builder2 activity(Activity activity);

        Builder2 from(String from);

        CouponDetailComponent build();
    }
}
