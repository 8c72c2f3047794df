/*
 * Shows a single mixed RecyclerView list of coupon tickets, category rows, product cards and an
 * empty-state row. Each item's viewType picks the holder in onCreateViewHolder, and
 * onBindViewHolder then casts the item's data to the type that holder expects. Because of this, an
 * item's viewType and data type must agree, or the cast throws. User actions reach the screen only
 * through CouponItemListener, which is handed to each holder when it is created. Product
 * impressions go to itemStore.
 */
package com.torlanix.module.coupon.ui.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.ad.ContentDescriptions
import com.torlanix.analytics.ItemViewListener
import com.torlanix.base.utils.countdown.CountdownManager
import com.torlanix.base.views.productinfo.ProductImageView
import com.torlanix.category.SalePageProductInfo
import com.torlanix.category.ui.SalePageBaseItemCardView
import com.torlanix.category.ui.SalePageSmallItemCardView
import com.torlanix.categorytree.v2.wrapper.IWrapper
import com.torlanix.data.model_bff.shop_category.SalePage
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.callback.CouponTicketAvailableView
import com.torlanix.module.coupon.ui.callback.CouponTicketCollectedView
import com.torlanix.module.coupon.ui.callback.CouponTicketExchangedView
import com.torlanix.module.coupon.ui.callback.CouponTicketInvalidView
import com.torlanix.module.coupon.ui.callback.CouponTicketPointView
import com.torlanix.module.coupon.ui.callback.CouponTicketPreLoadView
import com.torlanix.module.coupon.ui.callback.CouponTicketUsedView
import com.torlanix.module.coupon.ui.product.viewholder.BaseViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CategoryViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CouponItemViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.CouponViewHolder
import com.torlanix.module.coupon.ui.product.viewholder.EmptyViewHolder

/**
 * from is compared with "arg_from_shopping_cart" when deciding the use button; both strings are
 * passed through to the holders.
 */
class CouponProductAdapter(private val from: String, private val viewTypeForFA:String) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Read only in onCreateViewHolder, so a holder keeps whatever value was current when it was
     * created; set this before the list is first laid out.
     */
    var listener : CouponItemListener? = null
    /**
     * Like listener, it is captured at holder creation; only product holders receive it.
     */
    var itemStore: ItemViewListener<SalePage>? = null
    /**
     * The caller mutates this list directly and must notify the adapter afterwards; positions
     * index straight into it.
     */
    val items = arrayListOf<ProductListItem<*>>()

    /**
     * Carries every click the rows produce; coupon and empty rows both use it, and a null listener
     * makes clicks do nothing.
     */
    interface CouponItemListener {
        fun onCouponClick(coupon: Coupon)
        fun onCouponActionClick(coupon: Coupon)
        fun onSalePageClick(salePage: SalePage)
        fun onCategoryClick(wrapper: IWrapper)
        fun onTitleClick()
    }

    /**
     * Returns the item's own code unchanged, so it must be one of the ViewType codes. Any other
     * code falls to the empty-state holder.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType
    override fun getItemCount(): Int = items.size

    /**
     * Coupon and category rows, and the fallback, inflate layouts; product rows build a small card
     * view in code instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            ViewType.COUPON_VIEW.code -> {
                val apiView = LayoutInflater.from(parent.context).inflate(R.layout.coupon_product_coupon_view, parent, false)
                CouponViewHolder(apiView, listener, from)
            }
            ViewType.CATEGORY.code -> {
                val apiView = LayoutInflater.from(parent.context).inflate(R.layout.coupon_product_category, parent, false)
                CategoryViewHolder(apiView, listener)
            }
            ViewType.PRODUCT.code -> {
                val apiView = SalePageSmallItemCardView(parent.context)
                CouponItemViewHolder(apiView, listener, itemStore, from, viewTypeForFA)
            }
            else -> {
                // Covers PRODUCT_EMPTY (3) and any code not listed above, so an unexpected
                // viewType still gets a holder instead of throwing.
                val apiView = LayoutInflater.from(parent.context).inflate(R.layout.coupon_product_empty, parent, false)
                EmptyViewHolder(apiView, listener)
            }
        }
    }

    /**
     * Dispatch is on the holder's class, not the view type, so the data cast in each branch relies
     * on the holder having been created for that item's viewType.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when(holder) {
            is CouponViewHolder -> {
                // Throws ClassCastException if a COUPON_VIEW item carries anything other than a
                // Coupon.
                val coupon = items[position].data as Coupon
                // Holders are recycled, so the ticket from an earlier bind must be removed;
                // without this, tickets would pile up in the container.
                if (holder.couponViewContainer.childCount > 0) {
                    holder.couponViewContainer.removeAllViews()
                }
                // Used as an expression, the when must cover every CouponStatus, so adding a
                // status to the enum will not compile until it is given a ticket view here.
                val couponView = when (coupon.status) {
                    Coupon.CouponStatus.AVAILABLE,
                    Coupon.CouponStatus.BEFORE_COLLECT_TIME -> {
                        CouponTicketAvailableView(holder.itemView.context).apply {
                            // Each ticket gets its own countdown manager, so tickets do not share
                            // timer state.
                            countdownManager = CountdownManager()
                            hideTakeButton()
                            // The ticket's own click arguments are ignored; the click is forwarded
                            // with the bound coupon.
                            setOnClickCouponListener { v: View?, cid: Int, cpc: String?, queryCode: String?, index: Int ->
                                holder.listener?.onCouponClick(coupon)
                            }
                            bindCoupon(coupon, false, false)
                        }
                    }
                    Coupon.CouponStatus.COLLECTED,
                    Coupon.CouponStatus.BEFORE_USE_TIME -> {
                        CouponTicketCollectedView(holder.itemView.context).apply {
                            countdownManager = CountdownManager()
                            setOnClickCouponListener { v: View?, cid: Int, cpc: String?, queryCode: String?, index: Int ->
                                holder.listener?.onCouponClick(coupon)
                            }
                            bindCoupon(coupon)
                        }
                    }
                    Coupon.CouponStatus.CAN_POINT_EXCHANGE,
                    Coupon.CouponStatus.COUPON_CANNOT_GET_POINT_INFO -> {
                        CouponTicketPointView(holder.itemView.context).apply {
                            countdownManager = CountdownManager()
                            hideTakeButton()
                            setOnClickCouponListener { v: View?, cid: Int, cpc: String?, queryCode: String?, index: Int ->
                                holder.listener?.onCouponClick(coupon)
                            }
                            bindCoupon(coupon)
                        }
                    }
                    Coupon.CouponStatus.EXCHANGED -> {
                        CouponTicketExchangedView(holder.itemView.context).apply {
                            countdownManager = CountdownManager()
                            setOnClickCouponListener { v: View?, cid: Int, cpc: String?, queryCode: String?, index: Int ->
                                holder.listener?.onCouponClick(coupon)
                            }
                            bindCoupon(coupon)
                        }
                    }
                    // The invalid ticket gets no countdown manager, and its click listener is a
                    // single-argument lambda rather than the five-argument form used by the other
                    // tickets.
                    Coupon.CouponStatus.POINT_NOT_ENOUGH -> {
                        CouponTicketInvalidView(holder.itemView.context).apply {
                            hideTakeButton()
                            setOnClickCouponListener { holder.listener?.onCouponClick(coupon) }
                            bindCoupon(coupon)
                        }
                    }
                    // The pre-load ticket gets no click listener, so tapping it does nothing.
                    Coupon.CouponStatus.PRE_LOAD -> {
                        CouponTicketPreLoadView(holder.itemView.context).apply {
                            bindCoupon(coupon)
                        }
                    }
                    // Every terminal or unrecognised status shares the used-ticket look, with the
                    // take button hidden and clicks still forwarded.
                    Coupon.CouponStatus.USED,
                    Coupon.CouponStatus.UNKNOWN,
                    Coupon.CouponStatus.AFTER_USE_TIME,
                    Coupon.CouponStatus.NO_MORE_COUPONS,
                    Coupon.CouponStatus.AFTER_COLLECT_TIME,
                    Coupon.CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED,
                    Coupon.CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED -> {
                        CouponTicketUsedView(holder.itemView.context).apply {
                            hideTakeButton()
                            setOnClickCouponListener { v: View?, cid: Int, cpc: String?, queryCode: String?, index: Int ->
                                holder.listener?.onCouponClick(coupon)
                            }
                            bindCoupon(coupon)
                        }
                    }
                }
                // Index 0 puts the ticket before any other children in the container.
                holder.couponViewContainer.addView(couponView, 0)

                // coupon actions
                if ("arg_from_shopping_cart" != holder.from && coupon.isOffline &&
                        coupon.status != Coupon.CouponStatus.USED &&
                        (coupon.status == Coupon.CouponStatus.COLLECTED || coupon.status == Coupon.CouponStatus.EXCHANGED)) {
                    // The button shows only off the cart path, for offline coupons that are
                    // COLLECTED or EXCHANGED. For example, an offline EXCHANGED coupon opened with
                    // from set to a non-cart value shows it, and the same coupon opened from the
                    // cart hides it.
                    holder.couponUseBtn.visibility = View.VISIBLE
                } else {
                    holder.couponUseBtn.visibility = View.GONE
                }

                // The listener is attached even when the button is hidden, so only its visibility
                // stops the action.
                holder.couponUseBtn.setOnClickListener {
                    holder.listener?.onCouponActionClick(coupon)
                }
            }
            is CategoryViewHolder -> {
                // Both visibility branches are set explicitly, so a recycled row never keeps
                // another category's hidden or shown state.
                val wrapper = items[position].data as IWrapper
                if (wrapper.category.name.isNullOrEmpty()) {
                    holder.contentView.visibility = View.GONE
                } else {
                    holder.contentView.text = wrapper.category.name
                    holder.contentView.visibility = View.VISIBLE
                }

                // The count text is set only for a non-zero count, and cleared for zero.
                if (0 != wrapper.category.count) {
                    holder.countView.text = holder.itemView.context.getString(R.string.coupon_product_total_product_count, wrapper.category.count.toString())
                } else {
                    holder.countView.text = null
                }

                // Forwards the bound wrapper itself, so the listener gets the category shown in
                // this row.
                holder.itemView.setOnClickListener {
                    holder.listener?.onCategoryClick(wrapper)
                }
            }
            is CouponItemViewHolder -> {
                val salePage = items[position].data as SalePage
                // The impression is reported on every bind, so scrolling a row back into view
                // reports it again with its current position.
                holder.itemStore?.onItemView(salePage, position)
                holder.item = salePage
                // Safe only because PRODUCT holders are built around a SalePageSmallItemCardView
                // in onCreateViewHolder.
                val productCardView = holder.itemView as SalePageBaseItemCardView
                ContentDescriptions.setProductItemDescription(
                        productCardView,
                        position
                )

                val salePageProductInfo = SalePageProductInfo(salePage)
                productCardView.setProductInfo(
                        salePageProductInfo, holder.from,
                        holder.viewTypeForFA)

                productCardView.setSoldOut(salePageProductInfo)
                // URL loading is used only when the card supports it and the sale page has image
                // URLs; otherwise the picture comes from the product info.
                if (productCardView is ProductImageView && salePage.imageUrls != null) {
                    productCardView
                            .setImageUrls(salePage.imageUrls)
                    productCardView
                            .setSalePageId(salePage.salePageId.toString())
                } else {
                    productCardView.setPic(salePageProductInfo)
                }
            }
            is EmptyViewHolder -> {
                // Empty rows carry the coupon whose products were loaded; the text depends on
                // where that coupon can be used.
                val coupon = items[position].data as Coupon
                val context = holder.itemView.context
                // Only coupons that are offline and not online get the store prompt and button;
                // online or mixed coupons get the "no usable coupon" message with no subtitle or
                // button.
                if (coupon.isOffline && !coupon.isOnline) {
                    holder.titleView.text = context.getString(R.string.coupon_tag_offline)
                    holder.subTitleView.text = context.getString(R.string.coupon_product_go_to_store)
                    holder.subTitleView.visibility = View.VISIBLE
                    holder.emptyImageView.setImageResource(R.drawable.coupon_product_empty_invalid)
                    holder.btnView.visibility = View.VISIBLE
                    holder.btnView.text = context.getString(R.string.coupon_product_see_store)
                    holder.btnView.setOnClickListener {
                        holder.listener?.onTitleClick()
                    }
                } else {
                    holder.titleView.text = context.getString(R.string.coupon_product_no_can_use_coupon)
                    holder.subTitleView.visibility = View.GONE
                    holder.emptyImageView.setImageResource(R.drawable.coupon_product_empty)
                    holder.btnView.visibility = View.GONE
                }

                // button style
                if (coupon.status == Coupon.CouponStatus.COLLECTED) {
                    // The style follows the coupon status and is applied even while the button is
                    // hidden, so a COLLECTED coupon always has the filled style and every other
                    // status gets the blank one.
                    holder.btnView.background = context.getDrawable(R.drawable.coupon_product_btn)
                    holder.btnView.setTextColor(context.resources.getColor(R.color.cms_color_white))
                } else {
                    holder.btnView.background = context.getDrawable(R.drawable.coupon_product_btn_blank)
                    holder.btnView.setTextColor(context.resources.getColor(R.color.cms_color_regularRed))
                }
            }
        }
    }

    /**
     * These codes must match the viewType values the items report; CategoryListItem defaults to 1,
     * which is CATEGORY.
     */
    enum class ViewType(val code: Int) {
        COUPON_VIEW(0),
        CATEGORY(1),
        PRODUCT(2),
        PRODUCT_EMPTY(3),
    }
}
