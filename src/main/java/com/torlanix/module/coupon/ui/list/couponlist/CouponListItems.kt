package com.torlanix.module.coupon.ui.list.couponlist

/** The names the store-coupon list gives its row models and itself. */
typealias CouponListCouponItem = CouponItemModel
typealias CouponListSectionItem = PlaceholderItemModel
typealias CouponListMoreItem = EmptyItemModel
typealias StoreCouponListFragment = CouponListFragment
