package com.torlanix.analytics

/**
 * Told when a list shows an item (an impression), with its position.
 */
interface ItemViewListener<T> {
    fun onItemView(item: T, position: Int)
}
