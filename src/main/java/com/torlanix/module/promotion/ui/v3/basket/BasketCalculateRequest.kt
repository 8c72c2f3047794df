/*
 * Keeps one promotion-engine calculate request as a basket of sale-page entries, each keyed by
 * sale page id plus SKU id. The request is built once in init with an empty list and then changed
 * in place. addItem either starts the basket, also setting the promotion and shop id, or adds
 * quantity to a matching entry and otherwise appends one. removeSalePage and clearItems shrink the
 * list. toJson serializes the whole request for BasketCalculator.calculate.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.data.DataManager
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateRequest
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage

import java.math.BigDecimal

/**
 * 購物車計算請求包裝.
 */
class BasketCalculateRequest(promotionId: Int, shopId: Int) {

    private var request: PromotionEngineCalculateRequest
    private var merged: Boolean = false

    init {
        val pages = ArrayList<PromotionEngineCalculateSalePage>()
        request = PromotionEngineCalculateRequest(promotionId, shopId, pages)
    }

    /**
     * if item exists, add qty.
     * if not, create a new item.
     */
    fun addItem(promotionId: Int, salePageId: Int, skuId: Int, qty: Int, price: BigDecimal, imgUrl: String, skuProperty: String, title: String, categoryId: Int) {
        // Only an empty list takes the first-add path, so after clearItems or removing every entry
        // the next add sets the promotion and shop id again; e.g. adding page 10 / SKU 3 with qty
        // 2 and then qty 1 leaves one entry with qty 3.
        request.run {
            when {
                salePageList.isNullOrEmpty() -> appendSalePage(promotionId, salePageId, skuId, qty, price, imgUrl, skuProperty, title, categoryId)
                else -> addOrMerge(salePageId, skuId, qty, price, imgUrl, skuProperty, title, categoryId)
            }
        }
    }

    fun removeSalePage(salePageId: Long, skuId: Long) {
        // Builds a new list without the entries matching both ids, rather than removing in place,
        // and drops every such entry; e.g. from (10,3),(10,4) removing (10,3) leaves (10,4).
        request.salePageList = (request.salePageList?.toList() ?: emptyList())
                .filter {
                    it.salePageId != salePageId || it.saleProductSKUId != skuId
                } as ArrayList<PromotionEngineCalculateSalePage>
    }

    /**
     * 首次加入購物車.
     */
    private fun appendSalePage(promotionId: Int, id: Int, skuId: Int, qty: Int, price: BigDecimal, imgUrl: String, skuProperty: String, title: String, categoryId: Int) {
        // Replaces the promotion id given to the constructor with the one passed to addItem.
        request.promotionId = promotionId
        // The shop id comes from the configured shop through BasketCalculator, not from the
        // constructor argument.
        request.shopId = BasketCalculator.getShopId()

        request.salePageList?.add(PromotionEngineCalculateSalePage(
                orderAmount = price,
                qty = qty,
                salePageId = id.toLong(),
                saleProductSKUId = skuId.toLong(),
                imgUrl = imgUrl,
                skuProperty = skuProperty,
                productName = title,
                salePageCategoryId = categoryId))
    }

    /**
     * 非首次加入購物車.
     */
    private fun addOrMerge(id: Int, skuId: Int, qty: Int, price: BigDecimal, imgUrl: String, skuProperty: String, title: String, categoryId: Int) {
        request.run {
            salePageList?.let {
                // True means an existing entry took the quantity, so no second entry with the same
                // ids is added.
                merged = mergeQty(it, id, skuId, qty)
                if (!merged) {
                    it.add(PromotionEngineCalculateSalePage(
                            orderAmount = price,
                            qty = qty,
                            salePageId = id.toLong(),
                            saleProductSKUId = skuId.toLong(),
                            imgUrl = imgUrl,
                            skuProperty = skuProperty,
                            productName = title,
                            salePageCategoryId = categoryId))
                }
            }
        }
    }

    /**
     * @return true for merged, false for not yet merged.
     */
    private fun mergeQty(list: List<PromotionEngineCalculateSalePage>, id: Int, skuId: Int, qty: Int): Boolean {
        // Linear scan that stops at the first entry whose ids both match; the Int ids are widened
        // to Long to compare with the stored fields.
        for (i in list.indices) {
            val salePageId = list[i].salePageId
            val saleProductSkuId = list[i].saleProductSKUId
            if (salePageId == id.toLong() && saleProductSkuId == skuId.toLong()) {
                increaseQty(list[i], qty)
                return true
            }
        }

        return false
    }

    private fun increaseQty(salePage: PromotionEngineCalculateSalePage, qty: Int) {
        // Changes the entry in place inside the list, so the serialized request sees the new
        // quantity.
        salePage.qty = salePage.qty + qty
    }

    fun toJson(): String {
        // Serializes the current state, so it reflects every add and remove made before the call.
        return DataManager.gson.toJson(request)
    }

    companion object

    fun clearItems() {
        // Empties the existing list in place; the next addItem goes through appendSalePage.
        request.salePageList?.clear()
    }
}
