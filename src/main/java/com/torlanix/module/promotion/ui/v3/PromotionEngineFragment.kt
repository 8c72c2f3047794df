/*
 * Builds the promotion page. onCreateView sets up the list and requests the promotion detail. show
 * turns the answer into rows and starts a count-down that feeds the adapter each second. Each
 * sale-page check updates a basket request and asks BasketCalculator to price it. The calculator
 * answers through the BasketCallback methods, which write the totals, the reached rule and the
 * next rule into the result text. onDestroyView stops the timer and clears the calculator when the
 * view goes.
 */
package com.torlanix.module.promotion.ui.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider
import com.torlanix.base.utils.price.PriceFormatHelper
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail
import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.basket.BasketCalculateRequest
import com.torlanix.module.promotion.ui.v3.basket.BasketCalculator
import com.torlanix.module.promotion.ui.v3.basket.BasketCallback
import com.torlanix.module.promotion.ui.v3.basket.PromotionItemDecoration
import com.torlanix.module.promotion.ui.v3.item.CategoryItem
import com.torlanix.module.promotion.ui.v3.item.CountItem
import com.torlanix.module.promotion.ui.v3.item.EmptyItem
import com.torlanix.module.promotion.ui.v3.item.ImageUrlItem
import com.torlanix.module.promotion.ui.v3.item.MemberLevelItem
import com.torlanix.module.promotion.ui.v3.item.PromotionDetailDataItem
import com.torlanix.module.promotion.ui.v3.item.PromotionDetailItem
import com.torlanix.module.promotion.ui.v3.item.RuleItem
import com.torlanix.module.promotion.ui.v3.item.SalePageItem
import com.torlanix.module.promotion.ui.v3.item.TitleItem
import com.torlanix.module.promotion.ui.v3.item.ViewTypeProvider
import com.torlanix.module.promotion.ui.v3.timer.PromoteTimer
import com.torlanix.retrofit.TorlaNixApiClient

import java.math.BigDecimal

/**
 * The promotion-engine page: the promotion's rows with its count-down; checked sale pages form a
 * basket that the server calculates under the promotion, and the result shows below the list.
 * Arguments: PromotionPageArgumentProvider's (see newInstance).
 */
class PromotionEngineFragment : BaseFragment(), BasketCallback {

    /**
     * Read from the arguments in onCreateView, with 0 when the id is missing. It is used for the
     * detail call, the basket and every calculation.
     */
    private var promotionId = 0
    /**
     * Built once per view from the promotion and the shop id. Checks add lines and unchecks remove
     * them, and the whole request is sent after every change.
     */
    private lateinit var basket: BasketCalculateRequest
    private lateinit var calculator: BasketCalculator
    private lateinit var adapter: PromotionEngineAdapter
    private lateinit var resultView: TextView
    /**
     * Created only when a detail with data arrives, so it stays null for an empty answer.
     */
    private var timer: PromoteTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.promotion_engine_fragment, container, false)
        // A missing arguments bundle is replaced by an empty one, which gives promotion id 0.
        promotionId = PromotionPageArgumentProvider(arguments ?: Bundle()).getPromotionId(0)
        basket = BasketCalculateRequest(promotionId, BasketCalculator.getShopId())
        calculator = BasketCalculator(requireContext())
        adapter = PromotionEngineAdapter(::onSalePageChecked)
        resultView = view.findViewById(R.id.promotion_engine_basket_result)
        val list: RecyclerView = view.findViewById(R.id.promotion_engine_list)
        list.layoutManager = LinearLayoutManager(context)
        list.addItemDecoration(PromotionItemDecoration())
        list.adapter = adapter
        // The detail call's subscription is kept through addDisposable. Only onNext is overridden
        // here.
        addDisposable(TorlaNixApiClient.getPromotionEngineDetail(promotionId)
                .subscribeWith(object : ApiSubscriber<PromotionEngineDetail>() {
                    override fun onNext(detail: PromotionEngineDetail) {
                        show(detail)
                    }
                }))
        return view
    }

    override fun onDestroyView() {
        timer?.stop()
        calculator.clear()
        super.onDestroyView()
    }

    /**
     * With no data, the page shows one empty row carrying the server's message. Otherwise the rows
     * follow a fixed order: banner (only when there is a URL), title, detail, description, member
     * level (if any), one row per rule, category, count, one row per sale page, and an empty row
     * when there are no sale pages.
     */
    private fun show(detail: PromotionEngineDetail) {
        val data = detail.Data
        val rows = ArrayList<ViewTypeProvider<*>>()
        if (data == null) {
            rows.add(EmptyItem(detail.Message))
        } else {
            setActionBarTitle(data.Name)
            if (!data.BannerUrl.isNullOrEmpty()) {
                rows.add(ImageUrlItem(data.BannerUrl))
            }
            rows.add(TitleItem(data.Name))
            rows.add(PromotionDetailItem(detail))
            rows.add(PromotionDetailDataItem(data))
            data.MemberLevel?.let { rows.add(MemberLevelItem(it)) }
            data.RuleList.orEmpty().forEach { rows.add(RuleItem(it, true)) }
            rows.add(CategoryItem(null))
            val pages = data.SalePageList.orEmpty()
            rows.add(CountItem(pages.size))
            pages.forEachIndexed { position, page -> rows.add(SalePageItem(page, true, position)) }
            if (pages.isEmpty()) {
                rows.add(EmptyItem(null))
            }
            // The time left is measured against the wall clock now. For example, an end 90,000 ms
            // ahead makes the first tick show 0 days, 0 hours, 1 minute and 30 seconds. A past end
            // gives a negative time, which PromoteTimer shows as zero and does not repeat.
            timer = PromoteTimer(data.EndDateTime - System.currentTimeMillis()) { adapter.tick(it) }
        }
        adapter.items = rows
        // The whole list is redrawn because the placeholder row is replaced by rows of a different
        // count and kind.
        adapter.notifyDataSetChanged()
        // Started after the rows are in place, because its first tick runs at once and looks up
        // the detail row.
        timer?.start()
    }

    /**
     * Each check adds one unit of the sale page's SKU, and each uncheck removes that sale page and
     * SKU. The result text shows the calculating message until a callback answers.
     */
    private fun onSalePageChecked(item: SalePageItem) {
        val page = item.mPromoteSalePage
        if (item.checked) {
            basket.addItem(promotionId, page.SalePageId, page.SkuId, 1, page.Price, page.ImageUrl.orEmpty(),
                    page.SkuProperty.orEmpty(), page.Title, page.CategoryId)
        } else {
            basket.removeSalePage(page.SalePageId.toLong(), page.SkuId.toLong())
        }
        resultView.setText(R.string.promotion_basket_calculating)
        calculator.calculate(promotionId, this, basket)
    }

    override fun onCalculateSuccess(code: PromotionEngineCalculateReturnCode) {
        // An answer without data is shown as an error.
        val result = code.Data ?: return onCalculateError()
        // The text is built line by line. A total line always comes first, for example 3 items and
        // their total price. A reached rule adds its discount and the amount to pay, and a next
        // rule adds the gap still missing; lines absent from the answer are skipped.
        val lines = arrayListOf(getString(R.string.promotion_basket_total, result.TotalQty, price(result.TotalPrice)))
        result.ReachedRule?.let {
            lines.add(getString(R.string.promotion_basket_reached, it, price(result.DiscountPrice), price(result.PayPrice)))
        }
        result.NextRule?.let { lines.add(getString(R.string.promotion_basket_next, price(result.NextRuleGap), it)) }
        resultView.text = lines.joinToString("\n")
    }

    override fun onCalculateError() {
        resultView.setText(R.string.promotion_basket_error)
    }

    /**
     * A missing amount prints as zero with the currency symbol.
     */
    private fun price(amount: BigDecimal?): String =
            PriceFormatHelper.format(amount ?: BigDecimal.ZERO).withCurrencySymbol().toString()

    companion object {
        /** The page for a promotion; isShoppingCart tells it was opened from the cart. */
        @JvmStatic
        fun newInstance(promotionId: Int, isShoppingCart: Boolean): PromotionEngineFragment {
            val fragment = PromotionEngineFragment()
            // The id and the cart flag travel in the arguments through
            // PromotionPageArgumentProvider, which onCreateView reads back.
            fragment.arguments = PromotionPageArgumentProvider.Builder()
                    .setPromotionId(promotionId).setIsShoppingCart(isShoppingCart).build()
            return fragment
        }
    }
}
