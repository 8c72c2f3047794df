/*
 * Fetches everything the coupon-products page shows in one request chain: the coupon detail, the
 * member's status for it, the member's points when logged in, and the sale pages for a category.
 * CouponManager.createCoupon turns the first three into a Coupon, which is then zipped with the
 * products. Only when every call succeeds does the view get the coupon, the categories and either
 * the sale pages or the empty state.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.utils.LoginStatusUtils
import com.torlanix.categorytree.v2.wrapper.CategoryItemWrapper
import com.torlanix.data.model.ecoupon.CouponProducts
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponManager
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableSingleObserver
import java.util.Date

/**
 * Loads a coupon and the sale pages it is used on, by category, for the coupon-products page.
 */
class CouponProductPresenter(
    private val manager: CouponManager,
    private val compositeDisposableHelper: CompositeDisposableHelper,
    private val from: String,
    private val position: Int,
    private val couponId: Long
) : CouponProductContract.PagedLoader {

    var view: CouponProductContract.CouponProductView? = null
    var slaveId = 0L

    override fun loadPage(page: Int, categoryId: Int, pageSize: Int, clearCoupons: Boolean) {
        view?.showProgress()
        // Guests get an empty list instead of a points call, so held.firstOrNull() below passes
        // null for them.
        val points = if (LoginStatusUtils.isLoggedIn()) manager.getMemberPoints(AppConfig.getInstance().ShopId).map { listOf(it) } else Single.just(emptyList())
        val coupon = Single.zip(manager.getCouponDetail(couponId.toInt(), slaveId), manager.getCouponMemberStatus(couponId.toInt(), slaveId), points,
            Function3 { detail, list, held -> manager.createCoupon(detail, list, Date(), from, held.firstOrNull()) })
        compositeDisposableHelper.add(Single.zip(coupon, manager.getCouponProducts(couponId, categoryId),
            BiFunction<Coupon, CouponProducts, Pair<Coupon, CouponProducts>> { c, products -> Pair(c, products) })
            .subscribeWith(object : DisposableSingleObserver<Pair<Coupon, CouponProducts>>() {
                override fun onSuccess(result: Pair<Coupon, CouponProducts>) {
                    // A view that was cleared before the result arrives gets nothing.
                    val view = view ?: return
                    view.hideProgress()
                    view.showCoupon(result.first)
                    // Categories are sent only for category 0, so picking a category leaves the
                    // list already shown alone.
                    if (categoryId == 0) {
                        view.showCategories(result.second.Categories.map { CategoryItemWrapper(it) })
                    }
                    if (result.second.SalePages.isEmpty()) view.showEmpty() else view.showSalePages(result.second.SalePages, false)
                }

                override fun onError(e: Throwable) {
                    view?.hideProgress()
                    // A failure in any of the zipped calls ends here; a null message is shown as
                    // an empty string.
                    view?.showMessage(e.message ?: "")
                }
            }))
    }
}
