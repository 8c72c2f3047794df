/*
 * Binds a list of Coupon objects to rows that open CouponNavigator's detail page with the
 * adapter's from value. When gift is set, every row is a GiftTicketView, and all of them share one
 * CountdownManager; otherwise rows are inflated from ecoupon_item. The coupons list is filled from
 * outside; in this file ECouponListObserver does that and also toggles the spinner and the empty
 * text.
 */
package com.torlanix.module.coupon.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponManager
import com.torlanix.module.coupon.ui.callback.OnClickCouponListener
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder
import com.torlanix.module.coupon.ui.my.gift.GiftTicketView
import com.torlanix.module.coupon.ui.my.gift.GiftTicketViewHolder
import io.reactivex.observers.DisposableSingleObserver

/**
 * Rows of e-coupons: gift cards (GiftTicketView, counting down live in the last day) or plain rows;
 * a tap opens the coupon's detail page with the given from.
 */
class ECouponAdapter(private val gift: Boolean, private val from: String) : RecyclerView.Adapter<CouponListViewHolder>() {

    val coupons = arrayListOf<Coupon>()
    /**
     * One manager for all gift views of this adapter, handed to each view when it is created.
     */
    private val countdownManager = CountdownManager()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponListViewHolder =
        if (gift) GiftTicketViewHolder(GiftTicketView(parent.context).apply {
            // Gift listeners are attached once, at creation, and receive the coupon as an argument
            // instead of capturing one, so they fit any coupon the view is later bound to.
            setOnClickCouponListener(OnClickCouponListener { CouponNavigator.openCouponDetail(context, it.couponId, it.slaveId, from) })
            setCountdownManager(countdownManager)
            giftImage.setOnClickListener(GiftTicketView.CouponLinkListener(this))
        })
        else CouponListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ecoupon_item, parent, false))

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: CouponListViewHolder, position: Int) {
        val coupon = coupons[position]
        if (holder is GiftTicketViewHolder) {
            holder.giftTicketView.bindCoupon(coupon)
            return
        }
        val view = holder.itemView
        val context = view.context
        view.findViewById<TextView>(R.id.ecoupon_item_tag).text = CouponManager.formatTag(context, coupon.tagType, coupon.tagValue)
        view.findViewById<TextView>(R.id.ecoupon_item_title).text = coupon.title
        view.findViewById<TextView>(R.id.ecoupon_item_status).text = CouponManager.getStatusText(context, coupon)
        // Plain rows set their listener on every bind because the listener captures the coupon at
        // this position.
        view.setOnClickListener { CouponNavigator.openCouponDetail(context, coupon.couponId, coupon.slaveId, from) }
    }
}

/** Shows a loaded coupon list in the adapter, or the empty text when there is none or the load fails. */
class ECouponListObserver(private val adapter: ECouponAdapter, private val progressBar: View,
                          private val emptyText: View) : DisposableSingleObserver<List<Coupon>>() {

    override fun onSuccess(coupons: List<Coupon>) {
        progressBar.visibility = View.GONE
        // The whole list is replaced and redrawn; for example, three coupons hide the empty text
        // and zero coupons show it.
        adapter.coupons.clear()
        adapter.coupons.addAll(coupons)
        adapter.notifyDataSetChanged()
        emptyText.visibility = if (coupons.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onError(e: Throwable) {
        progressBar.visibility = View.GONE
        // On failure the adapter keeps its earlier rows and the empty text is made visible as
        // well.
        emptyText.visibility = View.VISIBLE
    }
}
