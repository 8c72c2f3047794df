/*
 * Coupon screen host. It builds the content fragment from intent extras and app config, and it
 * adds a tinted history icon to the menu. A history tap goes to the coupon list when the user is
 * logged in, or to a login dialog otherwise.
 */
package com.torlanix.module.coupon.ui.my

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.torlanix.base.utils.ImageTintUtils
import com.torlanix.activity.BaseActivity
import com.torlanix.base.config.AppConfig
import com.torlanix.base.utils.LoginStatusUtils
import com.torlanix.base.utils.g.ColorHelper
import com.torlanix.base.utils.g.FontUtils
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.base.utils.navigator.argument.CouponListArgumentProvider
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.util.CouponHistoryLoginDialog

class MyCouponTabActivity : BaseActivity() {

    override fun createFragment(): Fragment {

        // The coupon destination is the default when the intent has no extras; otherwise the
        // argument provider's destination replaces it.
        var destination = MyCouponTabFragment.DEST_COUPON
        intent.extras?.let {
            val provider = CouponListArgumentProvider(it)
            destination = provider.destination
        }

        // With the LBS module, the tab fragment receives the destination. Without it, a single
        // coupon-type MyCouponFragment is shown and the destination is unused.
        return if (AppConfig.hasLbsModule()) {

            val bundle = Bundle()
            bundle.putString(MyCouponTabFragment.KEY_DESTINATION, destination)
            MyCouponTabFragment.newInstance().apply {
                arguments = bundle
            }
        } else {
            val bundle = Bundle()
            // MyCouponTabFragment uses the same key when it builds its tab bundles.
            bundle.putString(MyCouponFragment.TYPE_KEY, MyCouponFragment.TYPE_COUPON)
            Fragment.instantiate(this, MyCouponFragment::class.java.name, bundle)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coupon_menu, menu)
        val item = menu.findItem(R.id.coupon_action_history)
        val historyIcon = AppCompatImageView(this)
        historyIcon.setImageResource(R.drawable.ic_icon_history_big)
        // The same theme color is passed for both tint arguments.
        ImageTintUtils.setTintList(
                historyIcon,
                ColorHelper.getInstance().getColor(FontUtils.getThemeKey(), R.color.default_sub_theme_color),
                ColorHelper.getInstance().getColor(FontUtils.getThemeKey(), R.color.default_sub_theme_color)
        )
        item.icon = historyIcon.drawable
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.coupon_action_history) {
            if (LoginStatusUtils.isLoggedIn()) {
                CouponNavigator.openCouponList(this)
            } else {
                CouponHistoryLoginDialog.createLoginDialog(this).show()
            }
        }
        // Every item, the history item included, still goes to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }
}
