package com.torlanix.analytics

/**
 * Told when an item of a list comes into view.
 */
interface ItemViewListener<T> {
    fun onItemView(item: T, position: Int)
}
