/*
 * Wraps a sale page as a list row with a mutable position and a checked flag.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.data.model.promotion.v3.SalePage
import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class SalePageItem(
    val mPromoteSalePage: SalePage,
    private val promoted: Boolean,
    var position: Int
) : ViewTypeProvider<SalePage> {
    override fun getViewType(): Int {
        return PromotionViewTypes.salePageViewType
    }

    /**
     * Starts unchecked for each new item and can be changed afterwards.
     */
    var checked: Boolean = false
}
