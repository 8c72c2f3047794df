/*
 * Loads the shop's coupons, keeps the point-priced ones and shows them grouped by status through
 * an inline adapter over the items field. load rebuilds items from the companion's rows on each
 * resume and after each successful exchange. The exchange card's button calls exchange, which asks
 * CouponManager to spend points for that coupon. All cards share one CountdownManager, and a card
 * tap opens the detail page with a from value chosen by the coupon's tag type.
 */
package com.torlanix.module.coupon.ui.point.exchange

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.config.NyConfig
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.module.coupon.CouponComponent
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.model.Coupon.CouponStatus
import com.torlanix.module.coupon.ui.callback.CouponCardView
import com.torlanix.module.coupon.ui.callback.ExchangeCouponCardView
import com.torlanix.module.coupon.ui.callback.InvalidCouponCardView
import com.torlanix.module.coupon.ui.callback.RedeemedCouponCardView
import com.torlanix.module.coupon.ui.list.item.CouponListItem
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder
import com.torlanix.module.coupon.ui.point.item.PointBasicViewHolder
import com.torlanix.module.coupon.ui.point.item.PointCouponViewHolder
import com.torlanix.module.coupon.ui.point.item.PointExchangeViewHolder
import com.torlanix.module.coupon.ui.point.item.PointGiftViewHolder
import com.torlanix.module.coupon.ui.point.item2.PointCouponItem
import com.torlanix.module.coupon.ui.point.item2.PointExpiredCouponItem
import com.torlanix.module.coupon.ui.point.item2.PointFooterItem
import com.torlanix.module.coupon.ui.point.item2.PointUnusedCouponItem
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver

/**
 * The shop's point-priced coupons: the ones the member can exchange (exchange button), the ones
 * they hold and the ones no longer offered, then a footer. Exchanging spends the member's points.
 */
class PointExchangeFragment : BaseFragment() {

    private val couponManager = CouponComponent.get().couponManager
    private val countdownManager = CountdownManager()
    /**
     * The row models the adapter reads; only load replaces them, and each replacement is followed
     * by a full notify.
     */
    private val items = arrayListOf<CouponListItem>()
    private lateinit var progressBar: ProgressBar

    private val adapter = object : RecyclerView.Adapter<CouponListViewHolder>() {
        override fun getItemViewType(position: Int) = items[position].viewType

        override fun getItemCount() = items.size

        // The view type code picks the card: 6 gives the exchange card, whose button starts an
        // exchange; 7 and 8 give the other two card kinds; any other code gives the footer layout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponListViewHolder = when (viewType) {
            6 -> PointCouponViewHolder(ExchangeCouponCardView(parent.context).apply {
                setOnClickExchangeListener { exchange(it) }
            })
            7 -> PointExchangeViewHolder(RedeemedCouponCardView(parent.context))
            8 -> PointGiftViewHolder(InvalidCouponCardView(parent.context))
            else -> PointBasicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.point_exchange_footer, parent, false))
        }

        override fun onBindViewHolder(holder: CouponListViewHolder, position: Int) {
            // Holders without a card, such as the footer, are left as they were inflated.
            val card: CouponCardView = when (holder) {
                is PointCouponViewHolder -> holder.couponView
                is PointExchangeViewHolder -> holder.exchangeView
                is PointGiftViewHolder -> holder.pointView
                else -> return
            }
            // Item and holder are matched separately; an item that carries no coupon leaves the
            // card unbound.
            val coupon = when (val item = items[position]) {
                is PointCouponItem -> item.coupon
                is PointUnusedCouponItem -> item.coupon
                is PointExpiredCouponItem -> item.coupon
                else -> return
            }
            // Every bind resets the countdown manager, the coupon, the gift image and the tap
            // listener, because a recycled card may have shown another coupon before.
            card.setCountdownManager(countdownManager)
            card.bindCoupon(coupon)
            card.bindGiftImageClick()
            card.setOnClickCouponListener { CouponNavigator.openCouponDetail(requireContext(), it.couponId, it.slaveId, from(it)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ecoupon_list_layout, container, false)
        view.findViewById<View>(R.id.ecoupon_list_exchange_entry).visibility = View.GONE
        progressBar = view.findViewById(R.id.ecoupon_list_progressbar)
        val list = view.findViewById<RecyclerView>(R.id.ecoupon_list_recyclerview)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle(R.string.coupon_point_exchange_title)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up status changes when the user returns from a detail
        // page.
        load()
    }

    private fun load() {
        progressBar.visibility = View.VISIBLE
        addSubscription(couponManager.getCouponList(NyConfig.getInstance().shopId)
            .subscribeWith(object : DisposableSingleObserver<List<Coupon>>() {
                override fun onSuccess(coupons: List<Coupon>) {
                    progressBar.visibility = View.GONE
                    items.clear()
                    // rows keeps only priced coupons and always ends with the footer, so a
                    // successful load with no priced coupons shows just the footer.
                    items.addAll(rows(coupons))
                    adapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    // On failure the previous rows stay and no message is shown.
                    progressBar.visibility = View.GONE
                }
            }))
    }

    private fun exchange(coupon: Coupon) {
        // Turns the Completable's outcome into a toast and a reload on success, or into a dialog
        // with the error's message on failure.
        val callback = object : PointExchangeCallback {
            override fun onSuccess() {
                Toast.makeText(context, R.string.coupon_receive_success, Toast.LENGTH_LONG).show()
                // The reload moves the coupon into its new group, since rows groups coupons by
                // status.
                load()
            }

            override fun onError(throwable: Throwable) {
                AlertDialog.Builder(context).setTitle(R.string.coupon_exchange_failed_dialog_title)
                    .setMessage(throwable.message).setPositiveButton(R.string.ok, null).show()
            }
        }
        // Uses the coupon's id field, not the couponId that the detail navigation uses.
        addSubscription(couponManager.exchangeCoupon(coupon.id).subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() = callback.onSuccess()
            override fun onError(e: Throwable) = callback.onError(e)
        }))
    }

    /**
     * A coupon tagged exactly Gift opens as a point-exchange gift; any other tag, null included,
     * uses arg_from_other.
     */
    private fun from(coupon: Coupon) =
        if (coupon.tagType == "Gift") "arg_from_point_exchange_gift_coupon" else "arg_from_other"

    companion object {
        /** Point-priced coupons: exchangeable first, then held, then no longer offered; a footer last. */
        fun rows(coupons: List<Coupon>): List<CouponListItem> {
            // Coupons with exchangePoint 0 or less are dropped, and so is any priced coupon whose
            // status none of the three filters names; input order is kept within each group. For
            // example, priced coupons in the statuses EXCHANGED, CAN_POINT_EXCHANGE, AVAILABLE and
            // NO_MORE_COUPONS give an exchange row, then a held row, then an ended row, then the
            // footer; the AVAILABLE one gets no row.
            val priced = coupons.filter { it.exchangePoint > 0 }
            val rows = arrayListOf<CouponListItem>()
            priced.filter { it.status == CouponStatus.CAN_POINT_EXCHANGE }.mapTo(rows) { PointCouponItem(it) }
            priced.filter { it.status == CouponStatus.EXCHANGED || it.status == CouponStatus.BEFORE_USE_TIME }
                .mapTo(rows) { PointUnusedCouponItem(it) }
            priced.filter { it.status == CouponStatus.NO_MORE_COUPONS || it.status == CouponStatus.AFTER_COLLECT_TIME }
                .mapTo(rows) { PointExpiredCouponItem(it) }
            rows.add(PointFooterItem())
            return rows
        }
    }
}
