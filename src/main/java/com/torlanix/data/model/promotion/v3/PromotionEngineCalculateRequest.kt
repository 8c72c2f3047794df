package com.torlanix.data.model.promotion.v3

/**
 * Body of a basket calculation: the promotion, the shop and the sale pages in the basket.
 */
class PromotionEngineCalculateRequest(
    var promotionId: Int,
    var shopId: Int,
    var salePageList: ArrayList<PromotionEngineCalculateSalePage>?
)
