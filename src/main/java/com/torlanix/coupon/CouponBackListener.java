package com.torlanix.coupon;

import android.content.DialogInterface;

// Leaves the coupon detail screen when the dialog is confirmed.
final class CouponBackListener implements DialogInterface.OnClickListener {
    final CouponDetailFragment fragment;

    CouponBackListener(CouponDetailFragment couponDetailFragment) {
        this.fragment = couponDetailFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // getActivity is null once the fragment is detached, so this must run while it is still
        // attached.
        this.fragment.getActivity().onBackPressed();
    }
}
