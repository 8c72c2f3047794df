/*
 * Builds a vertical list of TextViews once, in the constructor. Each row shows a category's name
 * and count, e.g. "Shoes (12)". The rows are not rebuilt afterwards.
 */
package com.torlanix.categorytree.v2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.categorytree.v2.wrapper.IWrapper

/**
 * The category tree: one row per category, with its count.
 */
class CategoryTreeView(context: Context, list: List<IWrapper>, private var expandable: Boolean) {

    val view: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 16, 32, 16)
        list.forEach { wrapper ->
            addView(TextView(context).apply {
                text = "${wrapper.category.name} (${wrapper.category.count})"
                setPadding(0, 16, 0, 16)
            })
        }
    }

    fun setExpandable(expandable: Boolean) {
        // Only updates the stored flag.
        this.expandable = expandable
    }
}
