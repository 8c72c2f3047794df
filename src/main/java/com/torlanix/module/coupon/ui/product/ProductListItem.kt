package com.torlanix.module.coupon.ui.product

/**
 * A row of the coupon-products list: its view type (CouponProductAdapter.ViewType) and data.
 */
interface ProductListItem<T> {
    val viewType: Int
    val data: T
}

/** A row with the given view type and data. */
class ProductRow<T>(override val viewType: Int, override val data: T) : ProductListItem<T>
