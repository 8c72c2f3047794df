/*
 * Decides from member display settings whether the exchange entry should be shown. Its inner
 * observer receives the settings from a single-value Rx stream and calls showEntry or hideEntry on
 * the view.
 */
package com.torlanix.module.coupon.ui.list.exchange

import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData
import com.torlanix.module.coupon.service.CouponManager
import io.reactivex.observers.DisposableSingleObserver

class CouponListPresenter(val couponManager: CouponManager, private val view: CouponListContract.View, val compositeDisposableHelper: CompositeDisposableHelper) : CouponListContract.Presenter {

    /**
     * Shows the exchange entry only when the member settings allow point exchange.
     */
    inner class VipMemberDisplaySettingsObserver : DisposableSingleObserver<VIPMemberDisplaySettingsData>() {
        override fun onSuccess(vipMemberDisplaySettings: VIPMemberDisplaySettingsData) {
            if (vipMemberDisplaySettings.IsShowPointExchangeECoupon) {
                view.showEntry()
            } else {
                view.hideEntry()
            }
        }

        /**
         * A failed settings request hides the entry rather than leaving it visible.
         */
        override fun onError(e: Throwable) {
            view.hideEntry()
        }
    }
}
