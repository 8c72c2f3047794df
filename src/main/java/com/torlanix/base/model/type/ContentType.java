package com.torlanix.base.model.type;

/**
 * What a home-layout block or a content list leads to.
 */
public enum ContentType {
    SalePage, SalePageCategory, ShopSalePageCategory, Shop, Custom, LocationList, Coupon, Article, Video, Album,
    ECoupon, ECouponList, Search, HotSaleWeekly, Promotion, PromotionList, Activity, PromotionEngine
}
