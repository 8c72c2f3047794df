/*
 * Hosts the coupon detail screen and builds it from three arguments: coupon id, slave id and
 * source string. onCreateView reads them, picks the title, builds the dependency graph that
 * injects the view and presenter, and connects the two. onResume reloads the coupon and logs a
 * screen event each time the fragment returns to the foreground. onDestroyView disposes the
 * presenter's pending requests before the view goes away.
 */
package com.torlanix.module.coupon.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.module.coupon.CouponComponent;
import com.torlanix.module.coupon.R;

/**
 * Detail page for {@link Coupon}.
 */
public final class CouponDetailFragment extends BaseFragment {

    public CouponDetailView view;
    public CouponDetailPresenter presenter;

    private int couponId;
    private long slaveId;

    /**
     * Stores the arguments in a Bundle so the framework can restore them when it recreates the
     * fragment; onCreateView reads them back under the same keys.
     */
    public static CouponDetailFragment newInstance(int id, long slaveId, String from) {
        final CouponDetailFragment fragment = new CouponDetailFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("coupon_id", id);
        bundle.putLong("slave_id", slaveId);
        bundle.putString("from", from);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {

        this.couponId = getArguments().getInt("coupon_id");
        this.slaveId = getArguments().getLong("slave_id");
        final String from = getArguments().getString("from");

        // Only the two gift-coupon sources get the gift title; any other source, null included,
        // gets the standard title.
        if ("arg_from_point_exchange_gift_coupon".equals(from)
                || "arg_from_my_gift_coupon".equals(from)) {
            setTitle(R.string.gift_coupon_detail_page_title);
        } else {
            setTitle(R.string.title_coupon_detail);
        }

        // Injection fills the public view and presenter fields, so they are null until this call,
        // and the two lines below depend on it.
        CouponComponent.get().detailComponentBuilderProvider.builder()
                .activity(getActivity())
                .couponId(this.couponId)
                .slaveId(this.slaveId)
                .from(from)
                .build()
                .inject(this);

        view.setPresenter(presenter);
        view.tracker.sendScreenView(view.getContext().getString(R.string.ga_ecoupon_detail));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the data is fetched again each time the
        // user comes back.
        view.presenter.loadCoupon();
        AnalyticsTracker.trackScreen(getString(R.string.fa_e_coupon_detail), String.valueOf(couponId), String.valueOf(couponId));
    }

    @Override
    public final void onDestroyView() {
        // Disposed before the view is torn down, so pending callbacks cannot reach a view that is
        // gone.
        presenter.dispose();
        super.onDestroyView();
    }
}
