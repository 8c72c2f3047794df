/*
 * Draws CMS rows in code, with no layout files, and opens their links through openCmsLink. Each
 * holder's bind finds the data by the item's class. Holders are reused, so bind resets every text,
 * style and listener it sets. ActivityViewHolder also implements RefreshableViewHolder, so whoever
 * drives the ticks can rewrite its countdowns without binding again.
 */
package com.torlanix.cms.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.base.config.AppConfig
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
import com.torlanix.data.model.cms.model.data.CmsActivity

/**
 * A row whose countdown is refreshed with the time of each tick.
 */
interface RefreshableViewHolder {
    /**
     * timeMillis is epoch milliseconds; it is compared with each activity's endTime.
     */
    fun refresh(timeMillis: Long, force: Boolean)
}

/**
 * Opens a CMS link the way the app opens any link: a VIEW intent the launcher resolves through
 * DeepLinkResolver.
 */
fun openCmsLink(view: View, url: String?) {
    // A null or empty link does nothing, so a row with no link stays inert when tapped.
    if (url.isNullOrEmpty()) return
    // setPackage keeps the VIEW intent inside this app, and NEW_TASK lets it start from a context
    // that is not an activity.
    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setPackage(view.context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

private fun textView(context: Context, sizeSp: Float, bold: Boolean = false) = TextView(context).apply {
    textSize = sizeSp
    setTextColor(Color.DKGRAY)
    // Padding is 8dp turned into pixels, e.g. 16px at density 2.0.
    val pad = (8 * resources.displayMetrics.density).toInt()
    setPadding(pad, pad, pad, pad)
    if (bold) setTypeface(typeface, Typeface.BOLD)
}

/**
 * Full-width rows whose height follows their content.
 */
private fun rowParams() = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

/** A CMS page row. */
abstract class CmsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: CmsItem<*>?)
}

/** A null row: takes no space. */
class EmptyViewHolder(context: Context) : CmsViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) }) {
    override fun bind(item: CmsItem<*>?) {}
}

/** Headers, module titles and blog entries: one line of text, a blog opening its link. */
class TextRowViewHolder(context: Context) : CmsViewHolder(textView(context, 16f).apply { layoutParams = rowParams() }) {
    override fun bind(item: CmsItem<*>?) {
        val text = itemView as TextView
        // Only blog entries get a link; an unknown item gets null text and no click.
        val (title, link) = when (item) {
            is HeaderAItem -> item.data.title to null
            is HeaderBItem -> item.data.title to null
            is CmsTitleItem -> item.data.title to null
            is BlogItem -> item.data.title to item.data.linkUrl
            is BlogBItem -> item.data?.title to item.data?.linkUrl
            else -> null to null
        }
        text.text = title
        // Size and weight are set on every bind, because a reused view would keep the previous
        // row's style.
        text.textSize = if (item is HeaderAItem || item is HeaderBItem) 20f else 16f
        text.setTypeface(null, if (item is CmsTitleItem || item is HeaderAItem || item is HeaderBItem) Typeface.BOLD else Typeface.NORMAL)
        // The listener is cleared for rows with no link, so a reused view does not open the
        // previous row's link.
        text.setOnClickListener(if (link == null) null else View.OnClickListener { openCmsLink(it, link) })
    }
}

/** A banner: one block per picture, each opening its link. */
class BannerViewHolder(context: Context) : CmsViewHolder(LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams = rowParams()
}) {
    override fun bind(item: CmsItem<*>?) {
        // The four banner kinds share CmsBanner and look the same.
        val banner = when (item) {
            is BannerAItem -> item.data
            is BannerBItem -> item.data
            is BannerCItem -> item.data
            is BannerDItem -> item.data
            else -> return
        }
        val layout = itemView as LinearLayout
        // Old pictures are removed first, or a reused holder would keep adding blocks.
        layout.removeAllViews()
        banner.pictureList.forEach { picture ->
            layout.addView(textView(layout.context, 18f, true).apply {
                text = picture.title
                setBackgroundColor(Color.rgb(255, 224, 178))
                // 72dp, e.g. 216px at density 3.0.
                minHeight = (72 * resources.displayMetrics.density).toInt()
                setOnClickListener { openCmsLink(it, picture.linkUrl) }
            })
        }
    }
}

/** A product cell: title and price, opening the product's sale page. */
class ProductViewHolder(context: Context) : CmsViewHolder(LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams = rowParams()
    /**
     * bind reads these by index: child 0 is the title, child 1 the price.
     */
    addView(textView(context, 15f))
    addView(textView(context, 14f, true))
}) {
    override fun bind(item: CmsItem<*>?) {
        // The empty filler cell has no product, so it gets blank texts and no click.
        val product = (item as? CmsProductItem)?.product
        val layout = itemView as LinearLayout
        (layout.getChildAt(0) as TextView).text = product?.title
        (layout.getChildAt(1) as TextView).text =
                product?.let { layout.context.getString(R.string.cms_product_price, it.price) }
        layout.setOnClickListener(if (product == null) null else View.OnClickListener {
            openCmsLink(it, "https://" + AppConfig.webHost + "/SalePage/Index/" + product.salePageId)
        })
    }
}

/** Activities with a countdown to their end, each opening its link. */
class ActivityViewHolder(context: Context) : CmsViewHolder(LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams = rowParams()
}), RefreshableViewHolder {

    // Kept for refresh: child view i shows activities[i].
    private var activities: List<CmsActivity> = emptyList()

    override fun bind(item: CmsItem<*>?) {
        // ActivityA gives zero or one activity (none when its data is null).
        activities = when (item) {
            is ActivityAItem -> listOfNotNull(item.data)
            is ActivityBItem -> item.data.activityList
            else -> emptyList()
        }
        val layout = itemView as LinearLayout
        layout.removeAllViews()
        activities.forEach { activity ->
            layout.addView(textView(layout.context, 16f).apply {
                setOnClickListener { openCmsLink(it, activity.linkUrl) }
            })
        }
        // The countdown is filled in at once rather than waiting for the next tick.
        refresh(System.currentTimeMillis(), true)
    }

    override fun refresh(timeMillis: Long, force: Boolean) {
        val layout = itemView as LinearLayout
        activities.forEachIndexed { index, activity ->
            val left = (activity.endTime - timeMillis) / 1000
            val countdown = if (left <= 0) layout.context.getString(R.string.cms_activity_ended)
            else layout.context.getString(R.string.cms_activity_countdown, left / 86400, left / 3600 % 24, left / 60 % 60, left % 60)
            (layout.getChildAt(index) as? TextView)?.text = activity.title + "\n" + countdown
        }
    }
}
