/*
 * Renders one gift coupon as a fixed-height white card and keeps its expiry text current.
 * bindCoupon fills the tag, title, image, member level and exchange button, then picks either a
 * live countdown or a plain end date. In the countdown case it registers a weak reference to this
 * view with the CountdownManager, whose ticks arrive in updateCountdown. setCountdownManager has
 * to run before bindCoupon, or the countdown branch is skipped. One card can show many coupons in
 * turn, so each bind first unregisters the old listener and resets the button and end-time views.
 */
package com.torlanix.module.coupon.ui.my.gift

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.countdown.CountdownListener
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.utils.bindChildView
import com.torlanix.base.utils.date.DateFormatUtils
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.base.utils.g.DensityUtils
import com.torlanix.coupon.format.CouponFormatter
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CouponManager
import com.torlanix.module.coupon.ui.util.CountdownFormatter
import com.torlanix.module.coupon.ui.callback.CouponCardListener
import com.torlanix.module.coupon.ui.callback.OnClickCouponListener
import java.lang.ref.WeakReference
import java.util.Date

/**
 * One single card in gift list.
 *
 */
class GiftTicketView : CardView, CountdownListener, CouponCardListener {

    private var clickListener: OnClickCouponListener? = null
    private var countdownManager: CountdownManager? = null
    /**
     * Made once per view, so the same reference object is added and removed on every bind; the
     * manager is handed this reference, not the view.
     */
    private var countdownRef = WeakReference<CountdownListener>(this)
    /**
     * Set only in the countdown branch; updateCountdown measures the remaining time against it.
     */
    private var couponEndTimeMillis: Long = 0L
    private val couponTitle by bindChildView<TextView>(R.id.gift_ticket_title)
    private val endTime by bindChildView<TextView>(R.id.gift_ticket_end_time)
    val exchangeButton by bindChildView<Button>(R.id.gift_ticket_take_button)
    val giftImage by bindChildView<ImageView>(R.id.gift_ticket_img)
    private val memberLevel by bindChildView<TextView>(R.id.gift_ticket_member_level)
    private val tagText by bindChildView<TextView>(R.id.gift_ticket_tag_text)
    /**
     * Set by bindCoupon and read by the click handlers, so a click before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coupon: Coupon

    /**
     * The only public constructor, for views built in code: attrs is null and defStyleAttr is 0.
     */
    constructor(context: Context) : this(context, null, 0) {
    }

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.gift_ticket, this)
        // The height is 181 dp converted to pixels for the current display, and the width fills
        // the parent.
        val height = DensityUtils.dpToPx(181f, resources.displayMetrics)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height)
        radius = DensityUtils.dpToPx(5f, resources.displayMetrics).toFloat()
        cardElevation = DensityUtils.dpToPx(1f, resources.displayMetrics).toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white))
    }

    override fun bindCoupon(coupon: Coupon) {
        this.coupon = coupon
        tagText.text = CouponManager.formatTag(context, coupon.tagType, coupon.tagValue)

        couponTitle.text = coupon.title

        // 商品照片
        if (coupon.giftUrl != null) {
            ImageLoader.with(context).load(
                    "https:" + coupon.giftUrl, giftImage)
        }

        // Restores a visible, unshifted, opaque button so nothing from an earlier use of this card
        // carries over.
        exchangeButton.visibility = View.VISIBLE
        exchangeButton.translationX = 0f
        exchangeButton.alpha = 1f
        exchangeButton.setBackgroundResource(R.drawable.bg_coupon_list_item_go_to_coupon_activity)
        exchangeButton.setTextColor(ContextCompat.getColor(context, R.color.cms_color_regularRed))
        exchangeButton.text = context.getString(R.string.my_coupon_take_gift_products)
        // Reads the coupon property when tapped, so it opens the detail of whichever coupon is
        // bound at that moment.
        exchangeButton.setOnClickListener {
            CouponNavigator.openCouponDetail(context, this@GiftTicketView.coupon.couponId, this@GiftTicketView.coupon.slaveId, "arg_from_my_gift_coupon")
        }

        endTime.visibility = View.VISIBLE
        endTime.translationX = 0f
        endTime.alpha = 1f

        // withinDays
        countdownManager?.removeListener(countdownRef)
        // The earlier unregister stops a reused card from ticking for its old coupon. The
        // countdown runs only when a manager is set and isWithinDays(end, 1) holds.
        if (DateFormatUtils.isWithinDays(coupon.usingEndDateTime.timeLong, 1) && countdownManager != null) {
            couponEndTimeMillis = coupon.usingEndDateTime.timeLong
            countdownManager?.addListener(countdownRef)
            // Computes the first text right away, so the card does not wait for the next tick to
            // show the remaining time.
            val remainingTime = CountdownFormatter().format(couponEndTimeMillis, System.currentTimeMillis())
            endTime.text = context.getString(R.string.coupon_list_item_use_end_time, remainingTime)
            endTime.setTextColor(ContextCompat.getColor(context, R.color.cms_color_regularRed))
        }
        else {
            // Plain end date, used outside the one-day window or when no manager has been set.
            val date = Date(coupon.usingEndDateTime.timeLong)

            val dateStr = context.getString(R.string.coupon_list_item_use_end_time, CouponFormatter.formatDate(context, date))

            endTime.text = dateStr
            endTime.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_40))
        }

        // 會員等級
        if (coupon.memberLevelName.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
            // between coupons with and without a level.
            memberLevel.visibility = View.INVISIBLE
        } else {
            memberLevel.visibility = View.VISIBLE
            memberLevel.text = coupon.memberLevelName
            // The star drawable goes on the left of the level name.
            val drawable =  resources.getDrawable(R.drawable.ic_star_shape_black, null)
            memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        }
    }

    /**
     * Opens the bound coupon's giftUrl through CouponNavigator and holds a strong reference to the
     * card.
     */
    class CouponLinkListener(val giftTicketView: GiftTicketView) :
            View.OnClickListener {

        override fun onClick(v: View?) {
            CouponNavigator.openUrl(giftTicketView.context, giftTicketView.coupon.giftUrl)
        }
    }

    /**
     * A tap anywhere on the card reports the coupon bound at tap time, so the latest bind wins.
     */
    fun setOnClickCouponListener(listener: OnClickCouponListener) {
        this.clickListener = listener
        super.setOnClickListener { v -> listener.onClickCoupon(coupon) }
    }

    /**
     * Only stores the manager, so a coupon that is already bound starts counting down only after
     * it is bound again.
     */
    fun setCountdownManager(countdownManager: CountdownManager) {
        this.countdownManager = countdownManager

    }

    /**
     * Called by the manager on each tick. With an end of 1000 and a tick at 1001, the text is
     * refreshed one last time and then the listener is removed.
     */
    override fun updateCountdown(currentTimeMillis: Long) {
        val remainingTime = CountdownFormatter().format(couponEndTimeMillis, currentTimeMillis)
        endTime.text = context.getString(R.string.coupon_list_item_use_end_time, remainingTime)

        if (couponEndTimeMillis < currentTimeMillis) {
            countdownManager?.removeListener(countdownRef)
        }
    }
}
