/*
 * Hosts the coupon list screen and adds a history action to its toolbar menu. createFragment picks
 * the content once: when AppConfig's isLbsFlagEnabled is set it builds the tabbed
 * CouponListTabFragment and passes on the destination from the launching intent, otherwise a plain
 * CouponListFragment with no arguments. The history action opens coupon history for a logged-in
 * user and otherwise shows a login dialog.
 */
package com.torlanix.module.coupon.ui.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.torlanix.base.utils.ImageTintUtils
import com.torlanix.activity.BaseActivity
import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.LoginStatusUtils
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.base.utils.g.ColorHelper
import com.torlanix.base.utils.g.FontUtils
import com.torlanix.base.utils.navigator.argument.CouponListArgumentProvider
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.util.CouponHistoryLoginDialog

class CouponListActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        // The destination is null when the intent has no extras; putString then stores null and
        // the tab fragment falls back to its coupon tab.
        val des = intent.extras?.let { CouponListArgumentProvider(it).destination }
        return if (AppConfig.getInstance().isLbsFlagEnabled) {
            CouponListTabFragment().apply {
                arguments = Bundle().apply {
                    putString(CouponListTabFragment.DESTINATION_KEY, des)
                }
            }
        } else {
            CouponListFragment()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coupon_menu, menu)
        //Tint my history menu
        val couponMenu = menu.findItem(R.id.coupon_action_history)
        // Builds the icon in a throwaway image view so it can pass through ImageTintUtils, which
        // takes two colours, here both the same theme sub-colour; the view's drawable then becomes
        // the menu icon.
        val imageViewHistory = AppCompatImageView(this)
        imageViewHistory.setImageResource(R.drawable.ic_icon_history_big)
        ImageTintUtils.tint(imageViewHistory,
                ColorHelper.getInstance().getColor(FontUtils.getCurrentTheme(), R.color.default_sub_theme_color),
                ColorHelper.getInstance().getColor(FontUtils.getCurrentTheme(), R.color.default_sub_theme_color))
        couponMenu.icon = imageViewHistory.drawable
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.coupon_action_history -> if (LoginStatusUtils.isLogin()) {
                CouponNavigator.gotoCouponHistory(this)
            } else {
                CouponHistoryLoginDialog.createLoginDialog(this).show()
            }
        }
        // The history case does not return true itself, so the result always comes from the base
        // class.
        return super.onOptionsItemSelected(item)
    }

}
