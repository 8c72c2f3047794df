/*
 * Binds one member-zone item into a recycler row that shows a member card, the member's name and
 * level, an optional loyalty-point balance and an optional barcode. The constructor looks up every
 * child view once. `bind` then paints a themed gradient background and picks either the CRM info
 * layout or the non-CRM layout from `hasCrmData`, hiding the other one. Colors come from
 * `ColorHelper`, with resource colors passed in as defaults. Click listeners are attached during
 * `bind` and capture the item that was just bound.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.base.utils.ImageTintUtils;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.date.DateFormatUtils;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.base.utils.g.ColorHelper;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.views.recycler.BaseViewHolder;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.memberlevel.MemberLevelNavigator;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.memberzone.v2.model.MemberZoneData;
import com.torlanix.TorlaNixApplication;
import com.torlanix.R;
import com.torlanix.loyalty.LoyaltyFeatureChecker;
import com.torlanix.memberfeature.MemberCardLevelHelper;
import com.torlanix.ui.MemberCardView;

import java.util.TimeZone;

/**
 * Keeps both info layouts because `bind` switches between them on every call, so a recycled row
 * never keeps the previous item's layout choice.
 */
public class MemberCardViewHolder extends BaseViewHolder {
    public View rootView;

    private View infoLayout;
    private View infoLayoutNonCrm;

    private MemberCardView memberCardView;

    private TextView usernameText;
    private TextView levelText;
    private TextView expirationText;

    private TextView usernameNonCrmText;
    private TextView levelNonCrmText;

    private LinearLayout loyaltyPointView;
    private TextView loyaltyPointText;
    private TextView loyaltyPointLabel;
    private ImageView loyaltyArrow;

    private ImageView levelExplanationIcon;

    public MemberCardViewHolder(View itemView) {
        super(itemView);

        this.rootView = itemView;
        this.memberCardView = itemView.findViewById(R.id.membercard_card_view);

        this.usernameText = itemView.findViewById(R.id.membercard_username_text);
        this.levelText = itemView.findViewById(R.id.membercard_level_text);
        this.expirationText = itemView.findViewById(R.id.membercard_expiration_date);
        this.levelExplanationIcon = itemView.findViewById(R.id.membercard_level_explanation);

        this.usernameNonCrmText = itemView.findViewById(R.id.membercard_username_text_non_crm);
        this.levelNonCrmText = itemView.findViewById(R.id.membercard_level_text_non_crm);

        this.infoLayout = itemView.findViewById(R.id.membercard_info_layout);
        this.infoLayoutNonCrm = itemView.findViewById(R.id.membercard_info_layout_non_crm);

        this.loyaltyPointView = itemView.findViewById(R.id.membercard_loyalty_point_view);
        this.loyaltyPointText = itemView.findViewById(R.id.membercard_loyalty_point);
        this.loyaltyPointLabel = itemView.findViewById(R.id.membercard_loyalty_point_text);
        this.loyaltyArrow = itemView.findViewById(R.id.membercard_loyalty_arrow);

        // The helper is built from the row's context and is only read in the non-CRM branch of
        // `bind`, to supply the level name.
        memberCardLevelHelper = new MemberCardLevelHelper(itemView.getContext());
    }

    private MemberCardLevelHelper memberCardLevelHelper;

    /**
     * Opens level info with the card and theme of the item captured when the listener was set; the
     * clicked view is not used.
     */
    private void onMemberCardLevelClicked(MemberZoneData data, View view) {
        MemberLevelNavigator.openLevelInfo(this.itemView.getContext(), data.memberCard, data.theme);
    }

    private void onLoyaltyPointClicked(View view) {
        CouponNavigator.navigateToLoyaltyPoint(this.rootView.getContext());
    }

    /**
     * Each branch sets the visibility of the views it owns, so the state left by an earlier bind
     * of a recycled row is replaced.
     */
    @Override
    public final void bind(Object object, int position) {
        // The adapter must pass a `MemberZoneData`; any other object makes this cast throw a
        // `ClassCastException`.
        final MemberZoneData memberZoneData = ((MemberZoneData) object);

        // `subThemeColor` is only applied to the non-CRM texts, while `titleColor` tints the
        // loyalty views and the CRM level text.
        int subThemeColor = ColorHelper.getInstance().getSubThemeColor(
                TorlaNixApplication.app.getResources().getColor(R.color.font_member_card),
                R.color.default_sub_theme_color);
        int titleColor = ColorHelper.getInstance().getTitleColor(TorlaNixApplication.app.getResources().getColor(R.color.font_Title_on11Color));

        LoyaltyFeatureChecker loyaltyFeatureChecker = new LoyaltyFeatureChecker(TorlaNixApplication.app.getApplicationContext());
        // The loyalty views are only touched when both the feature check and the shop theme flag
        // are true; otherwise this block leaves them as they are.
        if (loyaltyFeatureChecker.isLoyaltyPointEnabled() && memberZoneData.shopTheme.IsShowLoyaltyPointInfo) {
            // The balance row appears only when both the loyalty info object and its total balance
            // are non-null.
            boolean isShowLoyaltyPoint = memberZoneData.loyaltyPointInfo != null &&
                    memberZoneData.loyaltyPointInfo.getTotalBalancePoint() != null;
            if (isShowLoyaltyPoint) {
                loyaltyPointView.setVisibility(View.VISIBLE);
                // The balance is inserted into the `price_format` string resource rather than
                // shown as raw text.
                loyaltyPointText.setText(rootView.getResources().getString(R.string.price_format,
                        memberZoneData.loyaltyPointInfo.getTotalBalancePoint()));
                loyaltyPointText.setTextColor(titleColor);
                loyaltyPointLabel.setTextColor(titleColor);
                // The arrow drawable is tinted with `titleColor` for both of its color arguments,
                // so it matches the point text and label.
                loyaltyArrow.setBackground(ImageTintUtils.getTintedDrawable(
                        R.drawable.icon_member_rightarrow, titleColor, titleColor));
                loyaltyPointView.setOnClickListener(this::onLoyaltyPointClicked);
            } else {
                loyaltyPointView.setVisibility(View.GONE);
            }
        }

        // A new gradient drawable is built on every bind, running between the themed style color
        // and the themed gradient color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[] {
                ColorHelper.getInstance().getBackgroundColor(TorlaNixApplication.app.getResources().getColor(R.color.bg_stylecolor)),
                ColorHelper.getInstance().getBackgroundColor(TorlaNixApplication.app.getResources().getColor(R.color.bg_gradient))});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(270);
        rootView.setBackground(gradientDrawable);

        // `hasCrmData` selects the layout: the CRM path needs `memberCard` and `customerInfo`, and
        // the non-CRM path needs only `customerInfo`.
        if (memberZoneData.hasCrmData) {

            this.infoLayout.setVisibility(View.VISIBLE);
            this.infoLayoutNonCrm.setVisibility(View.GONE);

            this.memberCardView.setCardImg(memberZoneData.memberCard.MemberCardImagePath);
            this.levelText.setText(memberZoneData.memberCard.MemberCardName);
            this.levelText.setTextColor(titleColor);

            // A blank full name falls back to the welcome greeting string.
            if (!StringUtils.isBlank(memberZoneData.customerInfo.getFullName())) {
                this.usernameText.setText(memberZoneData.customerInfo.getFullName());
            } else {
                this.usernameText.setText(R.string.memberzone_hello_welcom);
            }
            this.usernameText.setTextColor(ColorHelper.getInstance()
                    .getUsernameColor(
                            TorlaNixApplication.app.getResources().getColor(R.color.font_Title_on11Color)));

            // The ternary reads `endDate` only when the level is not permanent. The zone ID is
            // `"GMT"` joined with `getTimezone()`, so a value such as `"+8"` gives `"GMT+8"`.
            // Java's `TimeZone.getTimeZone` returns GMT for an ID it cannot parse.
            TorlanixDate endDate = memberZoneData.memberCard.EndDateTime;
            String expirationDateText = MemberCardUtils.isPermanentLevel(
                    memberZoneData.memberCard, memberZoneData.theme) ?
                    TorlaNixApplication.app.getResources().getString(R.string.member_level_permanent) :
                    DateFormatUtils
                            .format(
                                    endDate.getTimeLong(),
                                    DateFormatUtils.getDefaultPattern(),
                                    TimeZone.getTimeZone("GMT" + endDate.getTimezone()));
            // The permanent label or the formatted date is inserted into the expiration template
            // string.
            this.expirationText.setText(
                    TorlaNixApplication.app.getResources()
                            .getString(
                                    R.string.memberzone_membercard_expiration,
                                            expirationDateText));
            this.expirationText.setTextColor(ColorHelper.getInstance()
                    .getSecondaryTextColor(TorlaNixApplication.app.getResources().getColor(R.color.font_Title_on11Color)));

            // The lambda captures this bind's `memberZoneData`, so a click opens the level info of
            // the item currently shown.
            this.levelExplanationIcon.setOnClickListener(v -> onMemberCardLevelClicked(memberZoneData, v));
            // The level icon uses the same themed icon color for both tint arguments.
            this.levelExplanationIcon.setBackground(
                    ImageTintUtils.getTintedDrawable(
                            R.drawable.icon_member_card_level,
                            ColorHelper.getInstance().getIconColor(TorlaNixApplication.app.getResources().getColor(R.color.font_Title_on11Color)),
                            ColorHelper.getInstance().getIconColor(TorlaNixApplication.app.getResources().getColor(R.color.font_Title_on11Color))));

        } else {

            this.infoLayout.setVisibility(View.GONE);
            this.infoLayoutNonCrm.setVisibility(View.VISIBLE);

            // Without CRM data, the card always shows the fixed sidebar card image instead of a
            // path taken from the data.
            this.memberCardView.setCardImg(R.mipmap.bg_sidebar_card);
            if (!StringUtils.isBlank(memberZoneData.customerInfo.getFullName())) {
                this.usernameNonCrmText.setText(memberZoneData.customerInfo.getFullName());
            } else {
                this.usernameNonCrmText.setText(R.string.memberzone_hello_welcom);
            }
            // The level name here comes from `MemberCardLevelHelper`, not from the bound item.
            this.levelNonCrmText.setText(
                    TorlaNixApplication.app.getResources().getString(
                            R.string.membercard_card_name_non_crm,
                            memberCardLevelHelper.getLevelName()));

            // Both non-CRM texts are colored with `subThemeColor`, which was resolved earlier with
            // `font_member_card` as its default.
            ImageTintUtils.applyColor(this.usernameNonCrmText, subThemeColor);
            ImageTintUtils.applyColor(this.levelNonCrmText, subThemeColor);
        }

        // `vipShopMemberCard` is read on both paths, so the barcode check below runs for every
        // item.
        VipShopMemberCard vipShopMemberCard = memberZoneData.vipShopMemberCard;

        // The barcode is shown and card clicks are enabled only when the location member module is
        // on and the barcode value is not blank; in every other case both are turned off, which
        // also resets a recycled row.
        if (AppConfig.getInstance().hasLocationMemberModule()
                && !StringUtils.isBlank(vipShopMemberCard.getBarcodeValue())) {
            memberCardView.barcodeView.setVisibility(View.VISIBLE);
            memberCardView.setEnableClick(true);
        } else {
            memberCardView.barcodeView.setVisibility(View.GONE);
            memberCardView.setEnableClick(false);
        }
    }
}
