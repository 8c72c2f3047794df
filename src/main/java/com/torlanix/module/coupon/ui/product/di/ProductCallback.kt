/*
 * Declares the callback invoked when a product list item is selected. Its nested builder collects
 * a position, coupon id, disposable helper, origin string and view type string before build
 * creates the callback.
 */
package com.torlanix.module.coupon.ui.product.di

import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.module.coupon.ui.product.ProductListItem

interface ProductCallback {

    fun select(item: ProductListItem<*>)
    /**
     * Each setter returns the builder, so calls can be chained ending in build.
     */
    interface ProductCallbackBuilder {

        fun setPosition(position: Int): ProductCallbackBuilder

        fun setCouponId(couponId: Long): ProductCallbackBuilder

        fun setCompositeDisposableHelper(compositeDisposableHelper: CompositeDisposableHelper): ProductCallbackBuilder

        fun setFrom(from: String): ProductCallbackBuilder

        fun setViewTypeForFA(viewTypeForFA: String): ProductCallbackBuilder

        fun build(): ProductCallback
    }

}
