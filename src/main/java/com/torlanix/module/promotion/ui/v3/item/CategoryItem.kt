/*
 * Wraps a category as a list row whose view type is the category constant.
 */
package com.torlanix.module.promotion.ui.v3.item

import com.torlanix.categorytree.v2.wrapper.IWrapper as CategoryWrapper
import com.torlanix.module.promotion.ui.v3.PromotionViewTypes

/**
 * The wrapped category may be null and can be swapped after construction.
 */
class CategoryItem(var category: CategoryWrapper?) : ViewTypeProvider<CategoryItem> {
    override fun getViewType(): Int {
        return PromotionViewTypes.categoryViewType
    }
}
