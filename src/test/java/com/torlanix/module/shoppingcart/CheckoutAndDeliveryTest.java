/*
 * Checks step two of the cart, where shipping and pay types are chosen, for a signed-in member
 * whose server cart is keyed AMY. Each test starts at step one and reaches
 * CheckoutAndDeliveryFragment by clicking the bottom bar. Options are found as children of the
 * shipping or pay LinearLayout by their text. Choices are confirmed through radio buttons, the
 * summary text and the server's stored cart. One test rebinds option rows by hand with data from
 * the cached cart, to check that a row clears what its previous binding showed.
 */
package com.torlanix.module.shoppingcart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.ui.ShoppingCartCheckSalePageFragment;
import com.torlanix.data.model.shoppingcart.v4.CheckoutType;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeRadioView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.PayTypeSelection;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeRadioView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.ShippingTypeSelection;
import com.torlanix.shoppingcart.ShoppingCartCache;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Step 2 as Amy reaches it: tea, a rice cooker and chilled milk, home delivery chosen. */
public class CheckoutAndDeliveryTest extends CartTestBase {

    @Before
    public void openStepTwo() {
        // Sign-in comes before open, so the cart loaded is this member's rather than the guest's.
        signIn("amy@example.com", "amy-pass-1");
        open();
        activity.findViewById(R.id.shopping_cart_bottom).performClick();
        // The click only starts the move; the step-two fragment is in the content frame once the
        // wait ends.
        settle(() -> fragment() instanceof CheckoutAndDeliveryFragment);
    }

    private Object fragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.shoppingcart_content_frame);
    }

    private LinearLayout shipping() {
        return activity.findViewById(R.id.checkout_shipping_list);
    }

    private LinearLayout pay() {
        return activity.findViewById(R.id.checkout_pay_list);
    }

    private String summary() {
        return ((TextView) activity.findViewById(R.id.checkout_summary)).getText().toString();
    }

    /**
     * Returns the direct child of the list, the whole option row rather than the matching
     * TextView, so radio buttons and links can be looked up inside it.
     */
    private static View option(LinearLayout list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no option shows " + text);
    }

    private static boolean checked(View option, int radio) {
        return ((RadioButton) option.findViewById(radio)).isChecked();
    }

    private static boolean shows(View option, int id) {
        // Only View.VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return option.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void stepTwoListsTheShippingAndPayTypesWithTheShopsSettings() {
        // One row per type: four shipping types and five pay types.
        assertEquals(4, shipping().getChildCount());
        assertEquals(5, pay().getChildCount());
        View home = option(shipping(), "Home delivery");
        assertTrue(checked(home, R.id.shipping_radio_btn));
        assertTrue(shows(home, R.id.shipping_radio_other_option));
        assertNotNull(find(home, "Standard (Room temperature, free)"));
        assertNotNull(find(home, "Chilled (Chilled, NT$160, free over NT$1,500)"));
        View seven = option(shipping(), "7-Eleven pickup");
        assertNotNull(find(seven, "7-Eleven pickup (NT$60)"));
        View store = option(shipping(), "Store pickup");
        assertNotNull(find(store, "Free shipping"));
        assertNotNull(find(store, "Pick up at no cost"));
        assertTrue(shows(store, R.id.shipping_radio_store_pickup));
        assertNotNull(find(option(shipping(), "Overseas air mail"), "NT$300"));

        assertTrue(checked(option(pay(), "Credit card"), R.id.checkout_radio_btn));
        View installments = option(pay(), "3 installments");
        assertNotNull(find(installments, "NT$940 per installment"));
        assertNotNull(find(installments, "3 months at 0%"));
        assertTrue(!shows(option(pay(), "ATM transfer"), R.id.checkout_radio_promo_tag));
        // The NT$160 chilled fee is in the NT$2,820 total, and NT$2,820 split three ways is the
        // NT$940 per installment shown above.
        assertTrue(summary().contains("Shipping NT$160") && summary().contains("Total NT$2,820"));
    }

    @Test
    public void rowsBoundAgainShowOnlyTheirNewType() {
        // Step-two data is read straight from the cached cart so rows can be rebound outside the
        // fragment.
        CheckoutType checkout = ShoppingCartCache.getInstance().getShoppingCart().getShoppingCartData().getCheckoutType();
        List<DisplayShippingTypeList> types = checkout.getDisplayShippingTypeList();
        ShippingTypeRadioView row = (ShippingTypeRadioView) option(shipping(), "Store pickup");
        // The row that showed store pickup is bound to the second shipping type, which must hide
        // the store-list link the earlier binding showed.
        row.bind(2, new ShippingTypeSelection(types.get(1)), checkout.getShopShippingTypeDisplaySettingList());
        assertFalse("no store list link on 7-Eleven", shows(row, R.id.shipping_radio_store_pickup));
        // Rebinding with home delivery must leave no start icon and exactly the two description
        // lines of this type, not lines added to the earlier ones.
        row.bind(2, new ShippingTypeSelection(types.get(0)), checkout.getShopShippingTypeDisplaySettingList());
        assertNull("no icon on home delivery", ((TextView) row.findViewById(R.id.shipping_radio_displayname))
                .getCompoundDrawables()[0]);
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.shipping_radio_description)).getChildCount());

        DisplayPayType installments = checkout.getDisplayPayTypeList().get(1);
        // The bank list is cleared on the cached object before binding; without banks the banks
        // link must be hidden.
        installments.getInstallmentType().BankList = null;
        PayTypeRadioView payRow = (PayTypeRadioView) option(pay(), "3 installments");
        payRow.bind(1, new PayTypeSelection(installments), checkout.getShopPayTypeDisplaySettingList());
        assertFalse("no banks row without banks", shows(payRow, R.id.checkout_radio_banks));
    }

    @Test
    public void choosingAShippingTypeRecalculatesTheFee() {
        option(shipping(), "7-Eleven pickup").performClick();
        // Picking another type triggers a recalculation: the summary shows the NT$60 fee once it
        // answers, and the server cart records the choice.
        settle(() -> summary().contains("Shipping NT$60"));
        assertTrue(checked(option(shipping(), "7-Eleven pickup"), R.id.shipping_radio_btn));
        assertTrue(cart(AMY).get("Shipping").getAsString().equals("SevenEleven"));

        option(shipping(), "Overseas air mail").performClick();
        settle(() -> summary().contains("Shipping NT$300"));
        // The server stores the delivery ids sent for air mail as [41].
        assertEquals("[41]", cart(AMY).get("DeliveryIds").toString());
    }

    @Test
    public void choosingAPayTypeRecalculatesAndShowsItsLimitAndBanks() {
        option(pay(), "Cash on delivery").performClick();
        // The NT$2,820 order is over the NT$1,000 cash-on-delivery limit, so the error text
        // appears while the choice stays checked.
        settle(() -> ((TextView) activity.findViewById(R.id.checkout_error)).getText().toString()
                .contains("over the limit of NT$1,000"));
        assertTrue(checked(option(pay(), "Cash on delivery"), R.id.checkout_radio_btn));

        // The banks link opens a list dialog whose first three items are compared in order.
        option(pay(), "3 installments").findViewById(R.id.checkout_radio_banks).performClick();
        settle(() -> dialog() != null);
        ListView banks = dialog().getListView();
        assertArrayEquals(new Object[]{"Cathay United Bank", "Taishin Bank", "Fubon Bank"}, new Object[]{
                banks.getAdapter().getItem(0), banks.getAdapter().getItem(1), banks.getAdapter().getItem(2)});
    }

    @Test
    public void otherOptionsPicksAnotherDeliveryTypeAndBackReturnsToStepOne() {
        option(shipping(), "Home delivery").findViewById(R.id.shipping_radio_other_option).performClick();
        settle(() -> dialog() != null);
        assertEquals(2, dialog().getListView().getAdapter().getCount());
        // Position 1 is the second delivery option. Standard was free, so Express at NT$150 plus
        // the NT$160 chilled fee gives NT$310, and the home row now names Express.
        dialog().getListView().performItemClick(null, 1, 1);
        settle(() -> summary().contains("Shipping NT$310"));
        assertNotNull(find(option(shipping(), "Home delivery"), "Express (Room temperature, NT$150)"));

        // Back returns to step one; the wait also needs list rows so the list has been rebuilt,
        // and no dialog may be left showing.
        activity.onBackPressed();
        settle(() -> fragment() instanceof ShoppingCartCheckSalePageFragment && !viewTypes().isEmpty());
        assertNull(dialog());
    }
}
