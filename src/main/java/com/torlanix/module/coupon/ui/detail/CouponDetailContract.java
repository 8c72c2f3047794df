/*
 * Sets the contract between the coupon detail view and its presenter. The presenter loads or
 * exchanges a coupon and reports back to the view through loading, empty, content, error and
 * exchange-result calls.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.BaseView;

public interface CouponDetailContract {

    interface View extends BaseView<CouponDetailContract.Presenter> {
        void showLoading();

        void showEmptyState();

        void showCoupon(Coupon result);

        void showErrorMessage(String message);

        void showGenericError();

        void showExchangedCoupon(Coupon coupon);

        void showExchangeError(String message);

        void hideLoading();
    }

    /**
     * getMemberPoints returns the member's points from the last successful loadCoupon.
     */
    interface Presenter {
        void loadCoupon();

        void exchangeCoupon(Coupon coupon);

        Double getMemberPoints();
    }
}
