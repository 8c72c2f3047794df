/*
 * Draws step 2 from the cart kept in ShoppingCartCache and sends each change back through it. A
 * shipping, delivery-type or pay-type choice is written into the cached cart JSON, and the JSON is
 * saved. The host's calculateShoppingCart then recalculates it and hands the new cart to render,
 * which rebuilds every row. The data field holds the cart last drawn, and delivery-type clicks
 * search it. The summary amounts and the limit message come from that same cart, so after each
 * accepted change the page shows the recalculated cart.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.shoppingcart.v4.CheckoutType;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.ShoppingCartCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;
import com.torlanix.shoppingcart.ShoppingCartCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Step 2 of the cart: the shipping types and pay types of the cached cart, one of each selected.
 * A choice is written into the cached cart and recalculated through the host; the next button
 * opens the shop's checkout page.
 */
public class CheckoutAndDeliveryFragment extends BaseFragment
        implements ShippingTypeRadioView.ShippingTypeActionListener, PayTypeRadioView.PayTypeActionListener {

    private LinearLayout shippingList;
    private LinearLayout payList;
    private TextView summaryText;
    private TextView errorText;
    /**
     * Cart data from the last render; it is null until onCreateView has drawn the page.
     */
    private ShoppingCartData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shoppingcart_checkout_delivery, container, false);
        shippingList = view.findViewById(R.id.checkout_shipping_list);
        payList = view.findViewById(R.id.checkout_pay_list);
        summaryText = view.findViewById(R.id.checkout_summary);
        errorText = view.findViewById(R.id.checkout_error);
        // The checkout address is built from AppConfig's web host on each click.
        view.findViewById(R.id.checkout_next_step).setOnClickListener(v -> CouponNavigator.openUrl(getContext(),
                "https://" + AppConfig.getWebHost() + "/v2/ShoppingCart/Checkout"));
        // The cart must already be cached; render reads its data and checkout type without null
        // checks.
        render(ShoppingCartCache.getInstance().getShoppingCart());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitle(getString(R.string.shoppingcart_step2_title));
    }

    /**
     * Clears both radio lists and rebuilds them, so rendering again after a recalculation leaves
     * no stale rows.
     */
    private void render(ShoppingCartV4 cart) {
        data = cart.getShoppingCartData();
        CheckoutType checkout = data.getCheckoutType();
        DisplayShippingTypeList chosen = data.getSelectedCheckoutShippingTypeGroup();
        shippingList.removeAllViews();
        List<DisplayShippingTypeList> shippingTypes = checkout.getDisplayShippingTypeList();
        for (int i = 0; i < shippingTypes.size(); i++) {
            ShippingTypeSelection selection = new ShippingTypeSelection(shippingTypes.get(i));
            // A shipping row is selected when its profile type matches the cart's chosen group.
            // With no chosen group, no shipping row is selected.
            selection.selected = chosen != null
                    && chosen.getShippingProfileTypeDef().equals(shippingTypes.get(i).getShippingProfileTypeDef());
            ShippingTypeRadioView row = new ShippingTypeRadioView(getContext());
            row.setOnCheckRadioClickListener(this);
            row.bind(i, selection, checkout.getShopShippingTypeDisplaySettingList());
            shippingList.addView(row);
        }
        payList.removeAllViews();
        List<DisplayPayType> payTypes = checkout.getDisplayPayTypeList();
        for (int i = 0; i < payTypes.size(); i++) {
            PayTypeSelection selection = new PayTypeSelection(payTypes.get(i));
            // Pay rows take their selection straight from each pay type's own flag.
            selection.selected = payTypes.get(i).getIsSelected();
            PayTypeRadioView row = new PayTypeRadioView(getContext(), this);
            row.bind(i, selection, checkout.getShopPayTypeDisplaySettingList());
            payList.addView(row);
        }
        // The loyalty-point discount counts as zero when the cart has none. It is added to the
        // promotion discount in the summary; for example, 100 of promotion discount and 50 in
        // points show as 150.
        BigDecimal points = data.getLoyaltyPoint() == null ? BigDecimal.ZERO : data.getLoyaltyPoint().DiscountPrice;
        summaryText.setText(getString(R.string.shoppingcart_summary,
                SalePageViewHolderAdapter.price(data.getSubTotalPayment()),
                SalePageViewHolderAdapter.price(data.getPromotionDiscount().add(points)),
                SalePageViewHolderAdapter.price(data.getShippingFee()),
                SalePageViewHolderAdapter.price(data.getTotalPayment())));
        String error = null;
        // An over-limit state wins over an under-limit one. If the pay-type over-limit flag is
        // set, the pay type's maximum is shown. If only the shipping limit is exceeded, the
        // shipping maximum is shown.
        if (checkout.getIsTotalPriceOverShippingLimit() || checkout.getIsTotalPriceOverPayTypeLimit()) {
            error = getString(R.string.shoppingcart_totalprice_overshippinglimit, SalePageViewHolderAdapter.price(
                    checkout.getIsTotalPriceOverPayTypeLimit() ? checkout.getMaxOverLimitPayTypePrice()
                            : checkout.getShippingMaxPriceLimit()));
        } else if (Boolean.TRUE.equals(checkout.getTotalPriceUnderPayTypeLowerLimit())) {
            error = getString(R.string.shoppingcart_totalprice_undershippinglimit,
                    SalePageViewHolderAdapter.price(checkout.getMinUnderLimitPayTypePrice()));
        }
        // A null error clears the text and hides the view.
        errorText.setText(error);
        errorText.setVisibility(error == null ? View.GONE : View.VISIBLE);
    }

    /**
     * On success the recalculated cart is rendered. On failure an alert shows and the page keeps
     * the cart it last drew, while the cache keeps the JSON this page saved before the call.
     */
    private void recalculate() {
        ((ShoppingCartCallback) getActivity()).calculateShoppingCart(this::render,
                () -> DialogHelper.showAlert(getContext(), getString(R.string.shoppingcart_step1_api_error_message), null));
    }

    /** Writes the delivery types chosen in a shipping type (by id) and that type into the cached cart. */
    private void selectShipping(int position, HashMap<String, Boolean> isSelectedById) {
        ShoppingCartCache cache = ShoppingCartCache.getInstance();
        // Reads the cached cart as a JSON tree and edits it in place through
        // updateSelectedShippingType. The whole tree is saved back before recalculating.
        JsonObject json = cache.getCartJsonObject();
        cache.updateSelectedShippingType(position, ShoppingCartCache.getCartData(json), isSelectedById);
        cache.saveCartJson(JsonHelper.toJson(json));
        recalculate();
    }

    /**
     * Maps each delivery type's id, as a string, to its current selected flag, so picking a
     * shipping type keeps the delivery choices it already had.
     */
    private static HashMap<String, Boolean> currentChoice(DisplayShippingTypeList shippingType) {
        HashMap<String, Boolean> isSelectedById = new HashMap<>();
        for (DeliveryTypeList each : shippingType.getDeliveryTypeLists()) {
            isSelectedById.put(String.valueOf(each.getId()), each.getIsSelected());
        }
        return isSelectedById;
    }

    @Override
    public void onShippingClick(int position, ShippingTypeSelection selection) {
        selectShipping(position, currentChoice(selection.shippingType));
    }

    @Override
    public void onDeliveryTypeClick(int deliveryTypeId) {
        // Finds the first shipping type that contains the clicked delivery type, and makes the
        // clicked id the only selected one in it. For example, ids 4, 7 and 9 with 7 clicked give
        // 4 false, 7 true and 9 false. If no shipping type matches, nothing changes.
        List<DisplayShippingTypeList> shippingTypes = data.getCheckoutType().getDisplayShippingTypeList();
        for (int i = 0; i < shippingTypes.size(); i++) {
            HashMap<String, Boolean> isSelectedById = new HashMap<>();
            boolean found = false;
            for (DeliveryTypeList each : shippingTypes.get(i).getDeliveryTypeLists()) {
                found |= each.getId() == deliveryTypeId;
                isSelectedById.put(String.valueOf(each.getId()), each.getId() == deliveryTypeId);
            }
            if (found) {
                selectShipping(i, isSelectedById);
                return;
            }
        }
    }

    /** Lets the buyer pick one delivery type of a temperature that has more than one. */
    @Override
    public void onOtherOptionsClick(final int position, final ShippingTypeSelection selection) {
        final List<DeliveryTypeList> options = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DeliveryTypeList each : selection.shippingType.getDeliveryTypeLists()) {
            // Counts the delivery types that share this one's temperature, itself included. Only
            // temperatures with more than one type are offered; for example, two chilled types and
            // one frozen type list just the two chilled ones.
            int sameTemperature = 0;
            for (DeliveryTypeList other : selection.shippingType.getDeliveryTypeLists()) {
                sameTemperature += other.getTemperatureTypeDef().equals(each.getTemperatureTypeDef()) ? 1 : 0;
            }
            if (sameTemperature > 1) {
                options.add(each);
                names.add(each.getTypeName());
            }
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.shoppingcart_other_options)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    DeliveryTypeList picked = options.get(which);
                    // Starts from the current choices and changes only the picked temperature. The
                    // picked type becomes selected and the others of that temperature become
                    // unselected; other temperatures keep their choices.
                    HashMap<String, Boolean> isSelectedById = currentChoice(selection.shippingType);
                    for (DeliveryTypeList each : selection.shippingType.getDeliveryTypeLists()) {
                        if (each.getTemperatureTypeDef().equals(picked.getTemperatureTypeDef())) {
                            isSelectedById.put(String.valueOf(each.getId()), each == picked);
                        }
                    }
                    selectShipping(position, isSelectedById);
                }).show();
    }

    @Override
    public void onPayTypeClick(int position, PayTypeSelection selection) {
        ShoppingCartCache cache = ShoppingCartCache.getInstance();
        JsonObject json = cache.getCartJsonObject();
        JsonObject cartData = ShoppingCartCache.getCartData(json);
        // The pay type at position becomes the only one with IsSelected true, and that same JSON
        // object is set as the selected group.
        JsonArray payTypes = cartData.getAsJsonObject("CheckoutType").getAsJsonArray("DisplayPayTypeList");
        for (int i = 0; i < payTypes.size(); i++) {
            payTypes.get(i).getAsJsonObject().addProperty("IsSelected", i == position);
        }
        cartData.add("SelectedCheckoutPayTypeGroup", payTypes.get(position));
        cache.saveCartJson(JsonHelper.toJson(json));
        recalculate();
    }

    /** Shows the banks of an installment or CathayPay pay type. */
    @Override
    public void onBanksClick(int position, PayTypeSelection selection) {
        DisplayPayType payType = selection.payType;
        // The matching statistics type lists its limited banks; any other pay type is read as an
        // installment type and lists that type's banks.
        List<String> banks = StatisticsTypeDef.CathayPay.name().equals(payType.getStatisticsTypeDef())
                ? payType.getLimitedBanks() : payType.getInstallmentType().getBankList();
        // The dialog only lists the banks, and tapping one does nothing.
        new AlertDialog.Builder(getContext()).setTitle(payType.getDisplayName())
                .setItems(banks.toArray(new String[0]), null).show();
    }
}
