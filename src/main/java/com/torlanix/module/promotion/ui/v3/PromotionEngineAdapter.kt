/*
 * Turns the promotion page's row objects into views. Each row reports a view type.
 * onCreateViewHolder maps four of those types to their own holders and every other type to one
 * single-text holder, and onBindViewHolder fills the holder by casting the row to the class that
 * type implies. The fragment replaces items and notifies the adapter; until then one placeholder
 * row shows the loading text. The count-down reaches the detail row through tick, which stores the
 * latest time so that later binds show it too. Checking a sale-page row sets the row's own checked
 * flag before the callback runs.
 */
package com.torlanix.module.promotion.ui.v3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.item.CategoryItem
import com.torlanix.module.promotion.ui.v3.item.CountDownViewHolder
import com.torlanix.module.promotion.ui.v3.item.CountDownViewHolder.CountDownStatus
import com.torlanix.module.promotion.ui.v3.item.CountItem
import com.torlanix.module.promotion.ui.v3.item.ImageUrlItem
import com.torlanix.module.promotion.ui.v3.item.MemberLevelItem
import com.torlanix.module.promotion.ui.v3.item.PlaceholderItem
import com.torlanix.module.promotion.ui.v3.item.PromotionDetailDataItem
import com.torlanix.module.promotion.ui.v3.item.PromotionDetailItem
import com.torlanix.module.promotion.ui.v3.item.RuleItem
import com.torlanix.module.promotion.ui.v3.item.SalePageItem
import com.torlanix.module.promotion.ui.v3.item.TitleItem
import com.torlanix.module.promotion.ui.v3.item.ViewTypeProvider
import com.torlanix.module.promotion.ui.v3.timer.PromoteTimer.PromoteTime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the promotion-engine page's rows, each in the plain view holder of its PromotionViewTypes
 * type; checking a sale-page row tells onChecked.
 */
class PromotionEngineAdapter(private val onChecked: (SalePageItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts with one placeholder row so the list shows the loading text before the detail
     * arrives. Callers replace the whole list and must notify the adapter themselves.
     */
    var items: List<ViewTypeProvider<*>> = listOf(PlaceholderItem())
    /**
     * Latest count-down time. It stays null until the first tick, and while it is null the detail
     * row shows only its period.
     */
    private var promoteTime: PromoteTime? = null

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes from the row itself. A row class and the holder chosen for its type in
     * onCreateViewHolder must agree, or the cast in onBindViewHolder throws a ClassCastException.
     */
    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PromotionViewTypes.titleViewType -> TextHolder(inflater.inflate(R.layout.promotion_title_item, parent, false))
            PromotionViewTypes.imageUrlViewType -> ImageHolder(inflater.inflate(R.layout.promotion_image_item, parent, false))
            PromotionViewTypes.detailViewType -> DetailHolder(inflater.inflate(R.layout.promotion_count_down_item, parent, false))
            PromotionViewTypes.salePageViewType -> SalePageHolder(inflater.inflate(R.layout.promotion_sale_page_item, parent, false))
            // rule, member level, count, category, detail data, placeholder and empty rows: one text
            else -> TextHolder(inflater.inflate(R.layout.promotion_text_item, parent, false))
        }
    }

    /**
     * Dispatches on the holder class, not on the row. TextHolder covers every type without its own
     * holder, and its text is chosen by the row's class; any row class not listed gets the
     * empty-list string.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        when (holder) {
            is ImageHolder -> Picasso.with(context).load((item as ImageUrlItem).imageUrl).into(holder.image)
            is DetailHolder -> holder.bind(item as PromotionDetailItem, promoteTime)
            is SalePageHolder -> holder.bind(item as SalePageItem)
            is TextHolder -> holder.text.text = when (item) {
                is TitleItem -> item.title
                is RuleItem -> item.rule
                is MemberLevelItem -> context.getString(R.string.promotion_member_level, item.memberLevel)
                is CountItem -> context.getString(R.string.promotion_sale_page_count, item.value)
                is PromotionDetailDataItem -> item.detailData?.Description.orEmpty()
                is PlaceholderItem -> context.getString(R.string.promotion_loading)
                is CategoryItem -> context.getString(R.string.promotion_category_all)
                else -> context.getString(R.string.promotion_empty)
            }
        }
    }

    /** Shows the count-down's new time in the promotion detail row. */
    fun tick(time: PromoteTime) {
        promoteTime = time
        // Only the first detail row is refreshed. With no detail row, for example while the
        // placeholder shows, the time is still kept for the next bind.
        val position = items.indexOfFirst { it is PromotionDetailItem }
        if (position >= 0) {
            // The time is passed as a payload, but no payload-aware bind is overridden, so the row
            // is rebound in full with the stored promoteTime.
            notifyItemChanged(position, time)
        }
    }

    class TextHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.promotion_item_text)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.promotion_item_image)
    }

    /** The promotion's period and its count-down. */
    class DetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val period: TextView = view.findViewById(R.id.promotion_period)
        private val label: TextView = view.findViewById(R.id.promotion_count_down_label)
        private val clock: View = view.findViewById(R.id.promotion_count_down_clock)
        private val countDown = CountDownViewHolder(view)

        /**
         * The period is always shown; the label, clock and count-down change only once a time has
         * been ticked.
         */
        fun bind(item: PromotionDetailItem, time: PromoteTime?) {
            val data = item.promotionDetail.Data
            // A new formatter is made for each bind, in the device locale; both dates are read as
            // epoch milliseconds.
            val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
            period.text = itemView.context.getString(R.string.promotion_period,
                    format.format(Date(data.StartDateTime)), format.format(Date(data.EndDateTime)))
            if (time == null) {
                return
            }
            countDown.bindPromoteTime(time)
            // The clock shows only for FROM_24_HOUR_TO_FINISH, and only OVER_24_HOUR puts the day
            // count into the label.
            val status = CountDownViewHolder.getCountDownStatus(time)
            clock.visibility = if (status == CountDownStatus.FROM_24_HOUR_TO_FINISH) View.VISIBLE else View.GONE
            label.text = when (status) {
                CountDownStatus.OVER_24_HOUR -> itemView.context.getString(R.string.promotion_ends_in_days, time.days)
                CountDownStatus.FROM_24_HOUR_TO_FINISH -> itemView.context.getString(R.string.promotion_ends_in)
                CountDownStatus.FINISH -> itemView.context.getString(R.string.promotion_ended)
            }
        }
    }

    /** A sale page with its check box; checking puts it in the basket. */
    inner class SalePageHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val check: CheckBox = view.findViewById(R.id.promotion_sale_page_check)
        private val title: TextView = view.findViewById(R.id.promotion_sale_page_title)
        private val price: TextView = view.findViewById(R.id.promotion_sale_page_price)

        fun bind(item: SalePageItem) {
            val page = item.mPromoteSalePage
            title.text = page.Title
            price.text = PriceFormatHelper.format(page.Price).withCurrencySymbol().toString()
            // The listener is cleared before the state is set. Otherwise the listener left on a
            // recycled holder would fire for this row and report a change the user did not make.
            check.setOnCheckedChangeListener(null)
            check.isChecked = item.checked
            check.setOnCheckedChangeListener { _, checked ->
                item.checked = checked
                onChecked(item)
            }
            // Tapping anywhere on the row toggles the box, which runs the listener above.
            itemView.setOnClickListener { check.toggle() }
        }
    }
}
