/*
 * Wraps a GiftTicketView list row; any other item view makes the init cast throw
 * ClassCastException.
 */
package com.torlanix.module.coupon.ui.my.gift

import android.view.View
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder

class GiftTicketViewHolder(itemView: View) : CouponListViewHolder(itemView) {

    var giftTicketView: GiftTicketView

    init {
        this.giftTicketView = itemView as GiftTicketView
    }
}
