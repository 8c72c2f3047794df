package com.torlanix.module.coupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.data.model_bff.shop_category.SalePage;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.module.coupon.ui.product.CouponProductAdapter;
import com.torlanix.module.coupon.ui.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sale pages a coupon is used on, by category. */
public class CouponProductTest extends CouponTestBase {

    private static final String KEY = "com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.";

    @Test
    public void couponWithTwoCategoriesListsItsProductsAndFiltersByCategory() {
        Intent intent = new Intent(TorlaNixApplication.getContext(), CouponProductActivity.class)
                .putExtra(KEY + "CouponId", 101).putExtra(KEY + "SlaveId", 1010L).putExtra(KEY + "From", "arg_from_other");
        CouponProductActivity activity = Robolectric.buildActivity(CouponProductActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.ecoupon_list_recyclerview);
        settleUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(List.of("$100 off", "$100 off orders over $1,000", "Use by 2100/01/01", "Orders over $1,000",
                "Shoes", "3 products", "Bags", "2 products"), texts(list).subList(0, 8));
        assertEquals(List.of(3001L, 3002L, 3003L, 3101L, 3102L), salePages(list));
        list.getChildAt(2).performClick();
        settleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(List.of(3101L, 3102L), salePages(list));
    }

    /** The ids of the sale pages the list holds, after its coupon and category rows. */
    private static List<Long> salePages(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (ProductListItem<?> item : ((CouponProductAdapter) list.getAdapter()).getItems()) {
            if (item.getData() instanceof SalePage) {
                ids.add(((SalePage) item.getData()).salePageId);
            }
        }
        return ids;
    }
}
