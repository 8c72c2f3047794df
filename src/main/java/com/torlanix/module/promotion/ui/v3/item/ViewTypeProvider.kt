package com.torlanix.module.promotion.ui.v3.item

/**
 * A row of the promotion-engine page: tells the adapter which view type shows it.
 */
interface ViewTypeProvider<T> {
    fun getViewType(): Int
}
