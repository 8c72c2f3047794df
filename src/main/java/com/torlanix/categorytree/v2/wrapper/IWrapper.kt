package com.torlanix.categorytree.v2.wrapper

import com.torlanix.data.model.category.Category

/**
 * A node of a category tree.
 */
interface IWrapper {
    val category: Category
}

/** A category as a tree node. */
class CategoryItemWrapper(override val category: Category) : IWrapper
