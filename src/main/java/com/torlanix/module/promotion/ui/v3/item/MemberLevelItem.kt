/*
 * Wraps a member level string as a list row with its own view type.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class MemberLevelItem(val memberLevel: String) : ViewTypeProvider<String> {
    override fun getViewType(): Int {
        return PromotionViewTypes.memberLevelViewType
    }
}
