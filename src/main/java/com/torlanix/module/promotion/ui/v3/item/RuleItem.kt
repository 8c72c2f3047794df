/*
 * Wraps a rule text and an optional enabled flag as a rule-type list row.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

class RuleItem(val rule: String, private val enabled: Boolean?) : ViewTypeProvider<String> {
    override fun getViewType(): Int {
        return PromotionViewTypes.ruleViewType
    }
}
