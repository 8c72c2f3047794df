/*
 * Lists the member's own coupons on the shared list layout, with the exchange entry hidden and its
 * own empty message. The type argument picks both the query sent to getMyCoupons and whether rows
 * are gift cards. Each resume reloads the list through ECouponListObserver.
 */
package com.torlanix.module.coupon.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.module.coupon.CouponComponent
import com.torlanix.module.coupon.R

import com.torlanix.module.coupon.ui.list.ECouponAdapter
import com.torlanix.module.coupon.ui.list.ECouponListObserver

/**
 * The member's e-coupons (TYPE_COUPON) or gift coupons (TYPE_GIFT, as gift cards).
 */
class MyCouponFragment : BaseFragment() {

    /**
     * Falls back to TYPE_COUPON when there are no arguments or no type; any value other than
     * TYPE_GIFT gives plain rows.
     */
    private val type by lazy { arguments?.getString(TYPE_KEY) ?: TYPE_COUPON }
    /**
     * Lazy so that the arguments are read at first use in onCreateView and not while the fragment
     * is being constructed.
     */
    private val adapter by lazy { ECouponAdapter(type == TYPE_GIFT, "arg_from_my_coupon") }
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ecoupon_list_layout, container, false)
        progressBar = view.findViewById(R.id.ecoupon_list_progressbar)
        emptyText = view.findViewById(R.id.ecoupon_list_empty)
        emptyText.setText(R.string.empty_mycoupon_title)
        view.findViewById<View>(R.id.ecoupon_list_exchange_entry).visibility = View.GONE
        val recyclerView = view.findViewById<RecyclerView>(R.id.ecoupon_list_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        progressBar.visibility = View.VISIBLE
        // The type string is passed on as it stands, so with no argument the request asks for
        // "coupon".
        addSubscription(CouponComponent.get().couponManager.getMyCoupons(type)
            .subscribeWith(ECouponListObserver(adapter, progressBar, emptyText)))
    }

    companion object {
        const val TYPE_KEY = "com.torlanix.module.coupon.ui.my.coupon.type"
        const val TYPE_COUPON = "coupon"
        const val TYPE_GIFT = "gift"
    }
}
