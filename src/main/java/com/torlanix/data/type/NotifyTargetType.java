package com.torlanix.data.type;

/**
 * What a push message leads to (its TargetType).
 */
public enum NotifyTargetType {
    ShopSalePageCategory, MallSalePageCategory, NotificationCenter, SalePage, TradesOrderList, QuestionList,
    ShopHome, Custom, LocationList, Coupon, CouponList, Article, Video, Album, TradesOrderDetail,
    TradesOrderDetailV2, Invoice, InvoiceV2, ECoupon, MyECoupon, ECouponList, HotSaleWeekly, HotSaleDaily,
    Search, ArticleList, VideoList, AlbumList, Promotion, PromotionList, Activity, LocationRewardPoint,
    MyCouponList, MyECouponStoreTab, MyECouponGiftTab, MemberProfile, LoyaltyPoint, RegularOrder,
    LinePayConfirm, LinePayCancel, PXPayConfirm, PXPayCancel, JKOPay, FullUrl, CmsCustomPage, CmsHiddenPage,
    PromotionEngine, PartialPickupHistory, PartialPickupList
}
