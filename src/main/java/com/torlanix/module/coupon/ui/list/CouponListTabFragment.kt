/*
 * Shows coupons in two swipeable tabs, the general coupon list at index 0 and store coupons at
 * index 1, and sends an analytics event for the tab being viewed. onCreateView builds the tab
 * items, wires the adapter and sliding tab strip, and opens the store tab when the destination
 * argument asks for it. Page selections and each resume report the current tab, but only after
 * view state has been restored.
 */
package com.torlanix.module.coupon.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.list.couponlist.StoreCouponListFragment

class CouponListTabFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    private lateinit var tabLayout: com.torlanix.base.views.toolbartab.SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var progressBar: ProgressBar

    /**
     * Stays false until onViewStateRestored runs, so any page selection before that sends no
     * event.
     */
    private var isRestored = false
    /**
     * These indexes must match the order in which onCreateView adds the tab items.
     */
    private val storeTabIndex = 1
    private val couponTabIndex = 0

    companion object {
        const val DESTINATION_KEY = "des"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle(R.string.coupon_area)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.shop_intro_tab_layout, container, false)
        tabLayout = v.findViewById(R.id.shop_intro_tabs)

        viewPager = v.findViewById(R.id.shop_intro_view_pager)

        progressBar = v.findViewById(R.id.shop_intro_progress_bar)
        // The shared layout's progress bar is hidden here and not shown again by this fragment.
        progressBar.visibility = View.GONE

        val tabItems = ArrayList<CouponTabItem>()
        tabItems.add(CouponTabItem(CouponListFragment::class.java.name, getString(R.string.coupon_list_item_title)))
        tabItems.add(CouponTabItem(StoreCouponListFragment::class.java.name, getString(R.string.coupon_list_tag_store)))

        val adapter = CouponListPagerAdapter(requireActivity(), childFragmentManager, tabItems)

        viewPager.adapter = adapter

        tabLayout.setViewPager(viewPager)

        // A missing destination means the coupon tab; only a case-insensitive "store" moves the
        // pager, any other value leaves it on page 0.
        val des = arguments?.getString(DESTINATION_KEY) ?: "coupon"
        if ("store".equals(des, ignoreCase = true)) {
            viewPager.currentItem = this.storeTabIndex
        }

        // The listener is attached after the initial page is set, so that jump sends no event;
        // onResume reports the opening tab instead.
        viewPager.addOnPageChangeListener(this)
        return v
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Positions 0 and 1 each send their own event name; any other position sends nothing.
     */
    override fun onPageSelected(position: Int) {
        if (isRestored) {
            if (position == this.couponTabIndex) {
                AnalyticsTracker.sendEvent(
                    getString(R.string.fa_e_coupon_list),
                    getString(R.string.coupon_area),
                    null
                )
            } else if (position == this.storeTabIndex) {
                AnalyticsTracker.sendEvent(
                    getString(R.string.fa_coupon_list),
                    getString(R.string.coupon_area),
                    null
                )
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        this.isRestored = true
    }

    override fun onResume() {
        super.onResume()
        // Reports the visible tab on every resume, so returning from another screen while on the
        // store tab sends the store event again.
        onPageSelected(viewPager.currentItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener with the view so the old pager no longer calls back into this
        // fragment.
        viewPager.clearOnPageChangeListeners()
    }

}
