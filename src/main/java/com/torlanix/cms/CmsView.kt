/*
 * Shows a CMS page as a two-column grid: module wrappers from the presenter are flattened into
 * adapter items, with optional title rows and padding so product pairs line up. The presenter is
 * built and injected during init, then drives the view through the contract methods. Host
 * lifecycle calls start and stop a one-second timer that refreshes visible refreshable view
 * holders on the view's handler. Product impressions feed analytics twice: once per module key as
 * a category event and once per module key and position as an item view, both remembered until
 * clearData. Page titles and analytics events depend on the page type, and an empty title is
 * replaced by a default for that type.
 */
package com.torlanix.cms

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.analytics.ItemViewListener
import com.torlanix.analytics.ViewTracker
import com.torlanix.base.views.scroll.ScrollListenerWrapper
import com.torlanix.base.views.custom.ScrollHelper
import com.torlanix.cms.presenter.CmsPresenterFactory
import com.torlanix.cms.item.ActivityAItem
import com.torlanix.cms.item.ActivityBItem
import com.torlanix.cms.item.BannerAItem
import com.torlanix.cms.item.BannerBItem
import com.torlanix.cms.item.BannerCItem
import com.torlanix.cms.item.BannerDItem
import com.torlanix.cms.item.BlogBItem
import com.torlanix.cms.item.BlogItem
import com.torlanix.cms.item.CmsItem
import com.torlanix.cms.item.CmsProductItem
import com.torlanix.cms.item.CmsTitleItem
import com.torlanix.cms.item.HeaderAItem
import com.torlanix.cms.item.HeaderBItem
import com.torlanix.cms.viewholder.RefreshableViewHolder
import com.torlanix.cms.views.CmsItemDecoration
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsActivityA
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBlogB
import com.torlanix.data.model.cms.model.data.CmsBlogList
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import com.torlanix.data.model.cms.model.data.CmsHeaderB
import com.torlanix.data.model.cms.model.data.CmsProductA
import com.torlanix.data.model.cms.model.data.CmsTitle
import com.torlanix.memberfeature.MemberCardLevelHelper
import java.util.Timer
import java.util.TimerTask

/**
 * hashCode goes to the presenter factory and to the page analytics events, and it may be null.
 */
class CmsView @JvmOverloads constructor (
        context: Context,
        val cmsType: CmsPageType,
        val hashCode: String? = null
    ) :
        LinearLayout(context), CmsContract.View, ScrollHelper.Listener, CmsViewController {

    /**
     * Set by the presenter component's attachTo call in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cmsPresenter: CmsContract.Presenter

    /**
     * Holds the flattened item list; setModules only appends to it and clearItems is the only
     * method here that empties it.
     */
    private val adapter = CmsAdapter(context, cmsType)
    private val itemDecoration = CmsItemDecoration()
    private val shopName: String = MemberCardLevelHelper(context).shopName

    private var scrollListener: CmsScrollListener? = null
    private var refreshListener: CmsViewRefreshListener? = null
    private var customPageListener: CustomPageListener? = null

    /**
     * onResume cancels the previous timer before creating a new one, so repeated resumes don't
     * leave several timers ticking.
     */
    private var refreshTimer: Timer? = null
    /**
     * Bound to the looper of the thread that constructs the view; timer ticks post the refresh
     * runnable here instead of touching views on the timer thread.
     */
    private val handler = Handler()
    private val scrollHelper = ScrollHelper(this, null)
    /**
     * Its keys set remembers the item impressions already reported; clearData empties it.
     */
    private val viewedItems = ViewTracker<CmsProductItem>()
    /**
     * Module keys that have already sent their category event, so each key sends one event until
     * clearData.
     */
    private val moduleKeys = mutableListOf<String>()
    /**
     * Assigned in init once the layout is inflated, like refreshRunnable below.
     */
    private val recyclerView: RecyclerView
    private val refreshRunnable: Runnable

    fun setOnCmsViewRefreshedListener(listener: CmsViewRefreshListener) {
        refreshListener = listener
    }

    fun setCustomPageListener(listener: CustomPageListener) {
        customPageListener = listener
    }

    fun setOnScrollListener(listener: CmsScrollListener?) {
        scrollListener = listener
    }

    /**
     * Cancelling a timer that is already cancelled, or calling this with no timer, has no effect;
     * the old reference stays until onResume replaces it.
     */
    private fun cancelTimer() {
        refreshTimer?.cancel()
    }

    /**
     * Answers the scroll-helper listener callback by notifying the refresh listener, if one is
     * set.
     */
    override fun onNeedMore() {
        refreshListener?.onRefreshed()
    }

    /**
     * Empties the item decoration's item list along with the adapter so the decoration state
     * matches the now empty list.
     */
    override fun clearItems() {
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        itemDecoration.state.items.clear()
    }

    /**
     * Appends to the current items; without an earlier clearItems, loading the same modules again
     * repeats their rows.
     */
    override fun setModules(cmsModuleWrappers: List<CmsModuleWrapper<*>>) {
        val items = cmsModuleWrappers.flatMap {
            buildItems(it)
        }

        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    @VisibleForTesting
    private fun buildItems(item: CmsModuleWrapper<*>): List<CmsItem<*>?> {

        // Each module type maps to its items in display order, title first. The data is cast to
        // the type its module enum implies, so a mismatch throws ClassCastException, and module
        // types with no branch add nothing.
        return when (item.moduleType) {
            CmsModuleEnum.HeaderA -> listOf(HeaderAItem(item.data as CmsHeaderA))
            CmsModuleEnum.HeaderB -> listOf(HeaderBItem(item.data as CmsHeaderB))
            CmsModuleEnum.BannerA -> {
                val data = item.data as CmsBanner

                listOf(buildTitle(data.cmsTitle), BannerAItem(data))
            }
            CmsModuleEnum.BannerB -> {
                val data = item.data as CmsBanner

                listOf(buildTitle(data.cmsTitle), BannerBItem(data))
            }
            CmsModuleEnum.BannerC -> {
                val data = item.data as CmsBanner

                listOf(buildTitle(data.cmsTitle), BannerCItem(data))
            }

            CmsModuleEnum.BannerD -> {
                val data = item.data as CmsBanner

                listOf(buildTitle(data.cmsTitle), BannerDItem(data))
            }

            CmsModuleEnum.ProductA -> {
                val data = item.data as CmsProductA
                val title = buildTitle(data.title)
                // Nulls are dropped before indexing, so the index counts only real products: [p,
                // null, q] gives p index 0 and q index 1, and five products become six items with
                // the padding below.
                val product = data.product.filterNotNull().mapIndexed { index, product ->
                    CmsProductItem(product, data.productAInfo, data.productACardEdge, index, data.title)
                }

                // an odd product count is padded with an empty item to fill the two-column grid
                (listOfNotNull(title) + if (product.size % 2 == 0) {
                    product
                } else {
                    product + CmsProductItem.empty()
                })
            }

            CmsModuleEnum.BlogA -> {
                val data = item.data as CmsBlogList

                // Each blog entry becomes its own item that carries the module's title and key.
                listOfNotNull(buildTitle(data.cmsTitle)) + data.blogList.filterNotNull().map { BlogItem(it, data.cmsTitle, data.moduleKey) }
            }

            CmsModuleEnum.BlogB -> {
                val data = item.data as CmsBlogB

                listOf(buildTitle(data.cmsTitle), BlogBItem(data.detail, data.cmsTitle, data.moduleKey))
            }

            CmsModuleEnum.ActivityA -> {
                val data = item.data as CmsActivityA

                listOf(buildTitle(data.title), ActivityAItem(data.detail))
            }

            CmsModuleEnum.ActivityB -> {
                val data = item.data as CmsActivityB

                listOf(buildTitle(data.title), ActivityBItem(data.title, data))
            }

            else -> emptyList()
        }
    }

    /**
     * Returns a title row only when the title exists and is switched on; otherwise it returns
     * null.
     */
    private fun buildTitle(title: CmsTitle?): CmsTitleItem? {
        return if (title != null && title.isTurnOn) {
            CmsTitleItem(title)
        } else {
            null
        }
    }

    /**
     * Only hidden and custom pages report a screen view and a page event that includes hashCode;
     * the main page sends nothing.
     */
    override fun trackPageView(pageTitle: String) {
        val title = resolveTitle(pageTitle)

        when (cmsType) {
            CmsPageType.HiddenPage -> {
                AnalyticsTracker.trackScreen(context.getString(R.string.ga_screen_name_hiddenpage), title)
                AnalyticsTracker.trackPageEvent(context.getString(R.string.fa_hidden_page), title, hashCode)
            }

            CmsPageType.CustomPage -> {
                AnalyticsTracker.trackScreen(context.getString(R.string.ga_screen_name_custompage), title)
                AnalyticsTracker.trackPageEvent(context.getString(R.string.fa_custom_page), title, hashCode)

            }

            else -> {}
        }
    }

    override fun setTitle(title: String) {
        when (cmsType) {
            CmsPageType.CustomPage, CmsPageType.HiddenPage -> {
                // Custom and hidden pages pass the resolved title to the host, and the main page
                // ignores title changes.
                customPageListener?.onTitleChanged(resolveTitle(title))
            }

            CmsPageType.MainPage -> {}
        }
    }

    /**
     * A non-empty title passes through unchanged. An empty one falls back to the shop name on
     * custom pages and to a string resource on hidden pages, and stays empty on the main page.
     */
    private fun resolveTitle(title: String): String =
            title.ifEmpty {
                when (cmsType) {
                    CmsPageType.CustomPage -> shopName
                    CmsPageType.HiddenPage -> context.getString(R.string.hiddenpage_default_title)
                    CmsPageType.MainPage -> title
                }
            }

    /**
     * Only custom and hidden pages ask the host to show the turn-back dialog.
     */
    override fun onTurnBack() {
        when (cmsType) {
            CmsPageType.CustomPage, CmsPageType.HiddenPage -> {
                customPageListener?.showTurnBackDialog(context.getString(R.string.hiddenpage_turn_back_dialog_message))
            }

            else -> {}
        }
    }

    /** Called when the page's view goes away: the refresh timer stops with it. */
    override fun onDetached() {
        scrollHelper.reset()
        cancelTimer()
    }

    /**
     * Visible children whose adapter view type equals 6 are rebound through notifyItemChanged
     * before the presenter resumes.
     */
    override fun onResume() {
        (0 until recyclerView.childCount)
                .asSequence()
                .map { recyclerView.getChildAdapterPosition(recyclerView.getChildAt(it)) }
                .filter { recyclerView.adapter?.getItemViewType(it) == 6 }
                .forEach { adapter.notifyItemChanged(it) }

        cmsPresenter.onResume()
        // Cancelling first stops the old timer from running alongside the new one after a second
        // resume.
        cancelTimer()
        refreshTimer = Timer()
        // The first tick comes after one second and then one comes every second; each tick only
        // posts refreshRunnable to the handler.
        refreshTimer?.scheduleAtFixedRate(CmsViewRefreshTask(), 1000, 1000)
    }

    /**
     * The refresh timer keeps running here. Only onRefresh, onDetached and the next onResume
     * cancel it.
     */
    override fun onPause() {
        cmsPresenter.onPause()
        scrollHelper.reset()
    }

    /**
     * The timer stops after the data refresh is requested and stays stopped until the next
     * onResume.
     */
    override fun onRefresh() {
        cmsPresenter.refresh()
        cancelTimer()
    }

    override fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    override fun loadCms() {
        cmsPresenter.loadData()
    }

    /**
     * Forgets which module keys and positions were reported, so the next impressions are tracked
     * again; the adapter items stay.
     */
    override fun clearData() {
        moduleKeys.clear()
        viewedItems.clear()

        adapter.notifyDataSetChanged()
    }

    /**
     * Runs after the property initializers above, so the adapter, decoration and helpers already
     * exist here.
     */
    init {
        // builds the presenter component and injects it into this view
        CmsPresenterFactory
                .Builder()
                .setCmsType(cmsType)
                .setHashCode(hashCode)
                .setView(this)
                .build()
                .attachTo(this)

        // Inflation has to come before the findViewById below, which looks up the recycler view in
        // this layout.
        View.inflate(context, R.layout.cms_view_layout, this)

        // Each viewed item is cast to CmsProductItem, so a non-product item reaching this listener
        // throws ClassCastException.
        adapter.itemViewListener = object : ItemViewListener<Any> {
            override fun onItemView(item: Any, position: Int) {
                val cmsItem = item as CmsProductItem
                val productA = cmsItem.product

                if (productA != null) {
                    if (!moduleKeys.contains(productA.moduleKey)) {
                        moduleKeys.add(productA.moduleKey)

                        // Uses the module key as the category when categoryId is null or empty.
                        val categoryName = if (productA.categoryId.isNullOrEmpty()) productA.moduleKey else productA.categoryId

                        AnalyticsTracker.trackEvent(context.getString(R.string.fa_cms_product_home),
                                categoryName,
                                cmsItem.title.title)
                    }

                    // The key joins module key and adapter position, so module "m1" at position 4
                    // gives "m1-4", and each key is reported only once.
                    val key = "${productA.moduleKey}-$position"
                    if (viewedItems.keys.contains(key).not()) {
                        viewedItems.keys.add(key)
                        CmsViewItemListener.onNewItemView(item, position)
                    }

                }
            }
        }

        recyclerView = findViewById<RecyclerView>(R.id.cms_view_recycler_view).apply {
            // With no item animator, notifyItemChanged rebinds rows without change animations.
            itemAnimator = null
            adapter = this@CmsView.adapter
            addItemDecoration(itemDecoration)

            setOnScrollListener(scrollHelper)

            // The lookup reads the same adapter to decide how many of the two spans each item
            // takes, and caching span indexes saves recomputing them.
            val spanSizeLookup = CmsSpanSizeLookup().apply {
                this.adapter = this@CmsView.adapter
                setSpanIndexCacheEnabled(true)
            }

            layoutManager = GridLayoutManager(context,2).apply { this.spanSizeLookup = spanSizeLookup}
            addOnScrollListener(ScrollListenerWrapper(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0) {
                        scrollListener ?: return
                    } else if (dy < 0) {
                        scrollListener
                    }
                }
            }))
        }

        // Every visible refreshable holder gets the same timestamp in one tick, along with the
        // false flag as it is.
        refreshRunnable = Runnable {
            val now = System.currentTimeMillis()
            (0 until recyclerView.childCount).forEach {
                (recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as? RefreshableViewHolder)
                        ?.refresh(now, false)
            }
        }
    }

    // runs on the timer thread and hands the refresh over to the view's handler
    inner class CmsViewRefreshTask : TimerTask() {

        override fun run() {
            handler.post(refreshRunnable)
        }

    }

}
