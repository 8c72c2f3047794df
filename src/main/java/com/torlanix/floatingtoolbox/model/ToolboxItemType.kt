package com.torlanix.floatingtoolbox.model

/**
 * The kinds of toolbox button, by the id the CMS gives them.
 */
enum class ToolboxItemType(val id: Int) {
    Custom(0),
    ShoppingCart(1),
    MemberZone(2),
    Coupon(3),
    Search(4);

    companion object {
        /** An unknown id is a custom button. */
        @JvmStatic
        fun fromId(id: Int) = values().firstOrNull { it.id == id } ?: Custom
    }
}
