/*
 * Holders for the rows of the coupon list RecyclerView, all reached through one abstract
 * bind(item, imageLoader). Only StoreCouponViewHolder does any work. It finds its ticket views
 * once, and on each bind it loads the image and fills the name, shop, quantity and validity text.
 * It picks the mask states from the coupon's usage flag, its stock and the position it was built
 * with. Every bind replaces the row's click listener, which forwards the item to the optional
 * adapter listener.
 */
package com.torlanix.module.coupon.ui.list.couponlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torlanix.TorlaNixApp
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.StringUtils
import com.torlanix.base.utils.g.DensityUtils
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.R
import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * Base for every row holder. Section, More and error rows ignore the item they are given.
 */
abstract class CouponItemViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: PhpCouponItem, imageLoader: ImageLoader)

    class SectionViewHolder(itemView: View) : CouponItemViewHolder(itemView) {
        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader) {
        }
    }

    class MoreViewHolder(itemView: View) : CouponItemViewHolder(itemView) {
        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader) {
        }
    }

    class ErrorViewHolder(itemView: View) : CouponItemViewHolder(itemView) {
        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader) {
        }
    }

    /**
     * position is fixed when the holder is built, so bind reads this stored value and not the
     * holder's current adapter position.
     */
    class StoreCouponViewHolder(
            private val view: View,
            private val clickListener: CouponListAdapter.OnItemClickListener?,
            private val position: Int
    ) : CouponItemViewHolder(view) {
        /**
         * Child views are looked up once per holder and reused by every bind.
         */
        private val ticketImage: ImageView = view.findViewById(R.id.store_coupon_ticket_img)
        private val shopNameText: TextView = view.findViewById(R.id.store_coupon_ticket_shop_name)
        private val titleText: TextView = view.findViewById(R.id.store_coupon_ticket_title)
        private val quantityText: TextView = view.findViewById(R.id.store_coupon_ticket_qty)
        private val disableMask: ImageView = view.findViewById(R.id.store_coupon_ticket_disable_mask)
        private val statusMask: TextView = view.findViewById(R.id.store_coupon_ticket_status_mask)
        private val endTimeText: TextView = view.findViewById(R.id.store_coupon_ticket_end_time)

        override fun bind(item: PhpCouponItem, imageLoader: ImageLoader) {
            imageLoader.load(StringUtils.orDefault(item.content.uuid, ""), ticketImage)
            titleText.text = item.coupon.name
            shopNameText.text = item.shop.title
            // A used coupon shows both masks with the already-used text and the tick icon,
            // whatever its position; the 3 dp icon gap is converted to pixels with the app's
            // display metrics.
            if (item.getCoupon().user_usage_status) {
                disableMask.visibility = View.VISIBLE
                statusMask.visibility = View.VISIBLE
                statusMask.setText(R.string.coupon_list_alreadyuse)
                statusMask.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_coupon_tick, 0, 0, 0)
                statusMask.compoundDrawablePadding = DensityUtils.dpToPx(3f, TorlaNixApp.getAppResources().displayMetrics)
            } else {
                if (position == 0) {
                    // Stock is checked only here: the ticket stays clear when it is enabled and
                    // count_limit exceeds usage_limit, so count_limit 10 with usage_limit 10 is
                    // masked as out of tickets.
                    if (item.coupon.isEnabled && item.coupon.count_limit > item.coupon.usage_limit) {
                        disableMask.visibility = View.GONE
                        statusMask.visibility = View.GONE
                    } else {
                        disableMask.visibility = View.VISIBLE
                        statusMask.visibility = View.VISIBLE
                        statusMask.setText(R.string.coupon_already_out_of_ticket)
                        // Removes any tick icon left by the used branch when this holder is bound
                        // again.
                        statusMask.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                } else {
                    // Each branch sets both masks, so a rebound holder never keeps an earlier
                    // row's mask state.
                    disableMask.visibility = View.GONE
                    statusMask.visibility = View.GONE
                }
            }

            // The type is matched against a localized resource string; INVISIBLE keeps the
            // quantity's layout space, and its text is still set below.
            if (item.coupon.type == TorlaNixApp.getContext().getString(R.string.coupon_type_unlimited)) {
                quantityText.visibility = View.INVISIBLE
            } else {
                quantityText.visibility = View.VISIBLE
            }
            quantityText.text = TorlaNixApp.getAppResources().getString(R.string.coupon_total_count, item.coupon.count_limit)
            endTimeText.text = TorlaNixApp.getAppResources().getString(R.string.coupon_list_use_time,
                    formatDate(item.coupon.use_start_date), formatDate(item.coupon.use_end_date))

            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickListener?.onItemClick(item)
                }
            })
        }

        // Returns the date part only; the input is returned unchanged when it cannot be parsed.
        private fun formatDate(date: String): String {
            try {
                // Each call builds its formatters from resource patterns. The local date shadows
                // the parameter only inside this try, so the return after the catch gives back the
                // original string.
                val dataFormat = SimpleDateFormat(TorlaNixApp.getAppResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm_ss))
                val date = dataFormat.parse(date)
                return SimpleDateFormat(TorlaNixApp.getAppResources().getString(R.string.date_format_yyyy_mm_dd)).format(date)
            } catch (e: ParseException) {
            }
            return date
        }
    }
}
