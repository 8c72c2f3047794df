/*
 * Tabbed view of the user's coupons. Coupon and gift tabs are always present, and a store tab is
 * added when the LBS flag is on; each page is a fragment built by class name through
 * CouponTabPagerAdapter. The destination argument picks the starting tab. Page selections send
 * analytics events only after view state has been restored, and onResume reports the current page
 * again.
 */
package com.torlanix.module.coupon.ui.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AppConfig
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.list.couponlist.StoreCouponListFragment

class MyCouponTabFragment : BaseFragment(), ViewPager.OnPageChangeListener {
    private lateinit var tabLayout: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var progressBar: ProgressBar
    /**
     * These indices match the order the tabs are added below; index 2 exists only when the store
     * tab is added.
     */
    private val couponTabIndex: Int = 0
    private val giftTabIndex: Int = 1
    private val storeTabIndex: Int = 2
    /**
     * Set in onViewStateRestored, which the fragment lifecycle runs after onCreateView and before
     * onResume, so tracking is off while the view is built and on by the first onResume.
     */
    private var isStateRestored: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle(R.string.my_coupon_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.shop_intro_tab_layout, container, false)
        tabLayout = rootView.findViewById(R.id.shop_intro_tabs)
        viewPager = rootView.findViewById(R.id.shop_intro_view_pager)
        progressBar = rootView.findViewById(R.id.shop_intro_progress_bar)
        progressBar.visibility = View.GONE
        val tabInfoList: ArrayList<CouponTabInfo> = ArrayList()

        tabInfoList.add(CouponTabInfo(
                MyCouponFragment::class.java.name, getString(R.string.coupon_list_item_title),
                Bundle().apply { putString(MyCouponFragment.TYPE_KEY, MyCouponFragment.TYPE_COUPON) }))

        tabInfoList.add(CouponTabInfo(
                MyCouponFragment::class.java.name, getString(R.string.gift_coupon_type),
                Bundle().apply { putString(MyCouponFragment.TYPE_KEY, MyCouponFragment.TYPE_GIFT) }))

        // The activity chose this fragment through hasLbsModule, but the store tab depends on this
        // separate flag; the store fragment gets type argument 1.
        if (AppConfig.getInstance().isLbsFlagEnabled) {
            tabInfoList.add(CouponTabInfo(
                    StoreCouponListFragment::class.java.name, getString(R.string.coupon_list_tag_store),
                    Bundle().apply { putInt(StoreCouponListFragment.typeArgKey, 1) }))
        }

        // The child fragment manager makes the page fragments belong to this fragment.
        viewPager.adapter = CouponTabPagerAdapter(requireActivity(), childFragmentManager, tabInfoList)
        tabLayout.setViewPager(viewPager)

        // A missing destination keeps the first tab. Matching ignores case, and unknown values,
        // or the store tab while the flag is off, also stay on the first tab.
        val destination = arguments?.getString(KEY_DESTINATION) ?: DEST_COUPON
        when {
            DEST_STORE.equals(destination, true) && AppConfig.getInstance().isLbsFlagEnabled -> viewPager.currentItem = storeTabIndex
            DEST_GIFT.equals(destination, true) -> viewPager.currentItem = giftTabIndex
        }

        // The listener is added after the initial currentItem is set, so that jump reaches
        // analytics only through onResume.
        viewPager.addOnPageChangeListener(this)
        return rootView
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * The gift tab records nothing; the coupon and store tabs send different event names under the
     * same title.
     */
    override fun onPageSelected(position: Int) {
        if (isStateRestored) {
            when {
                position == couponTabIndex ->
                    AnalyticsTracker.trackEvent(
                            getString(R.string.fa_my_e_coupon),
                            getString(R.string.my_coupon_title),
                            null)
                position == giftTabIndex -> {
                }
                position == storeTabIndex ->
                    AnalyticsTracker.trackEvent(
                            getString(R.string.fa_my_coupon),
                            getString(R.string.my_coupon_title),
                            null)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        isStateRestored = true
    }

    override fun onResume() {
        super.onResume()
        // isStateRestored is already true at this point, so this direct call reaches the tracking
        // branch.
        onPageSelected(viewPager.currentItem) //  頁數不變的狀況下也要記錄到GA
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this fragment from the old pager; onCreateView adds it again to the new one.
        viewPager.clearOnPageChangeListeners()
    }

    companion object {
        /**
         * The key and the default destination are internal so that MyCouponTabActivity can build
         * the arguments.
         */
        internal const val KEY_DESTINATION = "des"
        internal const val DEST_COUPON = "coupon"
        private const val DEST_STORE = "store"
        private const val DEST_GIFT = "gift"

        /**
         * Returns a fragment with no arguments; the caller sets them, and a missing destination
         * falls back to the coupon tab.
         */
        fun newInstance(): MyCouponTabFragment {
            return MyCouponTabFragment()
        }
    }
}
