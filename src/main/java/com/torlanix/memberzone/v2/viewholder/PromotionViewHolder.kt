/*
 * Binds a member-zone promotion row from a PromotionDiscountElement. bind keeps only the
 * promotions whose time window contains the current time and shows the first one through
 * bindPromotion. When more than one promotion is running, it also shows a watch-more group that
 * opens the promotion list screen. With no data or no running promotion, the row is collapsed by
 * hideItem. Because a holder is reused across binds, each branch sets the visibility, layout
 * params and watch-more state again.
 */
package com.torlanix.memberzone.v2.viewholder

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.torlanix.TorlaNixApplication
import com.torlanix.R
import com.torlanix.base.app.TorlaNixAppInterface
import com.torlanix.base.utils.ViewUtils
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.base.views.viewholder.BaseViewHolder
import com.torlanix.data.model.promotion.discount.PromotionDiscountItem
import com.torlanix.memberzone.v2.MemberZoneDataSaver
import com.torlanix.memberzone.v2.model.PromotionDiscountElement

class PromotionViewHolder(itemView: View) : BaseViewHolder<PromotionDiscountElement>(itemView) {

    /**
     * Each view is looked up once, on first access, and then reused for later binds of this
     * holder.
     */
    private val promotionContent: TextView by lazy { itemView.findViewById<TextView>(R.id.member_level_exclusive_promotion_content) }

    private val promotionWatchMore: TextView by lazy { itemView.findViewById<TextView>(R.id.member_level_exclusive_promotion_watch_more) }

    private val dataSaver: MemberZoneDataSaver by lazy { MemberZoneDataSaver() }

    private val groupWatchMore: Group by lazy { itemView.findViewById<Group>(R.id.member_level_exclusive_promotion_group_watch_more) }

    private val groupPromotionContent: Group by lazy { itemView.findViewById<Group>(R.id.member_level_exclusive_promotion_group_content) }

    override fun bind(element: PromotionDiscountElement, position: Int) {
        promotionWatchMore.apply {
            // OR-ing keeps the other paint flags, and binding again leaves the underline set only
            // once.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        val data = element.discount?.data
        if (data != null) {
            val promotionList = ArrayList<PromotionDiscountItem>()
            // keep only promotions that are currently running
            data.promotionList.forEach { promotionDiscountItem ->
                val isPromotionListTimeAvailable = promotionDiscountItem.endDateTime.timeLong > System.currentTimeMillis() &&
                    promotionDiscountItem.startDateTime.timeLong < System.currentTimeMillis()

                // Both comparisons are strict, so the current time must fall strictly inside the
                // window. With start 1000 and end 2000, a time of 1500 keeps the item and a time
                // of 2000 drops it.
                if (isPromotionListTimeAvailable) {
                    promotionList.add(promotionDiscountItem)
                }
            }

            val promotionSize = promotionList.size
            // If every promotion has expired or not yet started, the filtered list is empty and
            // the row is hidden, the same as when data is null.
            if (promotionList.isNotEmpty()) {

                when {
                    promotionSize == 1 -> {
                        showItem()
                        bindPromotion(promotionList.first())
                        // Watch-more is hidden explicitly so that a reused holder that showed it
                        // for an earlier element doesn't keep it.
                        groupWatchMore.visibility = View.GONE
                    }
                    promotionSize > 1 -> {
                        showItem()
                        bindPromotion(promotionList.first())
                        groupWatchMore.visibility = View.VISIBLE
                        ViewUtils.setAllOnClickListener(groupWatchMore, View.OnClickListener {
                            // The tap does nothing if the application isn't a TorlaNixAppInterface
                            // or has no child fragment name.
                            val torlaNixAppInterface = TorlaNixApplication.application as? TorlaNixAppInterface
                            torlaNixAppInterface?.promotionListInfo?.childFragmentName?.let {
                                                val bundle = Bundle()
                                                bundle.putString("com.torlanix.module.promotion.ui.list.PromotionListFragment.childFragmentName", it)
                                                // The member card id is read from dataSaver when the
                                                // user taps, not when the row is bound.
                                                bundle.putInt("com.torlanix.module.promotion.ui.list.PromotionDiscountDataFragment.crmMemberCardId", dataSaver.crmMemberCard.Data.MemberCardId)
                                                bundle.putInt("com.torlanix.module.promotion.ui.list.PromotionDiscountDataFragment.maxCount", 30)

                                                // Navigation uses the row's own context.
                                                CouponNavigator.createPromotionListNavigator(bundle).navigate(itemView.context)
                                            }
                        })
                    }
                    else -> hideItem()
                }

            } else hideItem()
        } else hideItem()

    }

    private fun bindPromotion(discountItem: PromotionDiscountItem) {
        promotionContent.text = discountItem.name

        ViewUtils.setAllOnClickListener(groupPromotionContent, View.OnClickListener {
            // The promotion is captured when the row is bound. Engine promotions open the engine
            // detail screen, and all others open the regular detail screen with the same id.
            if (discountItem.isPromotionEngine)
                CouponNavigator.navigateToPromotionEngineDetail(itemView.context, discountItem.promotionId, false)
            else
                CouponNavigator.navigateToPromotionDetail(itemView.context, discountItem.promotionId, false)
        })
    }

    // collapses the row so it takes no space in the list
    private fun hideItem() {
        itemView.visibility = View.GONE
        itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
    }

    private fun showItem() {
        itemView.visibility = View.VISIBLE
        // Full-width, wrap-content params must be restored here because hideItem left 0×0 params
        // on the holder, and without them a reused row would stay collapsed.
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }
}
