/*
 * Spaces the coupon list rows: every row gets side margins and a small bottom gap, the first row
 * also gets a top gap, and the last row, as counted by itemCount, gets a larger bottom gap. The
 * owner must keep itemCount equal to the adapter's row count, or the wrong row gets the last-row
 * gap. All four sizes are read from resources on each call.
 */
package com.torlanix.module.coupon.ui.list.couponlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.TorlaNixApplication
import com.torlanix.module.coupon.R

class CouponListItemDecoration : RecyclerView.ItemDecoration() {

    var itemCount: Int = 0
    private val headerCount: Int = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // headerCount is 0, so this is the plain adapter position.
        val position = parent.getChildAdapterPosition(view) - headerCount

        val topSpace = TorlaNixApplication
            .getResources()
            .getDimension(R.dimen.middle_space)
            .toInt()

        val horizontalSpace = TorlaNixApplication
            .getResources()
            .getDimension(R.dimen.middle_margin_left)
            .toInt()

        val rightSpace = TorlaNixApplication
            .getResources()
            .getDimension(R.dimen.middle_margin_right)
            .toInt()

        val bottomSpace = TorlaNixApplication
            .getResources()
            .getDimension(R.dimen.small_margin_bottom)
            .toInt()

        // Top
        if (position == 0) {
            outRect.top = topSpace
        }

        outRect.left = horizontalSpace
        outRect.right = rightSpace

        // Bottom
        outRect.bottom = bottomSpace
        // With itemCount 5, the row at position 4 gets middle_space below instead of
        // small_margin_bottom; a lone row gets middle_space above and below.
        if (position == itemCount - 1) {
            outRect.bottom = topSpace
        }
    }
}
