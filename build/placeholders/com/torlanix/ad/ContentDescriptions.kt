// BUILD PLACEHOLDER (owned by issue3): replaced when the real file lands; not app code.
package com.torlanix.ad

import android.view.View

object ContentDescriptions {
    @JvmStatic
    fun setProductItemDescription(item: View, position: Int) {
    }
}
