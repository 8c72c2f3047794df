/*
 * Wraps promotion detail data, which may be null, as a list row with the detail-data view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.PromotionEngineDetailData
import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class PromotionDetailDataItem(val detailData: PromotionEngineDetailData?) : ViewTypeProvider<PromotionEngineDetailData> {
    override fun getViewType(): Int {
        return PromotionViewTypes.detailDataViewType
    }
}
