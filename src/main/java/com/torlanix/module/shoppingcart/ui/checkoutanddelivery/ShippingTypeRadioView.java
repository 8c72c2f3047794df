/*
 * Renders one shipping option as a checkout row: its name, a recommendation or promo banner, a
 * line per selected delivery type, an other-options link and the total fee. The constructor
 * inflates shipping_radio_layout and keeps the children, setOnCheckRadioClickListener stores the
 * listener, and bind fills the row from a ShippingTypeSelection and the shop's shipping display
 * settings, possibly many times on the same view. Delivery types are grouped by temperature into
 * normal, refrigerated and frozen lists, which decide both the order of the description lines and
 * whether the other-options link shows. Taps on the row and on the link go to the
 * ShippingTypeActionListener and do nothing while none is set.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import static com.torlanix.shoppingcart.ShippingType.CashOnDelivery;
import static com.torlanix.shoppingcart.ShippingType.Family;
import static com.torlanix.shoppingcart.ShippingType.FamilyPickup;
import static com.torlanix.shoppingcart.ShippingType.Home;
import static com.torlanix.shoppingcart.ShippingType.LocationPickup;
import static com.torlanix.shoppingcart.ShippingType.Oversea;
import static com.torlanix.shoppingcart.ShippingType.PartialPickup;
import static com.torlanix.shoppingcart.ShippingType.SevenEleven;
import static com.torlanix.shoppingcart.ShippingType.SevenElevenPickup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.Group;

import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.g.FontUtils;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.base.utils.price.PriceBuilder;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShippingOtherOptionsFormatter;
import com.torlanix.spannable.SpannableBuilder;
import com.torlanix.spannable.TextSegment;
import com.torlanix.base.utils.ImageTintUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The listener may be set before or after bind, because the handlers created in bind read the
 * listener and position fields only when tapped.
 */
public final class ShippingTypeRadioView extends ShippingTypeRowBase {

    private int position;
    private RadioButton radioButton;
    private TextView displayNameText;
    private TextView otherOptionText;
    private TextView totalFeeText;
    private ShippingTypeActionListener listener;
    /**
     * Holds one inflated item per shown delivery line; bind empties it before adding new ones.
     */
    LinearLayout descriptionLayout;
    private TextView promoTagText;
    private TextView promoText;
    private Group promotionGroup;
    private TextView storePickupText;
    /**
     * Builds the detail text of each delivery line, given a flag for whether any delivery type is
     * refrigerated or frozen.
     */
    private ShippingOtherOptionsFormatter formatter;
    /**
     * Kept so addDeliveryTypeView can inflate a new item for each delivery line.
     */
    private LayoutInflater inflater;

    /**
     * Centers children vertically, then inflates shipping_radio_layout into this row;
     * promotionGroup is a ConstraintLayout Group, so its visibility is applied to each view it
     * references.
     */
    public ShippingTypeRadioView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        formatter = new ShippingOtherOptionsFormatter();
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.shipping_radio_layout, this, true);
        radioButton = view.findViewById(R.id.shipping_radio_btn);
        displayNameText = view.findViewById(R.id.shipping_radio_displayname);
        otherOptionText = view.findViewById(R.id.shipping_radio_other_option);
        descriptionLayout = view.findViewById(R.id.shipping_radio_description);
        promoTagText = view.findViewById(R.id.shipping_radio_promo_tag);
        promoText = view.findViewById(R.id.shipping_radio_promo_text);
        storePickupText = view.findViewById(R.id.shipping_radio_store_pickup);
        totalFeeText = view.findViewById(R.id.shipping_radio_totalfee);
        promotionGroup = view.findViewById(R.id.shipping_promotion_group);
    }

    @Override
    public void setOnCheckRadioClickListener(ShippingTypeActionListener listener) {
        this.listener = listener;
    }

    /**
     * A profile def matching none of the known names leaves the name text from an earlier bind.
     * Promo visibility first follows the recommendation flag and is then only raised, never
     * lowered, by a live setting.
     */
    @Override
    public void bind(final int position, final ShippingTypeSelection selection,
                     List<ShopShippingTypeDisplaySettingDetail> shopShippingTypeDisplaySettingDetailList) {
        this.position = position;

        // This def picks the naming branch below and, in the row click handler, whether a tap is
        // reported as a delivery type or as a shipping choice.
        final String shippingProfileTypeDef = selection.shippingType.getShippingProfileTypeDef();
        DisplayShippingTypeList shippingType = selection.shippingType;

        radioButton.setClickable(false);
        radioButton.setChecked(selection.selected);

        // A blank shipping name falls back to the ShippingType label. The Family and SevenEleven
        // variants also put a left icon on the name, and only LocationPickup shows the store list
        // link; both are cleared first for a row bound again.
        displayNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        storePickupText.setVisibility(View.GONE);
        if (shippingProfileTypeDef.equals(Family.name())) {
            String typeName = StringUtils.isBlank(shippingType.getName()) ? Family.getLabel(getContext())
                    : shippingType.getName();
            setIconText(R.drawable.icon_payment_family, formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(SevenEleven.name())) {
            String typeName = StringUtils.isBlank(shippingType.getName()) ? SevenEleven.getLabel(getContext())
                    : shippingType.getName();
            setIconText(R.drawable.icon_payment_711, formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(Home.name())) {
            String typeName = StringUtils.isBlank(shippingType.getName()) ? Home.getLabel(getContext())
                    : shippingType.getName();
            displayNameText.setText(formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(LocationPickup.name())) {
            storePickupText.setVisibility(View.VISIBLE);
            storePickupText.setText(getContext().getString(R.string.shoppingcart_store_list));
            storePickupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponNavigator.openStoreList(getContext());
                }
            });
            String typeName = StringUtils.isBlank(shippingType.getName()) ? LocationPickup.getLabel(getContext())
                    : shippingType.getName();
            displayNameText.setText(formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(FamilyPickup.name())) {
            String typeName = StringUtils.isBlank(shippingType.getName()) ? FamilyPickup.getLabel(getContext())
                    : shippingType.getName();
            setIconText(R.drawable.icon_payment_family, formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(SevenElevenPickup.name())) {
            String typeName = StringUtils.isBlank(shippingType.getName()) ? SevenElevenPickup.getLabel(getContext())
                    : shippingType.getName();
            setIconText(R.drawable.icon_payment_711, formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(CashOnDelivery.name())) {
            String typeName = StringUtils.isBlank(shippingType.getName()) ? CashOnDelivery.getLabel(getContext())
                    : shippingType.getName();
            displayNameText.setText(formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(Oversea.name())) {
            // Oversea rows take their name from the first delivery type with no label fallback;
            // the list must not be empty, since get(0) is also used in the click handler and for
            // the description line.
            String typeName = selection.shippingType.getDeliveryTypeLists().get(0).getTypeName();
            displayNameText.setText(formatName(typeName, selection.selected));
        } else if (shippingProfileTypeDef.equals(PartialPickup.name())) {
            final String typeName = StringUtils.isBlank(shippingType.getName()) ? PartialPickup.getLabel(getContext())
                    : shippingType.getName();
            displayNameText.setText(formatName(typeName, selection.selected));
        }

        // A recommended type shows the tag and the group but leaves promoText's visibility
        // unchanged; a type that is not recommended hides all three, which a live setting below
        // can undo.
        if (shippingType.getIsRecommand()) {
            promoTagText.setVisibility(VISIBLE);
            promotionGroup.setVisibility(VISIBLE);
        } else {
            promoTagText.setVisibility(GONE);
            promoText.setVisibility(GONE);
            promotionGroup.setVisibility(GONE);
        }

        ShopShippingTypeDisplaySettingDetail settingData = null;
        // get data by delivery type id.
        List<DeliveryTypeList> deliveryTypeLists = shippingType.getDeliveryTypeLists();
        // Delivery types and settings are both scanned in list order, and the outer loop stops at
        // the first id match. With delivery ids 5 then 7 and settings for 7 then 5, the setting
        // for 5 wins because id 5 is checked first.
        if (shopShippingTypeDisplaySettingDetailList != null) {
            for (DeliveryTypeList deliveryType : deliveryTypeLists) {
                int shopShippingTypeId = deliveryType.getId();
                for (ShopShippingTypeDisplaySettingDetail data : shopShippingTypeDisplaySettingDetailList) {
                    if (shopShippingTypeId == data.getShopShippingTypeId()) {
                        settingData = data;
                        break;
                    }
                }
                if (settingData != null) {
                    break;
                }
            }
        }

        // if over time do not show ui.
        if (settingData != null && settingData.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
            // A text the setting lacks is left empty, not kept from an earlier bind.
            promoTagText.setText(null);
            promoText.setText(null);
            // As in the pay-type row, index 0 is the tag and index 1 the body; later entries are
            // unused.
            if (settingData.getDisplayText().size() >= 2) {
                promoTagText.setText(settingData.getDisplayText().get(0));
                promoText.setText(settingData.getDisplayText().get(1));
            } else {
                if (settingData.getDisplayText().size() > 0) {
                    promoTagText.setText(settingData.getDisplayText().get(0));
                }
            }

            // color
            if (FontUtils.isValid(settingData.getColorCode())) {
                // The color code tints the tag background and colors the body text; when
                // FontUtils.isValid rejects it, the earlier background and color stay.
                Drawable background = ImageTintUtils
                        .getTintedDrawable(R.drawable.shipping_bg_radio_is_lowest,
                                Color.parseColor(settingData.getColorCode()), Color.parseColor(settingData.getColorCode()));

                promoTagText.setBackground(background);
                promoText.setTextColor(Color.parseColor(settingData.getColorCode()));
            }

            // A live setting makes the tag, text and group visible even for a type that is not
            // recommended.
            promoTagText.setVisibility(VISIBLE);
            promoText.setVisibility(VISIBLE);
            promotionGroup.setVisibility(VISIBLE);
        }

        // The listener is read at tap time, so a listener set after bind still receives the tap.
        otherOptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOtherOptionsClick(ShippingTypeRadioView.this.position, selection);
                }
            }
        });

        // Oversea taps report the first delivery type's id through onDeliveryTypeClick; all other
        // types report the position and selection through onShippingClick.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    if (shippingProfileTypeDef.equals(Oversea.name())) {
                        int deliveryTypeId = selection.shippingType.getDeliveryTypeLists().get(0).getId();
                        listener.onDeliveryTypeClick(deliveryTypeId);
                    } else {
                        listener.onShippingClick(ShippingTypeRadioView.this.position, selection);
                    }
                }
            }
        });

        // The badge is hidden only when no delivery type is refrigerated or frozen. With one
        // normal and one freezer type, every line gets a formatter flag of true.
        boolean hideTemperatureBadge = true;
        for (DeliveryTypeList deliveryType : shippingType.getDeliveryTypeLists()) {
            if (deliveryType.getTemperatureTypeDef().equals(TemperatureTypeDef.Refrigerator.name())
                    || deliveryType.getTemperatureTypeDef().equals(TemperatureTypeDef.Freezer.name())) {
                hideTemperatureBadge = false;
            }
        }
        List<DeliveryTypeList> deliveryNormalList = new ArrayList<>();
        List<DeliveryTypeList> deliveryColdList = new ArrayList<>();
        List<DeliveryTypeList> deliveryFrozenList = new ArrayList<>();
        List<DeliveryTypeList> deliveryList;

        // A type whose temperature def matches none of the three constants lands in no list, so it
        // never shows as a line on non-oversea rows and never counts toward the other-options
        // check.
        groupByTemperature(shippingType, deliveryNormalList, deliveryColdList, deliveryFrozenList);
        deliveryList = new ArrayList<>();
        deliveryList.addAll(deliveryNormalList);
        deliveryList.addAll(deliveryColdList);
        deliveryList.addAll(deliveryFrozenList);

        // The link shows when any single temperature group holds more than one type. One normal
        // and one frozen type hide it; two normal types show it.
        boolean needOtherOption = deliveryNormalList.size() > 1
            || deliveryColdList.size() > 1
            || deliveryFrozenList.size() > 1;
        if (needOtherOption) {
            otherOptionText.setVisibility(View.VISIBLE);
        } else {
            otherOptionText.setVisibility(View.GONE);
        }

        // An oversea row shows only its first delivery type, without the name. Other rows show
        // every selected delivery type in temperature order, in place of those of an earlier bind.
        descriptionLayout.removeAllViews();
        if (shippingProfileTypeDef.equals(Oversea.name())) {
            DeliveryTypeList deliveryType = selection.shippingType.getDeliveryTypeLists().get(0);
            // True drops the type name and the parentheses, so the line is the formatter text
            // alone.
            boolean isOtherName = true;
            addDeliveryTypeView(deliveryType, isOtherName, hideTemperatureBadge);
        } else {
            for (DeliveryTypeList deliveryType : deliveryList) {
                boolean isOtherName = false;
                // Only delivery types flagged as selected get a line, in normal, refrigerated,
                // frozen order.
                if (deliveryType.getIsSelected()) {
                    addDeliveryTypeView(deliveryType, isOtherName, hideTemperatureBadge);
                }
            }
        }

        // compareTo ignores scale, so a fee of 0.00 also counts as free shipping, where equals
        // would not.
        if (shippingType.getTotalFee().compareTo(BigDecimal.ZERO) == 0) {
            totalFeeText.setText(R.string.shoppingcart_free_shipping_fee);
        } else {
            PriceBuilder priceBuilder = PriceFormatHelper.getInstance().formatPrice(shippingType.getTotalFee());
            priceBuilder.showCurrencySymbol = true;
            totalFeeText.setText(priceBuilder.toString());
        }

        // Both branches set the typeface, so a reused row loses the bold from an earlier selected
        // bind.
        if (selection.selected) {
            totalFeeText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            totalFeeText.setTypeface(Typeface.DEFAULT);
        }
        setSelected(selection.selected);
    }

    /**
     * Inflated without a parent and then appended. Each call adds one more child to
     * descriptionLayout, which bind empties first.
     */
    private void addDeliveryTypeView(DeliveryTypeList deliveryType, boolean otherName, boolean hideTemperatureBadge) {
        // With a null parent the item root's layout attributes are not applied; addView later
        // gives it descriptionLayout's default layout params.
        View view = inflater.inflate(R.layout.shoppingcart_delivery_temperature_item, null);
        TextView textView = view.findViewById(R.id.shipping_delivery_description);
        String deliveryName;
        String descriptionText;
        if (otherName) {
            deliveryName = "";
        } else {
            deliveryName = deliveryType.getTypeName();
        }
        descriptionText = formatter.format(deliveryType, !hideTemperatureBadge).toString();
        // Non-empty detail is wrapped by shoppingcart_text_with_parentheses after the name, empty
        // detail leaves the name alone, and with otherName the detail appears bare.
        textView.setText(deliveryName + (otherName || descriptionText.isEmpty() ? descriptionText
                : getContext().getString(R.string.shoppingcart_text_with_parentheses, descriptionText)));
        descriptionLayout.addView(view);
    }

    /**
     * Places the drawable on the left at its intrinsic size; bind clears it first, so types
     * without an icon drop an earlier one.
     */
    private void setIconText(@DrawableRes int resId, CharSequence text) {
        Drawable drawable = getContext().getResources().getDrawable(resId);
        displayNameText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        displayNameText.setText(text);
    }

    /**
     * Appends to the caller's lists in source order; comparing from the enum name sends a null
     * temperature def to no list.
     */
    private static void groupByTemperature(DisplayShippingTypeList shippingType,
                                           List<DeliveryTypeList> deliveryNormalList,
                                           List<DeliveryTypeList> deliveryColdList,
                                           List<DeliveryTypeList> deliveryFrozenList) {
        for (DeliveryTypeList each : shippingType.getDeliveryTypeLists()) {
            if (TemperatureTypeDef.Normal.name().equals(each.getTemperatureTypeDef())) {
                deliveryNormalList.add(each);
            } else if (TemperatureTypeDef.Refrigerator.name().equals(each.getTemperatureTypeDef())) {
                deliveryColdList.add(each);
            } else if (TemperatureTypeDef.Freezer.name().equals(each.getTemperatureTypeDef())) {
                deliveryFrozenList.add(each);
            }
        }
    }

    /**
     * A selected name is built by SpannableBuilder from a single TextSegment; an unselected one is
     * returned as the plain string.
     */
    private static CharSequence formatName(String typeName, boolean selected) {
        CharSequence displayName = typeName;
        if (selected) {
            TextSegment name = new TextSegment(typeName);
            SpannableBuilder builder = new SpannableBuilder(name);
            displayName = builder.build();
        }
        return displayName;
    }

    /**
     * onDeliveryTypeClick serves only oversea rows; the other two receive the bound position and
     * the selection object given to bind.
     */
    public interface ShippingTypeActionListener {
        void onDeliveryTypeClick(int deliveryTypeId);

        void onShippingClick(int position, ShippingTypeSelection selection);

        void onOtherOptionsClick(int position, ShippingTypeSelection selection);
    }

}
