/*
 * A list row with no data, identified only by the placeholder view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class PlaceholderItem : ViewTypeProvider<Any> {
    override fun getViewType(): Int {
        return PromotionViewTypes.placeholderViewType
    }
}
