/*
 * Defines the screen callbacks a presenter drives, a paged loader, and the collect states for the
 * coupon product screen. The view covers loading, retry and error display, and showing coupons,
 * categories and sale pages.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.categorytree.v2.wrapper.IWrapper
import com.torlanix.data.model_bff.shop_category.SalePage
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException

interface CouponProductContract {
    interface CouponProductView {
        fun showDialog()
        fun dismissDialog()
        fun showContent()
        fun showNoNetwork()
        fun showProgress()
        fun hideProgress()
        fun hideLoading()
        fun showRetry()
        fun hideRetry()
        fun finishView()
        fun showToast(msg : String)

        fun showMessage(msg: String)
        fun onCollectSuccess(coupon: Coupon)
        fun updateCoupon(coupon: Coupon)
        fun showCollectError(exception: CollectCouponException)
        fun showCategories(result: List<IWrapper>)
        fun showCategory(wrapper: IWrapper)
        /**
         * hasMore tells the view whether a further page of sale pages can be requested.
         */
        fun showSalePages(result: List<SalePage>, hasMore: Boolean)
        fun showCoupon(coupon: Coupon)
        fun showEmpty()
        fun clearCoupons()
    }

    interface PagedLoader {
        /**
         * A call with no arguments loads page 0 for category 0 with 100 items and does not clear
         * coupons.
         */
        fun loadPage(page: Int = 0, categoryId: Int = 0, pageSize: Int = 100, clearCoupons: Boolean = false)
    }

    enum class CollectState {
        COLLECT,
        NON_COLLECT,
        NO_SHOW
    }
}
