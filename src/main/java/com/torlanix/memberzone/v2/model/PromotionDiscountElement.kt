/*
 * Holds the optional promotion discount that PromotionViewHolder binds into a row.
 */
package com.torlanix.memberzone.v2.model

import com.torlanix.data.model.promotion.discount.PromotionDiscount

class PromotionDiscountElement {
    @JvmField
    var discount: PromotionDiscount? = null
}
