package com.torlanix.module.promotion.ui.v3

/**
 * View types of the promotion-engine page's rows, one per row kind.
 */
object PromotionViewTypes {
    const val titleViewType = 1
    const val ruleViewType = 2
    const val memberLevelViewType = 3
    const val imageUrlViewType = 4
    const val countViewType = 5
    const val categoryViewType = 6
    const val detailViewType = 7
    const val detailDataViewType = 8
    const val salePageViewType = 9
    const val placeholderViewType = 10
    const val emptyViewType = 11
}
