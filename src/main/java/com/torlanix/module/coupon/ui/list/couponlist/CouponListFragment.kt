/*
 * Shows the shop's coupons in a RecyclerView: either the coupons usable with coins (type 1) or the
 * shop coupon page fetched over GraphQL (type 0), chosen by an integer fragment argument. onCreate
 * reads the type, and onCreateView wires the adapter and item decoration. Every onResume shows the
 * progress bar and requests the list again. Both requests end in showCoupons, which puts unused
 * coupons before a header and the used ones, or shows a type-specific empty view. Tapping a coupon
 * opens its detail page when the type or the coupon's origin allows it.
 */
package com.torlanix.module.coupon.ui.list.couponlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.api.Response
import com.torlanix.base.config.NyConfig
import com.torlanix.base.utils.LoginStatusUtils
import com.torlanix.base.retrofit.ApiObservers
import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.utils.navigator.Navigator
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.coupon.CouponDetailFragment
import com.torlanix.coupon.CouponOriginTypes
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.graphql.api.CouponListPageQuery
import com.torlanix.module.coupon.R
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.router.FragmentRouter
import com.torlanix.member.eligibility.CouponEligibility
import com.torlanix.views.TorlanixEmptyView
import io.reactivex.functions.Function

/**
 * 商城的折價券列表
 */
class CouponListFragment : BaseFragment() {

    private lateinit var progressBar: ProgressBar
    private lateinit var emptyView: TorlanixEmptyView
    private lateinit var adapter: CouponListAdapter

    /**
     * 0 selects the GraphQL shop list and 1 the coin-usable list; for any other value onResume
     * starts no request, so the progress bar stays visible.
     */
    private var couponType: Int = 0

    /**
     * Kept as a field so showCoupons can update its itemCount whenever the rows change.
     */
    private val itemDecoration = CouponListItemDecoration()

    /**
     * Passes the coupon id and the caller's home-button flag, false when absent, to the detail
     * page.
     */
    private val clickListener = CouponListAdapter.OnItemClickListener { item ->
        val bundle = Bundle()
        bundle.putInt("com.torlanix.coupon.couponId", item.id)
        bundle.putBoolean(
            "com.torlanix.extra.loadHomeBtn",
            arguments?.getBoolean("com.torlanix.extra.loadHomeBtn", false) ?: false
        )

        // Type 1 lists always open the detail; otherwise CouponOriginTypes decides per coupon, and
        // a refused tap does nothing.
        if (couponType == 1 || CouponOriginTypes().isAllowedToOpen(item)) {
            FragmentRouter.of(CouponDetailFragment::class.java)
                .withArguments(bundle).start(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        arguments?.let {
            // Bundle.getInt yields 0 when the key is missing, so a fragment without this argument
            // shows the GraphQL list; this must run before onCreateView copies the value into the
            // adapter.
            couponType = it.getInt(typeArgKey)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.coupon_list_layout, container, false)

        progressBar = view.findViewById(R.id.coupon_list_progressbar)
        emptyView = view.findViewById(R.id.coupon_list_empty)

        val recyclerView = view.findViewById<RecyclerView>(R.id.coupon_list_recyclerview)
        // Type and listener are set before the adapter is attached, so every holder it creates
        // receives them.
        adapter = CouponListAdapter(requireContext()).apply {
            couponType = this@CouponListFragment.couponType
            clickListener = this@CouponListFragment.clickListener
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to the screen fetches and redraws the list again.
        progressBar.visibility = View.VISIBLE

        when (couponType) {
            1 -> {
                val queryObs = TorlaNixApiClient.getCouponCoinUseableList(NyConfig.getInstance().shopId)
                addSubscription(queryObs.subscribeWith(object : ApiSubscriber<PhpCouponList>() {
                    override fun onNext(phpCouponList: PhpCouponList) {
                        showCoupons(phpCouponList)
                    }
                }))
            }
            0 -> {
                val queryObs = TorlaNixApiClient.queryGraphQL(
                    CouponListPageQuery
                        .builder()
                        .shopId(NyConfig.getInstance().shopId)
                        .build()
                ).map(CouponListResponseMapper)
                addSubscription(queryObs.subscribeWith(ApiObservers.create { phpCouponList: PhpCouponList ->
                    val couponEligibility = CouponEligibility(context)
                    // When eligibility is not unrestricted, every coupon of the CouponOriginTypes
                    // kind is removed before any other check.
                    if (!couponEligibility.isUnrestricted) {
                        phpCouponList.feed = filterByKind(phpCouponList)
                    }

                    // For a logged-in user, a kind coupon survives only if already taken or if
                    // eligibility is not restricted; for example, an untaken kind coupon stays
                    // when not restricted and is dropped when restricted.
                    if (LoginStatusUtils.isLoggedIn()) {
                        phpCouponList.feed = ArrayList(phpCouponList.feed.filter { item ->
                            isNotKindCoupon(item) || isKindCoupon(item) && isAvailableToShow(item, couponEligibility)
                        })
                    } else if (couponEligibility.isRestricted) {
                        // Logged-out users with restricted eligibility lose all kind coupons, as
                        // in the first filter.
                        phpCouponList.feed = filterByKind(phpCouponList)
                    }

                    showCoupons(phpCouponList)
                }))
            }
        }
    }

    private fun isNotKindCoupon(item: PhpCouponItem) = !CouponOriginTypes().isKind(item.coupon.kind)
    private fun isKindCoupon(item: PhpCouponItem) = CouponOriginTypes().isKind(item.coupon.kind)
    /**
     * Equivalent to user_take_status || !isRestricted.
     */
    private fun isAvailableToShow(item: PhpCouponItem, couponEligibility: CouponEligibility) =
        (item.coupon.user_take_status) || (!item.coupon.user_take_status && !couponEligibility.isRestricted)

    private fun filterByKind(phpCouponList: PhpCouponList): ArrayList<PhpCouponItem> =
        ArrayList(phpCouponList.feed.filter { item -> !CouponOriginTypes().isKind(item.coupon.kind) })

    private fun showCoupons(phpCouponList: PhpCouponList) {
        val couponList = phpCouponList.feed

        progressBar.visibility = View.GONE
        // The feed may be null as well as empty; both branches clear the adapter first so rows
        // from an earlier resume disappear, and the decoration count follows the new row count.
        if (couponList.isNullOrEmpty()) {
            adapter.clearItems()
            itemDecoration.itemCount = 0

            // Only type 1 shows an action button, which opens the store; type 0 hides it.
            when (couponType) {
                1 -> {
                    emptyView.setTitle(com.torlanix.R.string.empty_mycoupon_title)
                    emptyView.setSubTitle(com.torlanix.R.string.empty_string_limit)
                    emptyView.setEmptyBtnBackground(R.drawable.coupon_common_button_bg)
                    emptyView.setOnEmptyBtnClickListener(EmptyButtonClickListener)
                    emptyView.show()
                }
                0 -> {
                    emptyView.setTitle(R.string.coupon_list_empty_title)
                    emptyView.setSubTitle(R.string.empty_string_please_wait)
                    emptyView.hideEmptyButton()
                    emptyView.show()
                }
            }
        } else {
            emptyView.hide()
            adapter.clearItems()
            // Coupons not yet used come first, and filter keeps the server order within each
            // group.
            val couponSection = couponList.filter { !it.coupon.user_usage_status }
                .map { CouponListCouponItem(it) }
            val usedCouponSection = couponList.filter { it.coupon.user_usage_status }
                .map { CouponListCouponItem(it) }

            val items = arrayListOf<CouponListItem>()
            items.addAll(couponSection)

            // The header appears only when at least one coupon is used; for example, three coupons
            // with one used give two tickets, a header and one ticket, plus a more row for type 1:
            // five rows.
            if (usedCouponSection.isNotEmpty()) {
                items.add(CouponListSectionItem())
                items.addAll(usedCouponSection)
            }

            when (couponType) {
                1 ->
                    items.add(CouponListMoreItem())
            }

            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
            // Lets the decoration give the last of these rows the larger bottom gap.
            itemDecoration.itemCount = items.size
        }
    }

    /**
     * A response with no data or no coupon page maps to a PhpCouponList built with no arguments
     * instead of failing the stream.
     */
    private object CouponListResponseMapper : Function<Response<*>, PhpCouponList> {
        override fun apply(response: Response<*>): PhpCouponList {
            val data = response.data() as CouponListPageQuery.Data?
            return data?.page()?.couponListPage()?.let { PhpCouponList(it) } ?: PhpCouponList()
        }
    }

    private object EmptyButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Navigator.navigate(v.context, "store")
        }
    }

    companion object {

        /**
         * Argument key for the list type read in onCreate.
         */
        val typeArgKey = "com.torlanix.module.coupon.ui.my.store.coupon.type"
    }
}
