/*
 * A white card, 181dp high with 5dp corners, inflates the gift_ticket layout without its image and
 * fills it from a Coupon through CouponManager's text helpers: the rule's tag, the name, the
 * minimum order, the use end date and the state text. The subclasses add nothing but their type,
 * and the available one's three-argument bind ignores its flags. bindCoupon must run before a tap,
 * since the click handler reads the lateinit coupon.
 */
package com.torlanix.module.coupon.ui.callback

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.utils.g.DensityUtils
import com.torlanix.coupon.format.CouponFormatter
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponManager
import java.util.Date

/**
 * A coupon ticket of the coupon-products page: what it gives, its name, its rule, its use date
 * and its state.
 */
abstract class CouponTicketView(context: Context) : CardView(context), CouponCardListener {

    var countdownManager: CountdownManager? = null
    protected lateinit var coupon: Coupon
    private val tag: TextView
    private val title: TextView
    private val endTime: TextView
    private val rule: TextView
    private val state: Button

    init {
        inflate(context, R.layout.gift_ticket, this)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(181f, resources.displayMetrics))
        radius = DensityUtils.dpToPx(5f, resources.displayMetrics).toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white))
        tag = findViewById(R.id.gift_ticket_tag_text)
        title = findViewById(R.id.gift_ticket_title)
        endTime = findViewById(R.id.gift_ticket_end_time)
        rule = findViewById(R.id.gift_ticket_member_level)
        state = findViewById(R.id.gift_ticket_take_button)
        findViewById<View>(R.id.gift_ticket_img).visibility = View.GONE
    }

    override fun bindCoupon(coupon: Coupon) {
        this.coupon = coupon
        // Example: ruleType Discount with ruleValue 100.0 formats as 100 in the discount string;
        // Gift and FreeShipping ignore the value.
        tag.text = CouponManager.getUseTag(context, coupon.ruleType, coupon.ruleValue)
        title.text = coupon.name
        // A minimumPrice of 1500 shows as 1,500 in the minimum-order text; 0 or less means any
        // order.
        rule.text = CouponManager.getRuleText(context, coupon)
        // With no use end the end-time text keeps whatever it had.
        coupon.usingEndDateTime?.let {
            endTime.text = context.getString(R.string.coupon_list_item_use_end_time, CouponFormatter.formatDate(context, Date(it.timeLong)))
        }
        // For CAN_POINT_EXCHANGE the point price is cut to an int, so 50.7 shows 50.
        state.text = CouponManager.getStatusText(context, coupon)
    }

    fun hideTakeButton() {
        state.visibility = View.GONE
    }

    /** A tap on the ticket gives the view, the coupon id, its code and query code (none here) and index 0. */
    fun setOnClickCouponListener(listener: (View?, Int, String?, String?, Int) -> Unit) {
        // The coupon is read at tap time, so a later bind changes the id sent.
        setOnClickListener { listener(it, coupon.id, null, null, 0) }
    }
}

class CouponTicketAvailableView(context: Context) : CouponTicketView(context) {
    fun bindCoupon(coupon: Coupon, collecting: Boolean, collected: Boolean) = bindCoupon(coupon)
}

class CouponTicketCollectedView(context: Context) : CouponTicketView(context)

class CouponTicketPointView(context: Context) : CouponTicketView(context)

class CouponTicketExchangedView(context: Context) : CouponTicketView(context)

class CouponTicketUsedView(context: Context) : CouponTicketView(context)
