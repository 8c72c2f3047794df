package com.torlanix.data.model.promotion.v3

import java.math.BigDecimal

/**
 * One line of a basket calculation: a sale page's SKU and quantity.
 */
class PromotionEngineCalculateSalePage(
    val orderAmount: BigDecimal,
    var qty: Int,
    val salePageId: Long,
    val saleProductSKUId: Long,
    val imgUrl: String,
    val skuProperty: String,
    val productName: String,
    val salePageCategoryId: Int
)
