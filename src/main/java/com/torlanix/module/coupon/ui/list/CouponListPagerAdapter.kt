/*
 * Feeds the coupon tabs to a ViewPager: each CouponTabItem supplies the fragment class name to
 * instantiate and the tab title, and the list's size sets the page count.
 */
package com.torlanix.module.coupon.ui.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

internal class CouponListPagerAdapter(private val activity: FragmentActivity, supportFragmentManager: FragmentManager, private val items: ArrayList<CouponTabItem>) : FragmentPagerAdapter(supportFragmentManager) {
    override fun getItem(position: Int): Fragment {
        // Creates a new fragment by class name with no arguments; FragmentPagerAdapter calls this
        // only when it holds no fragment for the position yet.
        return Fragment.instantiate(activity, items[position].fragmentName)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return items[position].title
    }

    override fun getItemPosition(position: Any): Int {
        // Reports every page as gone on notifyDataSetChanged, so the pager rebuilds all pages
        // instead of keeping the old ones.
        return PagerAdapter.POSITION_NONE
    }
}
