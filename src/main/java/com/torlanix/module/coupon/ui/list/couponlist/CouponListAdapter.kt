/*
 * Turns a flat list of CouponListItem rows into coupon tickets, a section header and a trailing
 * "more" button in a RecyclerView. Each row's getViewType picks the layout and view holder in
 * onCreateViewHolder. onBindViewHolder then hands the row's coupon and the shared ImageLoader to
 * that holder. The owner fills the public items list directly and notifies the adapter itself,
 * while clearItems empties it and redraws.
 */
package com.torlanix.module.coupon.ui.list.couponlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.utils.ImageLoader
import com.torlanix.base.utils.navigator.Navigator
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.R

class CouponListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(item: PhpCouponItem)
    }

    var couponType: Int = 0
    var clickListener: OnItemClickListener? = null

    private val imageLoader = ImageLoader.getInstance(context)
    /**
     * Public and mutable: callers add rows here and must then notify the adapter, since only
     * clearItems notifies by itself.
     */
    val items = arrayListOf<CouponListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CouponItemType.COUPON -> {
                val view = inflater.inflate(R.layout.store_coupon_ticket, parent, false)
                // Coupon holders receive the listener and couponType when created, so later
                // changes to these fields reach only holders created afterwards.
                CouponItemViewHolder.StoreCouponViewHolder(view, clickListener, couponType)
            }
            CouponItemType.SECTION -> {
                val view = inflater.inflate(R.layout.coupon_list_section_item, parent, false)
                CouponItemViewHolder.SectionViewHolder(view)
            }
            CouponItemType.MORE -> {
                val view = inflater.inflate(R.layout.my_coupon_more_layout, parent, false)
                view.findViewById<View>(R.id.my_coupon_more_button).setOnClickListener(MoreClickListener)
                CouponItemViewHolder.MoreViewHolder(view)
            }
            else -> {
                // Any view type other than the three constants falls back to the unknown ticket
                // layout.
                val view = inflater.inflate(R.layout.unknown_ticket, parent, false)
                CouponItemViewHolder.ErrorViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val couponHolder = holder as CouponItemViewHolder
        val couponItem = items[position].getCouponItem()
        // A row without a coupon is bound with a default-constructed PhpCouponItem, so bind never
        // receives null.
        couponHolder.bind(couponItem ?: PhpCouponItem(), imageLoader)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    private object MoreClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Navigator.navigate(v.context, "store")
        }
    }

    companion object {
        private object CouponItemType {
            const val COUPON = 0
            const val SECTION = 1
            const val MORE = 2
        }
    }
}
