/*
 * Row contract: a view type for the adapter plus an optional coupon.
 */
package com.torlanix.module.coupon.ui.list.couponlist

import com.torlanix.data.model.php.PhpCouponItem

interface CouponListItem {
    fun getViewType(): Int
    fun getCouponItem(): PhpCouponItem?
}
