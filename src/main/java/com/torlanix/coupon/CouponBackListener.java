package com.torlanix.coupon;

import android.content.DialogInterface;

// Leaves the coupon detail screen when the dialog is confirmed.
final class CouponBackListener implements DialogInterface.OnClickListener {
    final CouponDetailFragment CouponDetailFragment;

    CouponBackListener(CouponDetailFragment couponDetailFragment) {
        this.CouponDetailFragment = couponDetailFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // getActivity is null once the fragment is detached, so this must run while it is still
        // attached.
        this.CouponDetailFragment.getActivity().onBackPressed();
    }
}
