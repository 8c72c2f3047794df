// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils

import android.view.View
import androidx.constraintlayout.widget.Group

object ViewUtils {
    @JvmStatic
    fun setAllOnClickListener(group: Group, listener: View.OnClickListener) {
        group.referencedIds.forEach { group.rootView.findViewById<View>(it).setOnClickListener(listener) }
    }
}
