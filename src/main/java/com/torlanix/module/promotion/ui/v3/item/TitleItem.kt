/*
 * Wraps a title string as a list row with the title view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class TitleItem(val title: String) : ViewTypeProvider<String> {
    override fun getViewType(): Int {
        return PromotionViewTypes.titleViewType
    }
}
