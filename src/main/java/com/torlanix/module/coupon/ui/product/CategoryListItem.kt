/*
 * A product-list row wrapping a category; by default it wraps an empty Category and reports view
 * type 1, the adapter's CATEGORY code.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.categorytree.v2.wrapper.CategoryItemWrapper
import com.torlanix.categorytree.v2.wrapper.IWrapper
import com.torlanix.data.model.category.Category

class CategoryListItem(data: IWrapper = CategoryItemWrapper(Category()), private val itemData: IWrapper = data, override val viewType: Int = 1) : ProductListItem<IWrapper> {
    override val data: IWrapper
        get() = itemData
}
