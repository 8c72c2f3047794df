/*
 * Builds an expandable category tree from the given wrappers and places its view inside an
 * AlertDialog. The dialog is only created here, so a caller must show it through the dialog field.
 */
package com.torlanix.module.coupon.ui.product

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.torlanix.categorytree.v2.CategoryTreeView
import com.torlanix.categorytree.v2.wrapper.IWrapper

class CategoryTreeDialog(context: Context, list: List<IWrapper>) {
    private val categoryTreeView: CategoryTreeView
    val dialog: AlertDialog

    init {
        categoryTreeView = CategoryTreeView(context, list, false)
        categoryTreeView.setExpandable(true)
        dialog = AlertDialog.Builder(context)
                .setView(categoryTreeView.view)
                .create()
    }
}
