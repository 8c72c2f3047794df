// BUILD PLACEHOLDER (owned by coupons): replaced when the real class lands; not app code.
package com.torlanix.coupon;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class CouponDetailFragment extends Fragment {

    public static Fragment newInstance(int couponId) {
        Fragment fragment = new CouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", couponId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
