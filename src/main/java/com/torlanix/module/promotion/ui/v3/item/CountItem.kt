/*
 * Wraps an Int count as a list row with the count view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class CountItem(val value: Int) : ViewTypeProvider<Int> {
    override fun getViewType(): Int {
        return PromotionViewTypes.countViewType
    }
}
