/*
 * Builds the coupon product presenter and adapter by passing every argument straight to their
 * constructors. @JvmStatic lets Java callers invoke both methods on the class directly, without
 * going through INSTANCE.
 */
package com.torlanix.module.coupon.ui.product.di

import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.module.coupon.service.CouponManager
import com.torlanix.module.coupon.ui.product.CouponProductAdapter
import com.torlanix.module.coupon.ui.product.CouponProductPresenter

object ProductFactory {

    @JvmStatic
    fun createPresenter(
        manager: CouponManager,
        compositeDisposableHelper: CompositeDisposableHelper,
        from: String,
        position: Int,
        couponId: Long
    ): CouponProductPresenter {
        // The argument order must follow the presenter constructor: manager, helper, from,
        // position, couponId.
        return CouponProductPresenter(manager, compositeDisposableHelper, from, position, couponId)
    }

    @JvmStatic
    fun createAdapter(from: String, viewTypeForFA: String): CouponProductAdapter {
        // Both parameters are Strings, so swapping from and viewTypeForFA here would still
        // compile.
        return CouponProductAdapter(from, viewTypeForFA)
    }
}
