/*
 * Fetches the member zone, saves it with MemberZoneDataSaver, then fetches the promotions for the
 * saved CRM card id and shows both as the two rows of a RecyclerView. The view is a bare
 * RecyclerView built in code, and its adapter holds no rows until the whole chain succeeds.
 */
package com.torlanix.memberzone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.memberzone.v2.MemberZoneDataSaver
import com.torlanix.memberzone.v2.model.MemberZoneData
import com.torlanix.memberzone.v2.model.PromotionDiscountElement
import com.torlanix.memberzone.v2.viewholder.MemberCardViewHolder
import com.torlanix.memberzone.v2.viewholder.PromotionViewHolder
import com.torlanix.retrofit.TorlaNixApiClient

/**
 * The signed-in member's zone: the member card row and the member-level promotion row. It takes
 * no arguments; a member must be signed in for the server to give the zone.
 */
class MemberZoneFragment : BaseFragment() {

    private val adapter = MemberZoneAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                // Inside apply, adapter names the RecyclerView's own property, so the fragment's
                // field needs the qualified this.
                adapter = this@MemberZoneFragment.adapter
            }

    /**
     * Loads the zone, keeps its CRM card, then loads the promotions of that card's level.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An answer without Data ends the chain with nothing shown, and the error handler does
        // nothing, so a failure leaves the list empty; the subscription is handed to
        // addDisposable.
        addDisposable(TorlaNixApiClient.getMemberZoneData()
                .filter { it.Data != null }
                .flatMap { answer ->
                    val saver = MemberZoneDataSaver()
                    saver.save(answer.Data)
                    // The id is read back from what save just wrote, so save must come first; it
                    // is 0 when hasCrmData is false or memberCard is null.
                    TorlaNixApiClient.getMemberLevelPromotions(saver.crmMemberCard.Data.MemberCardId)
                            .map { answer.Data to PromotionDiscountElement().apply { discount = it } }
                }
                .subscribe({ adapter.show(it.first, it.second) }, { }))
    }

    /**
     * Two fixed rows: position 0 is the member card, position 1 the promotions.
     */
    private class MemberZoneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var data: MemberZoneData? = null
        private var promotions = PromotionDiscountElement()

        fun show(data: MemberZoneData, promotions: PromotionDiscountElement) {
            this.data = data
            this.promotions = promotions
            notifyDataSetChanged()
        }

        /**
         * No rows before show, then two, since show takes a non-null zone.
         */
        override fun getItemCount() = if (data == null) 0 else 2

        /**
         * The view type is the position, so type 0 makes the card holder and any other type the
         * promotion holder.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) {
                MemberCardViewHolder(inflater.inflate(R.layout.memberzone_membercard_item, parent, false))
            } else {
                PromotionViewHolder(inflater.inflate(R.layout.memberzone_promotion_item, parent, false))
            }
        }

        /**
         * The safe casts give each holder only its own data and skip the other call.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? MemberCardViewHolder)?.bind(data, position)
            (holder as? PromotionViewHolder)?.bind(promotions, position)
        }
    }
}
