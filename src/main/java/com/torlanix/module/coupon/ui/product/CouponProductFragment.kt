/*
 * Hosts the coupon-products page as the view of a CouponProductPresenter that ProductFactory
 * builds from the fragment's arguments. The presenter reports the coupon, its categories and the
 * sale pages through the view methods. Each of these methods stores its part in a field and calls
 * render, which rebuilds the adapter rows. Taps come back through the adapter listener: a category
 * reloads the page for that category, a coupon opens its detail page, and a sale page opens that
 * page.
 */
package com.torlanix.module.coupon.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.categorytree.v2.wrapper.IWrapper
import com.torlanix.data.model_bff.shop_category.SalePage
import com.torlanix.module.coupon.CouponComponent
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.service.CollectCouponException
import com.torlanix.module.coupon.ui.product.CouponProductAdapter.ViewType
import com.torlanix.module.coupon.ui.product.di.ProductFactory

/**
 * The sale pages a coupon can be used on: the coupon, its categories (a tap shows that
 * category's sale pages) and the sale pages, or the empty row.
 */
class CouponProductFragment : BaseFragment(), CouponProductContract.CouponProductView, CouponProductAdapter.CouponItemListener {

    private val helper = CompositeDisposableHelper()
    private lateinit var presenter: CouponProductPresenter
    private lateinit var adapter: CouponProductAdapter
    private lateinit var progressBar: ProgressBar
    /**
     * The three fields below are the page state that render draws from; each show method replaces
     * one of them.
     */
    private var coupon: Coupon? = null
    private var categories: List<IWrapper> = emptyList()
    private var products: List<ProductListItem<*>> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        // A missing from becomes an empty string; position is fixed at 0, and the int id is
        // widened to a long for the presenter.
        val from = args.getString(KEY_FROM) ?: ""
        presenter = ProductFactory.createPresenter(CouponComponent.get().couponManager, helper, from, 0, args.getInt(KEY_ID).toLong())
        presenter.view = this
        // slaveId and view are set after construction but before loadPage, since the presenter
        // reads both once the load runs.
        presenter.slaveId = args.getLong(KEY_SLAVE_ID)
        adapter = ProductFactory.createAdapter(from, "coupon_product").also { it.listener = this }
        val view = inflater.inflate(R.layout.ecoupon_list_layout, container, false)
        view.findViewById<View>(R.id.ecoupon_list_exchange_entry).visibility = View.GONE
        progressBar = view.findViewById(R.id.ecoupon_list_progressbar)
        val list = view.findViewById<RecyclerView>(R.id.ecoupon_list_recyclerview)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // Starts the first load as part of building the view.
        presenter.loadPage()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle(R.string.coupon_product_title)
    }

    override fun onDestroy() {
        // The helper was passed to the presenter, which adds each load's subscription to it; it is
        // cleared here when the fragment is destroyed.
        helper.clear()
        super.onDestroy()
    }

    private fun render() {
        adapter.items.clear()
        // Rows come in a fixed order, whatever the order of the calls: the coupon row if there is
        // a coupon, then one row per category, then the product rows.
        coupon?.let { adapter.items.add(ProductRow(ViewType.COUPON_VIEW.code, it)) }
        categories.mapTo(adapter.items) { CategoryListItem(it) }
        adapter.items.addAll(products)
        adapter.notifyDataSetChanged()
    }

    override fun showCoupon(coupon: Coupon) {
        this.coupon = coupon
        render()
    }

    override fun showCategories(result: List<IWrapper>) {
        categories = result
        render()
    }

    override fun showSalePages(result: List<SalePage>, hasMore: Boolean) {
        // Each call replaces the product rows instead of appending a page to them.
        products = result.map { ProductRow(ViewType.PRODUCT.code, it) }
        render()
    }

    override fun showEmpty() {
        // The empty row carries the coupon, so without a coupon the product part is left empty.
        products = listOfNotNull(coupon?.let { ProductRow(ViewType.PRODUCT_EMPTY.code, it) })
        render()
    }

    override fun clearCoupons() {
        coupon = null
        render()
    }

    override fun updateCoupon(coupon: Coupon) = showCoupon(coupon)
    override fun onCollectSuccess(coupon: Coupon) = showCoupon(coupon)
    /**
     * A category tap reloads with that category's id; the presenter sends categories only for id
     * 0, so the category rows already shown stay.
     */
    override fun showCategory(wrapper: IWrapper) = presenter.loadPage(categoryId = wrapper.category.id)
    override fun showProgress() { progressBar.visibility = View.VISIBLE }
    override fun hideProgress() { progressBar.visibility = View.GONE }
    override fun hideLoading() = hideProgress()
    override fun showDialog() = showProgress()
    override fun dismissDialog() = hideProgress()
    override fun showContent() = hideProgress()
    /**
     * The network and retry states have no screen of their own here; both show the
     * coupon_detail_error string as a toast.
     */
    override fun showNoNetwork() = showMessage(getString(R.string.coupon_detail_error))
    override fun showRetry() = showNoNetwork()
    override fun hideRetry() {}
    override fun finishView() { activity?.finish() }
    override fun showToast(msg: String) = showMessage(msg)
    override fun showMessage(msg: String) { Toast.makeText(context, msg, Toast.LENGTH_LONG).show() }
    override fun showCollectError(exception: CollectCouponException) = showMessage(exception.message)

    override fun onCouponClick(coupon: Coupon) =
        CouponNavigator.openCouponDetail(requireContext(), coupon.couponId, coupon.slaveId, "arg_from_other")
    override fun onCouponActionClick(coupon: Coupon) = onCouponClick(coupon)
    override fun onSalePageClick(salePage: SalePage) =
        CouponNavigator.openSalePage(requireActivity(), salePage.salePageId.toInt(), null, null)
    override fun onCategoryClick(wrapper: IWrapper) = showCategory(wrapper)
    override fun onTitleClick() = CouponNavigator.openStoreList(requireContext())

    companion object {
        private const val KEY_ID = "coupon_id"
        private const val KEY_SLAVE_ID = "slave_id"
        private const val KEY_FROM = "from"

        // Builds the fragment with the arguments that onCreateView reads back; the coupon id is
        // stored as an Int.
        fun create(couponId: Int, slaveId: Long, from: String): Fragment = CouponProductFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ID, couponId)
                putLong(KEY_SLAVE_ID, slaveId)
                putString(KEY_FROM, from)
            }
        }
    }
}
