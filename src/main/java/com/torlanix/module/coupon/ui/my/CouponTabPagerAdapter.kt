/*
 * Pages a list of CouponTabInfo. Each page is a fragment instantiated by class name with that
 * tab's bundle, and its title comes from the same entry. Returning POSITION_NONE makes the pager
 * treat every page as changed on notifyDataSetChanged.
 */
package com.torlanix.module.coupon.ui.my

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CouponTabPagerAdapter(
        private val context: FragmentActivity,
        supportFragmentManager: FragmentManager,
        private val list: ArrayList<CouponTabInfo>
) : FragmentPagerAdapter(supportFragmentManager) {
    override fun getItem(position: Int): Fragment =
            Fragment.instantiate(context, list[position].fragmentName, list[position].bundle)

    override fun getCount(): Int = list.size

    override fun getPageTitle(position: Int): CharSequence? = list[position].title

    override fun getItemPosition(position: Any): Int = POSITION_NONE
}
