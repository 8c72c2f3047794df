/*
 * Holds, in one eagerly made instance reached through get(), a CouponManager and a source of fresh
 * coupon-detail builders. A builder collects the coupon id, slave id, activity and origin; its
 * component, when handed a fragment, makes a new CouponDetailView for that activity and a
 * presenter from CouponDetailPresenterFactory fed with suppliers of those values.
 */
package com.torlanix.module.coupon;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.detail.CouponDetailComponent;
import com.torlanix.module.coupon.ui.detail.CouponDetailModule;
import com.torlanix.module.coupon.ui.detail.CouponDetailPresenterFactory;
import com.torlanix.module.coupon.ui.detail.CouponDetailView;

/**
 * The coupon module's object graph, written by hand: one CouponManager, and a builder of the
 * e-coupon detail page's component.
 */
public final class CouponComponent {

    /**
     * The private constructor and this field make get() return one instance.
     */
    private static final CouponComponent INSTANCE = new CouponComponent();

    public final CouponManager couponManager = new CouponManager();

    public final DetailComponentBuilderProvider detailComponentBuilderProvider = new DetailComponentBuilderProvider();

    private CouponComponent() {
    }

    public static CouponComponent get() {
        return INSTANCE;
    }

    /** Gives a new builder of the detail component each time. */
    public final class DetailComponentBuilderProvider {

        /**
         * A new builder per call keeps one page's values out of another's.
         */
        public CouponDetailComponent.Builder builder() {
            return new DetailBuilder();
        }
    }

    /** Its component gives the fragment one CouponDetailView, also the presenter's view. */
    private final class DetailBuilder implements CouponDetailComponent.Builder {

        /**
         * Fields whose setters are not called stay 0 or null.
         */
        private int couponId;
        private long slaveId;
        private Activity activity;
        private String from;

        @Override
        public CouponDetailComponent.Builder couponId(int value) {
            couponId = value;
            return this;
        }

        @Override
        public CouponDetailComponent.Builder slaveId(long value) {
            slaveId = value;
            return this;
        }

        @Override
        public CouponDetailComponent.Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public CouponDetailComponent.Builder from(String from) {
            this.from = from;
            return this;
        }

        @Override
        public CouponDetailComponent build() {
            // The suppliers read this builder's fields when they are called, not when build runs.
            return fragment -> {
                CouponDetailView view = new CouponDetailView(activity);
                fragment.view = view;
                // couponManager is the outer instance's field, so every presenter gets the same
                // manager.
                fragment.presenter = new CouponDetailPresenterFactory(new CouponDetailModule(), () -> view,
                        () -> couponManager, () -> couponId, () -> slaveId, () -> from).get();
            };
        }
    }
}
