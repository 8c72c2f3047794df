/*
 * Returns unsynchronized lazy lookups, so findViewById runs on first access, which must come after
 * the layout exists and stay on one thread.
 */
package com.torlanix.base.utils

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.bindActivityView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(id) as T
}

@Suppress("UNCHECKED_CAST")
fun <T : View> View.bindChildView(@IdRes id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    findViewById<View>(id) as T
}
