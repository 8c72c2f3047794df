package com.torlanix.module.coupon.ui.list.couponlist

import com.torlanix.data.model.php.PhpCouponItem

class CouponItemModel(private val item: PhpCouponItem) : CouponListItem {
    override fun getCouponItem(): PhpCouponItem {
        return item
    }

    override fun getViewType(): Int {
        // View type 0 marks a real coupon row. It must differ from 1 (section) and 2 (More).
        return 0
    }
}
