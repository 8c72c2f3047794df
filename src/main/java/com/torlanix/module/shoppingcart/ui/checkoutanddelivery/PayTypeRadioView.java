/*
 * Renders one payment option as a checkout row and reports taps to a listener. The constructor
 * inflates the row layout and keeps its child views, and bind fills them from a PayTypeSelection
 * and the shop's pay-type display settings; bind may run again on the same view for another
 * position. CreditCardInstallment and CathayPay types add price or bank-count lines, promotion
 * wording and period appear only when present, and a matching unexpired display setting adds a
 * promo tag and text in its color. Taps on the row or the banks line go to the
 * PayTypeActionListener with the position stored by the latest bind.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.base.utils.g.FontUtils;
import com.torlanix.base.utils.price.PriceBuilder;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.spannable.SpannableBuilder;
import com.torlanix.spannable.TextSegment;
import com.torlanix.base.utils.ImageTintUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Holds the position from its most recent bind; the click handlers read that field when tapped,
 * not the argument they were created with.
 */
public final class PayTypeRadioView extends CheckoutOptionRow {

    @VisibleForTesting
    TextView installmentPriceText;

    @VisibleForTesting
    TextView promotionWordingText;

    private int position;
    private RadioButton radioButton;
    private TextView displayNameText;
    private TextView banksText;
    private TextView promotionDateText;
    private PayTypeActionListener listener;
    private TextView promoTagText;
    private TextView promoText;

    /**
     * With attachToRoot true the layout is added to this row and the returned view is the row
     * itself, so each findViewById searches the inflated children.
     */
    public PayTypeRadioView(Context context, PayTypeActionListener listener) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.checkout_radio_layout, this, true);
        radioButton = view.findViewById(R.id.checkout_radio_btn);
        displayNameText = view.findViewById(R.id.checkout_radio_displayname);
        installmentPriceText = view.findViewById(R.id.checkout_radio_each_installmentprice);
        banksText = view.findViewById(R.id.checkout_radio_banks);
        promotionWordingText = view.findViewById(R.id.checkout_radio_promotion_wording);
        promotionDateText = view.findViewById(R.id.checkout_radio_promotion_date);
        promoTagText = view.findViewById(R.id.checkout_radio_promo_tag);
        promoText = view.findViewById(R.id.checkout_radio_promo_text);
        this.listener = listener;
    }

    /**
     * On every path the visibility of each optional line is set explicitly, so a reused row drops
     * the state of an earlier pay type; a null setting list hides the promo tag and text.
     */
    @Override
    public void bind(final int position, final PayTypeSelection selection,
                     List<ShopPayTypeDisplaySettingDetail> shopPayTypeDisplaySettingDetailList) {

        this.position = position;

        DisplayPayType payType = selection.payType;

        // The radio button only mirrors selection.selected; being unclickable it does not toggle
        // itself, and taps are handled by the row's click listener.
        radioButton.setClickable(false);
        radioButton.setChecked(selection.selected);
        // Reads the position field at tap time, so it reports the position of the latest bind; a
        // null listener makes the tap do nothing.
        setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (listener != null) {
                    listener.onPayTypeClick(PayTypeRadioView.this.position, selection);
                }
            }
        });

        // Types are matched by comparing getStatisticsTypeDef with the enum constant's name; a
        // type matching neither branch hides both the installment price and the banks line.
        if (payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardInstallment.name())) {
            BigDecimal eachInstallmentPrice = payType.getInstallmentType().getEachInstallmentPrice();
            // The per-installment amount is formatted with the currency symbol and then replaces
            // the placeholder in shoppingcart_every_installment_price.
            PriceBuilder priceBuilder = PriceFormatHelper.getInstance().formatPrice(eachInstallmentPrice);
            priceBuilder.showCurrencySymbol = true;
            String priceString = priceBuilder.toString();
            installmentPriceText
                    .setText(String.format(getContext().getString(R.string.shoppingcart_every_installment_price),
                            priceString));
            // The bank count is the list size. For example, three banks format the banks string
            // with "3"; without a bank list the banks row is hidden.
            if (payType.getInstallmentType().getBankList() != null) {
                banksText.setText(String
                        .format(getContext().getString(R.string.shoppingcart_checkout_radio_banks),
                                String.valueOf(payType
                                        .getInstallmentType().getBankList().size())));
                banksText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBanksClick(PayTypeRadioView.this.position, selection);
                    }
                });
            }
            installmentPriceText.setVisibility(VISIBLE);
            banksText.setVisibility(payType.getInstallmentType().getBankList() != null ? VISIBLE : GONE);
        } else if (payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CathayPay.name())) {
            installmentPriceText.setVisibility(GONE);
            if (payType.getLimitedBanks() == null || payType.getLimitedBanks().isEmpty()) {
                banksText.setVisibility(View.GONE);
            } else {
                banksText.setText(String
                                .format(getContext().getString(R.string.shoppingcart_checkout_radio_banks),
                                        String.valueOf(payType.getLimitedBanks().size())));
                banksText.setVisibility(View.VISIBLE);
                banksText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onBanksClick(PayTypeRadioView.this.position, selection);
                    }
                });
            }
        } else {
            installmentPriceText.setVisibility(GONE);
            banksText.setVisibility(GONE);
        }

        // Blank wording, as StringUtils.isBlank judges it, hides the line rather than leaving an
        // empty gap.
        if (StringUtils.isBlank(payType.getPayPromotionDisplayWording())) {
            promotionWordingText.setVisibility(GONE);
        } else {
            promotionWordingText.setText(payType.getPayPromotionDisplayWording());
            promotionWordingText.setVisibility(VISIBLE);
        }

        // show the promotion period only when both start and end are set.
        if (payType.getPayPromotionStartDateTime() != null && payType.getPayPromotionEndDateTime() != null) {
            promotionDateText.setText(
                    DateRangeFormatter.of(payType.getPayPromotionStartDateTime(), payType.getPayPromotionEndDateTime())
                            .format()
                            .toString());
            promotionDateText.setVisibility(VISIBLE);
        } else {
            promotionDateText.setVisibility(GONE);
        }

        // The name goes through SpannableBuilder only for the selected row; otherwise the plain
        // string is set.
        if (selection.selected) {
            setSelected(true);
            TextSegment name = new TextSegment(payType.getDisplayName());
            SpannableBuilder builder = new SpannableBuilder(name);
            displayNameText.setText(builder.build());
        } else {
            setSelected(false);
            displayNameText.setText(payType.getDisplayName());
        }

        // The first setting whose pay type def equals this type's statistics def, ignoring case,
        // is used; "creditcardinstallment" in the setting matches CreditCardInstallment.
        ShopPayTypeDisplaySettingDetail settingData = null;
        // get data by payment type.
        if (shopPayTypeDisplaySettingDetailList != null) {
            for (ShopPayTypeDisplaySettingDetail data : shopPayTypeDisplaySettingDetailList) {
                if (payType.getStatisticsTypeDef().toLowerCase().equals(data.getPayTypeDef().toLowerCase())) {
                    settingData = data;
                    break;
                }
            }
        }

        // if over time do not show ui.
        if (settingData != null && settingData.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
            // The first display text is the tag and the second is the body. Any further entries
            // are ignored. A text the setting lacks is left empty, although both views still
            // become visible.
            promoTagText.setText(null);
            promoText.setText(null);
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
                // One color code tints the tag background drawable and colors the body text; a
                // code FontUtils.isValid rejects leaves both as they were before.
                Drawable background = ImageTintUtils
                        .getTintedDrawable(R.drawable.shipping_bg_radio_is_lowest,
                                Color.parseColor(settingData.getColorCode()), Color.parseColor(settingData.getColorCode()));

                promoTagText.setBackground(background);
                promoText.setTextColor(Color.parseColor(settingData.getColorCode()));
            }

            promoTagText.setVisibility(VISIBLE);
            promoText.setVisibility(VISIBLE);
        } else {
            promoTagText.setVisibility(GONE);
            promoText.setVisibility(GONE);
        }
    }

    /**
     * Both callbacks receive the bound position and the same PayTypeSelection instance passed to
     * bind.
     */
    public interface PayTypeActionListener {
        void onPayTypeClick(int position, PayTypeSelection selection);

        void onBanksClick(int position, PayTypeSelection selection);
    }

}
