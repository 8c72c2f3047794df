/*
 * Base card view for one coupon, with a fixed look set when it is created. bindCoupon fills the
 * shared title, tag, image, member level and end-time fields, then calls two hooks.
 * applyExchangeState shapes the action button, and applyStyle applies colours and icons per
 * subclass. When a CountdownManager was set before binding and the coupon ends within a day, the
 * card registers itself for ticks. updateCountdown then refreshes the label and unregisters once
 * the end time has passed. bindCoupon must run before any click or bindGiftImageClick, because
 * coupon is lateinit.
 */
package com.torlanix.module.coupon.ui.callback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.Button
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
import java.lang.ref.WeakReference
import java.util.Date

abstract class CouponCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), CountdownListener, CouponCardListener {

    protected val exchangeButton: Button by bindChildView(R.id.gift_ticket_take_button)
    protected lateinit var coupon: Coupon
    protected val couponTitle: TextView by bindChildView(R.id.gift_ticket_title)
    private val endTime: TextView by bindChildView(R.id.gift_ticket_end_time)
    protected val tagText: TextView by bindChildView(R.id.gift_ticket_tag_text)
    protected val memberLevel: TextView by bindChildView(R.id.gift_ticket_member_level)
    private var clickListener: OnClickCouponListener? = null
    private var countdownManager: CountdownManager? = null
    private var endTimeMillis = 0L
    /**
     * The manager only receives a weak reference, so its listener list does not by itself keep a
     * detached card alive.
     */
    private val countdownCallback: WeakReference<CountdownListener> = WeakReference(this)
    private val giftImage: ImageView by bindChildView(R.id.gift_ticket_img)

    init {
        inflate(context, R.layout.gift_ticket, this)

        // Fixes the card at 181dp tall and full parent width, with a 5dp corner radius and 1dp
        // elevation.
        val height = DensityUtils.dpToPx(181f, resources.displayMetrics)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height)
        radius = DensityUtils.dpToPx(5f, resources.displayMetrics).toFloat()
        cardElevation = DensityUtils.dpToPx(1f, resources.displayMetrics).toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white))
    }

    final override fun bindCoupon(coupon: Coupon) {
        this.coupon = coupon
        tagText.text = CouponManager.getCouponTagText(context, coupon.tagType,
                coupon.tagCategory)

        couponTitle.text = coupon.title
        coupon.imageUrl?.let {
            ImageLoader.getInstance(context).displayImage("https:$it", giftImage)
        }

        // applyExchangeState runs before applyStyle, so a style can override what the exchange
        // state set.
        applyExchangeState(coupon.exchangePoint)
        // Restores the end-time label to visible, unshifted and opaque, so a reused card never
        // keeps an earlier state.
        endTime.visibility = View.VISIBLE
        endTime.translationX = 0f
        endTime.alpha = 1f

        // Drops any earlier registration first, so a rebound card neither counts down for its
        // previous coupon nor receives duplicate ticks.
        countdownManager?.removeListener(countdownCallback)
        val timeLong = coupon.endDateTime.timeLong
        // The countdown path needs both an end within one day and a manager already set. Otherwise
        // the label shows a formatted end date in grey instead of a red countdown.
        if (DateFormatUtils.isWithinDays(timeLong, 1) && countdownManager != null) {
            endTimeMillis = coupon.endDateTime.timeLong
            countdownManager?.addListener(countdownCallback)
            val timeString = CountdownFormatter().format(endTimeMillis, System.currentTimeMillis())
            endTime.text = context.getString(R.string.coupon_redemption_countdown, timeString)
            endTime.setTextColor(ContextCompat.getColor(context, R.color.cms_color_regularRed))
        } else {
            val dateTime = CouponFormatter.formatDate(context, Date(coupon.endDateTime.timeLong))
            val text = context.getString(R.string.coupon_point_exchange_list_item_take_end_time, dateTime)
            endTime.text = text
            endTime.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_40))
        }

        val memberLevelName = coupon.memberLevelName
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift between
        // coupons.
        if (memberLevelName.isNullOrEmpty()) {
            memberLevel.visibility = View.INVISIBLE
        } else {
            memberLevel.visibility = View.VISIBLE
            memberLevel.text = coupon.memberLevelName
        }

        applyStyle()
    }

    fun hideExchangeButton() {
        exchangeButton.visibility = View.INVISIBLE
    }

    /**
     * The click lambda reads coupon at tap time, so it always reports the currently bound coupon.
     */
    open fun setOnClickCouponListener(listener: OnClickCouponListener) {
        clickListener = listener
        setOnClickListener { listener.onClickCoupon(coupon) }
    }

    /**
     * Must be called before bindCoupon for the countdown branch to apply.
     */
    fun setCountdownManager(countdownManager: CountdownManager) {
        this.countdownManager = countdownManager
    }

    final override fun updateCountdown(currentLongTime: Long) {
        val timeString = CountdownFormatter().format(endTimeMillis, currentLongTime)
        endTime.text = context.getString(R.string.coupon_redemption_countdown, timeString)
        // The strict comparison means the tick that lands exactly on the end time keeps the
        // listener. The first tick after it unregisters, having already written its text.
        if (endTimeMillis < currentLongTime) {
            countdownManager?.removeListener(countdownCallback)
        }
    }

    /**
     * Only attaches a listener when an image URL exists, so the tap opens the large-picture screen
     * for that URL.
     */
    fun bindGiftImageClick() {
        if (coupon.imageUrl != null) {
            giftImage.setOnClickListener { CouponNavigator.openLargePicture(context, coupon.imageUrl) }
        }
    }

    /**
     * 優惠券兌換商品的狀態。
     */
    abstract fun applyExchangeState(point: Double)

    /**
     * 優惠券在不同狀態的樣式。
     * */
    abstract fun applyStyle()
}
