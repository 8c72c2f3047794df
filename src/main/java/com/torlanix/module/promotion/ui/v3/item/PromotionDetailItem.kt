/*
 * Wraps a non-null promotion detail as a list row with the detail view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class PromotionDetailItem(val promotionDetail: PromotionEngineDetail) : ViewTypeProvider<PromotionEngineDetail> {
    override fun getViewType(): Int {
        return PromotionViewTypes.detailViewType
    }
}
