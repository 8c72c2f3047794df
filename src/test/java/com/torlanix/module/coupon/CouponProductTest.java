/*
 * Opens CouponProductActivity for a coupon id and slave id and waits until its list holds more
 * than one item. The tests then check the texts, the sale page ids, filtering by category and
 * where taps lead. The list starts with the coupon row, followed by category rows and sale page
 * rows, and salePages picks the ids out by the type of each item's data. One test signs in a
 * member whose points fall short of a point coupon and checks how the coupon row is drawn.
 */
package com.torlanix.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.activity.ContentActivity;
import com.torlanix.data.model_bff.shop_category.SalePage;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.module.coupon.ui.product.CouponProductAdapter;
import com.torlanix.module.coupon.ui.product.ProductListItem;
import com.torlanix.module.coupon.ui.callback.CouponTicketInvalidView;
import com.torlanix.module.coupon.ui.product.viewholder.CouponViewHolder;
import com.torlanix.o2oshop.list.LocationListFragment;
import com.torlanix.web.CustomWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sale pages a coupon is used on, by category. */
public class CouponProductTest extends CouponTestBase {

    /**
     * This is the prefix of the screen's intent extras. open appends CouponId, SlaveId and From to
     * it.
     */
    private static final String KEY = "com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.";

    @Test
    public void couponWithTwoCategoriesListsItsProductsAndFiltersByCategory() {
        RecyclerView list = open(101, 1010L);
        // Coupon 101 has two categories, Shoes with three products and Bags with two, so five sale
        // pages are listed before any filter.
        assertEquals(List.of("$100 off", "$100 off orders over $1,000", "Use by 2100/01/01", "Orders over $1,000",
                "Shoes", "3 products", "Bags", "2 products"), texts(list).subList(0, 8));
        assertEquals(List.of(3001L, 3002L, 3003L, 3101L, 3102L), salePages(list));
        // The third child is the Bags row. Tapping it narrows the list to Bags' two sale pages,
        // after which the adapter holds five items.
        list.getChildAt(2).performClick();
        settleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(List.of(3101L, 3102L), salePages(list));
    }

    @Test
    public void aProductTapOpensItsSalePageAndSeeStoresTheStoreList() {
        RecyclerView list = open(101, 1010L);
        // Adapter position 3 holds the first sale page, 3001. Its tap starts ContentActivity with
        // CustomWebFragment and a URL that ends in that id.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent page = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(CustomWebFragment.class.getName(), page.getStringExtra(ContentActivity.EXTRA_FRAGMENT));
        assertTrue(page.getBundleExtra(ContentActivity.EXTRA_ARGUMENTS).getString(CustomWebFragment.EXTRA_URL).endsWith("/SalePage/Index/3001"));

        // Coupon 107's list shows a See stores button. Tapping it puts a LocationListFragment into
        // content_frame of the same activity, which the fragment manager lookup confirms.
        RecyclerView inStore = open(107, 1070L);
        settleUntil(() -> texts(inStore).contains("See stores"));
        inStore.findViewById(R.id.coupon_product_btn).performClick();
        settleUntil(() -> true);
        assertTrue(((FragmentActivity) inStore.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof LocationListFragment);
    }

    @Test
    public void aPointCouponAboveTheMembersPointsShowsAsNotEnoughPoints() {
        // This member holds fewer points than coupon 102 needs, so the coupon row's container has
        // a CouponTicketInvalidView as its first child.
        signIn("ben@example.com", "ben-pass-2");
        RecyclerView list = open(102, 1020L);
        CouponViewHolder coupon = (CouponViewHolder) list.findViewHolderForAdapterPosition(0);
        assertTrue(coupon.getCouponViewContainer().getChildAt(0) instanceof CouponTicketInvalidView);
    }

    /** The coupon-products page of the coupon, loaded. */
    private static RecyclerView open(int couponId, long slaveId) {
        // From is set to arg_from_other here, as on the detail page tests.
        Intent intent = new Intent(TorlaNixApplication.getContext(), CouponProductActivity.class)
                .putExtra(KEY + "CouponId", couponId).putExtra(KEY + "SlaveId", slaveId).putExtra(KEY + "From", "arg_from_other");
        CouponProductActivity activity = Robolectric.buildActivity(CouponProductActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.ecoupon_list_recyclerview);
        // The wait asks for more than one item, so it ends only once rows beyond the first are
        // present.
        settleUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** The ids of the sale pages the list holds, after its coupon and category rows. */
    private static List<Long> salePages(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        // Coupon and category rows carry other data types and are skipped, so only SalePage data
        // yields ids, in adapter order.
        for (ProductListItem<?> item : ((CouponProductAdapter) list.getAdapter()).getItems()) {
            if (item.getData() instanceof SalePage) {
                ids.add(((SalePage) item.getData()).salePageId);
            }
        }
        return ids;
    }
}
