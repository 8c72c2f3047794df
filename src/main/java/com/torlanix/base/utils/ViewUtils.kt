/*
 * Finds the Activity behind a view's context, and sets one click listener on every view that a
 * ConstraintLayout Group references.
 */
package com.torlanix.base.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.constraintlayout.widget.Group

/** Called as ViewUtils.x. */
object ViewUtils {

@JvmStatic
fun findRootActivity(view: View): Activity? {
    var context: Context? = view.context
    // Peels off nested wrappers one at a time; reaching a context that is not a wrapper ends the
    // search with null.
    while(context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

@JvmStatic
fun setAllOnClickListener(group: Group, listener: View.OnClickListener) {
    for (id in group.referencedIds) {
        group.rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
}
