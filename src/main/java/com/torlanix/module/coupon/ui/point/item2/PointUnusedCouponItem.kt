/*
 * A list row holding an unused coupon that reports view type 7, distinct from the other
 * point-coupon rows.
 */
package com.torlanix.module.coupon.ui.point.item2

import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.list.item.CouponListItem

class PointUnusedCouponItem(val coupon: Coupon) : CouponListItem{
    override val viewType: Int
        get() = 7
}
