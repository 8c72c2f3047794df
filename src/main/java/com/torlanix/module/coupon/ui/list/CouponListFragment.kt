/*
 * Builds the shop coupon list screen. The entry view at the head gets a CouponListPresenter that
 * is fed the member display settings, and the list below is reloaded on every resume. Rows use the
 * plain, non-gift layout and open detail pages marked arg_from_other. ECouponListObserver fills
 * the adapter and switches the spinner and the empty text.
 */
package com.torlanix.module.coupon.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.config.NyConfig
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.module.coupon.CouponComponent
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.list.exchange.CouponExchangeEntryView
import com.torlanix.module.coupon.ui.list.exchange.CouponListPresenter

/**
 * The shop's e-coupons, with the point-exchange entry at the head (shown when the member
 * settings allow it).
 */
class CouponListFragment : BaseFragment() {

    private val couponManager = CouponComponent.get().couponManager
    private val adapter = ECouponAdapter(false, "arg_from_other")
    private lateinit var progressBar: ProgressBar
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ecoupon_list_layout, container, false)
        progressBar = view.findViewById(R.id.ecoupon_list_progressbar)
        emptyText = view.findViewById(R.id.ecoupon_list_empty)
        val recyclerView = view.findViewById<RecyclerView>(R.id.ecoupon_list_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter

        val entryView = view.findViewById<CouponExchangeEntryView>(R.id.ecoupon_list_exchange_entry)
        val presenter = CouponListPresenter(couponManager, entryView, CompositeDisposableHelper())
        entryView.setPresenter(presenter)
        // The settings are read once each time the view is created; the presenter's own observer
        // receives them and updates the entry view.
        addSubscription(couponManager.getVipMemberDisplaySettings()
            .subscribeWith(presenter.VipMemberDisplaySettingsObserver()))
        return view
    }

    override fun onResume() {
        super.onResume()
        progressBar.visibility = View.VISIBLE
        // Reloading in onResume refreshes the statuses after the user comes back from a detail
        // page; the spinner is shown here and hidden by the observer on success or on error.
        addSubscription(couponManager.getCouponList(NyConfig.getInstance().shopId)
            .subscribeWith(ECouponListObserver(adapter, progressBar, emptyText)))
    }
}
