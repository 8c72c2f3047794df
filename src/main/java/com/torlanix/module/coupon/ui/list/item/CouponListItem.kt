package com.torlanix.module.coupon.ui.list.item

/**
 * A row of the point-exchange list; its view type picks the card.
 */
interface CouponListItem {
    val viewType: Int
}
