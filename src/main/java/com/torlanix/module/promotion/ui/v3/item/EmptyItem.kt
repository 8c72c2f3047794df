/*
 * Marks an empty-state list row through the empty view type constant.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class EmptyItem(value: Any?) : ViewTypeProvider<Any> {
    private val value: Any? = null

    override fun getViewType(): Int {
        return PromotionViewTypes.emptyViewType
    }
}
