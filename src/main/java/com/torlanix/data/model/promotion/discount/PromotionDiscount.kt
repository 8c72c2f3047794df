package com.torlanix.data.model.promotion.discount

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.gson.TorlanixDate

/**
 * The promotions of the member's level, as the shop's API answers them.
 */
class PromotionDiscount {
    @SerializedName("ReturnCode")
    var returnCode: String? = null

    @SerializedName("Data")
    var data: Data? = null

    class Data {
        var promotionList: List<PromotionDiscountItem> = emptyList()
    }
}

/** A promotion with its running time; a promotion-engine one opens the engine's page. */
class PromotionDiscountItem {
    var promotionId: Int = 0
    var name: String? = null
    var isPromotionEngine: Boolean = false
    var startDateTime: TorlanixDate = TorlanixDate()
    var endDateTime: TorlanixDate = TorlanixDate()
}
