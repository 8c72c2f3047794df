/*
 * Inflates the coupon exchange entry into a vertical LinearLayout and acts as the contract's View,
 * so a presenter can show or hide the entry section. Its button sends a logged-in user to coupon
 * exchange and anyone else to login, reading the login state at tap time rather than when the view
 * is built.
 */
package com.torlanix.module.coupon.ui.list.exchange

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.base.utils.LoginStatusUtils
import com.torlanix.base.utils.bindChildView
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.module.coupon.R

class CouponExchangeEntryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CouponListContract.View {

    private val layout: LinearLayout by bindChildView(R.id.coupon_exchange_entry_layout)
    private val gotoCouponExchangeView: TextView by bindChildView(R.id.coupon_exchange_entry_goto_redeem)

    private var presenter: CouponListContract.Presenter? = null

    init {
        orientation = LinearLayout.VERTICAL
        // Inflation must come before the click listener is set, since gotoCouponExchangeView is
        // found among the children added here.
        View.inflate(context, R.layout.coupon_exchange_entry, this)
        this.gotoCouponExchangeView.setOnClickListener {
            if (LoginStatusUtils.isLogin()) {
                CouponNavigator.gotoCouponExchange(context)
            } else {
                CouponNavigator.gotoLogin(context)
            }
        }
    }

    override fun showEntry() {
        layout.visibility = View.VISIBLE
    }

    override fun hideEntry() {
        layout.visibility = View.GONE
    }

    override fun setPresenter(presenter: CouponListContract.Presenter) {
        this.presenter = presenter
    }
}
