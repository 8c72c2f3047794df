/*
 * Shows one coupon's details and decides what its bottom button offers. The coupon id comes from
 * the fragment arguments. Each resume fetches the detail from the API and passes the first feed
 * item to bindCouponItem, which fills the text views, stores the item and picks a button state
 * from the VIP flag, login, taken and used flags, the take limit and eligibility. The button's
 * listeners either take the coupon through the API or open the coupon-use screen. Taking while
 * logged out sets shopTaking and opens login; the next resume refetches, rebinds and, if the user
 * is now logged in, finishes the take.
 */
package com.torlanix.coupon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torlanix.TorlaNixApplication;
import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.menu.share.ShareMenu;
import com.torlanix.base.menu.share.ShareMenuListener;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.module.analytics.AnalyticsManager;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.g.ColorHelper;
import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.base.utils.g.FontUtils;
import com.torlanix.base.views.dialog.DialogBuilder;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.ad.MessageUtils;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.member.eligibility.CouponEligibility;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.share.ShareContent;
import com.torlanix.share.ShareUtils;
import com.torlanix.share.coupon.CouponShareData;
import com.torlanix.base.utils.ImageTintUtils;
import com.torlanix.ui.CouponDetailBottomButton;

import debug.DebugLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponDetailFragment extends BaseFragment {
    private ImageView couponImage;
    /**
     * Read from the arguments in onCreate. It is used for the detail and take requests and for the
     * use screen reached through the confirm dialog.
     */
    private int couponId;
    /**
     * Set in onAttach to the hosting activity; takeCoupon shows its success toast with it.
     */
    Context context;
    CouponDetailBottomButton bottomButton;
    private TextView countText;
    private ProgressBar progressBar;
    private View commentContainer;
    private TextView commentText;
    private TextView branchStoreText;
    private TextView expireText;
    private TextView explainText;
    private TextView titleText;
    private TextView vipBadge;
    private TextView familyText;
    /**
     * Null until bindCouponItem receives a non-null item, and a later null item leaves the
     * previous one in place. The share menu, the button state checks and takeCoupon all read it.
     */
    PhpCouponItem couponItem;
    private CouponOriginTypes statusHelper;
    /**
     * True while a take started by a logged-out user waits for login. bindCouponItem clears it the
     * first time it runs while logged in, so each pending take is attempted at most once.
     */
    private boolean shopTaking;

    /**
     * Only the id goes into the arguments. onCreate reads shopTaking from the same bundle and
     * defaults it to false, so an instance built here starts with no pending take.
     */
    public static Fragment newInstance(int couponId) {
        CouponDetailFragment couponDetailFragment = new CouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", couponId);
        couponDetailFragment.setArguments(bundle);
        return couponDetailFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // getInt returns 0 when the key is absent, but the arguments bundle itself must exist, as
        // newInstance ensures.
        couponId = arguments.getInt("com.torlanix.coupon.couponId");
        DebugLogger.getInstance().log(getActivity(), getString(R.string.coupon_detail_serial) + couponId);
        shopTaking = arguments.getBoolean("com.torlanix.coupon.shopTaking", false);
        statusHelper = new CouponOriginTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The explain, expire, branch store, comment and attention sections include the same item
        // layout, so the title and content ids repeat. Each lookup is made on its own include view
        // rather than the root, so the ids resolve to that section's views.
        View couponView = inflater.inflate(R.layout.coupon_detail_item, container, false);
        progressBar = couponView.findViewById(R.id.coupon_progressbar);
        couponImage = couponView.findViewById(R.id.id_img_coupon_pic);
        titleText = couponView.findViewById(R.id.id_tv_coupon_detail_titlebar);
        vipBadge = couponView.findViewById(R.id.id_tv_coupon_vip);
        countText = couponView.findViewById(R.id.id_tv_coupon_count);
        View explainItem = couponView.findViewById(R.id.id_inc_coupon_detail_item_explain);
        TextView explainTitleText = explainItem.findViewById(R.id.id_tv_coupon_item_description_title);
        explainText = explainItem.findViewById(R.id.id_tv_coupon_item_description_content);
        familyText = explainItem.findViewById(R.id.id_tv_coupon_item_description_family);
        View expireItem = couponView.findViewById(R.id.id_inc_coupon_detail_item_expire);
        TextView expireTitleText = expireItem.findViewById(R.id.id_tv_coupon_item_description_title);
        expireText = expireItem.findViewById(R.id.id_tv_coupon_item_description_content);
        View branchStoreItem = couponView.findViewById(R.id.id_inc_coupon_detail_item_branch_store);
        TextView branchStoreTitleText = branchStoreItem.findViewById(R.id.id_tv_coupon_item_description_title);
        branchStoreText = branchStoreItem
                .findViewById(R.id.id_tv_coupon_item_description_content);
        commentContainer = couponView.findViewById(R.id.id_inc_coupon_detail_item_comment);
        TextView commentTitleText = commentContainer.findViewById(R.id.id_tv_coupon_item_description_title);
        commentText = commentContainer.findViewById(R.id.id_tv_coupon_item_description_content);
        View attentionItem = couponView.findViewById(R.id.id_inc_coupon_detail_item_attention);
        TextView attentionTitleText = attentionItem.findViewById(R.id.id_tv_coupon_item_description_title);
        TextView attentionContentText = attentionItem.findViewById(R.id.id_tv_coupon_item_description_content);

        bottomButton = couponView.findViewById(R.id.coupon_detail_status_btn);

        // Section titles and the attention text are fixed here. The content fields stay empty
        // until bindCouponItem fills them.
        explainTitleText.setText(getString(R.string.coupon_explain));
        expireTitleText.setText(getString(R.string.coupon_expire));
        branchStoreTitleText.setText(getString(R.string.coupon_branch_store));
        commentTitleText.setText(getString(R.string.coupon_comment));
        attentionTitleText.setText(getString(R.string.coupon_warning));
        attentionContentText.setText(getString(R.string.coupon_warning_content));
        return couponView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.coupon_detail_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The share data comes from the coupon last passed to bindCouponItem; before one is bound
        // the tap does nothing.
        new ShareMenu(getActivity(), menu, new ShareMenuListener() {
            @Override
            public void onShareIconClicked() {
                if (couponItem == null) {
                    return;
                }
                // The event label is the coupon's content id, which is also the id put into the
                // share link below, not the couponId argument.
                AnalyticsTracker.sendEvent(getString(R.string.ga_category_share_coupon),
                        getString(R.string.ga_action_share), String.valueOf(couponItem.content.id));

                CouponShareData couponShareData = new CouponShareData(getContext(),
                        couponItem.shop.title, couponItem.coupon.name, couponItem.content.id);
                ShareContent.ShareContentBuilder shareContentBuilder = new ShareContent.ShareContentBuilder();
                shareContentBuilder.description = couponShareData.context.getString(R.string.share_coupon_desc,
                        couponShareData.shopTitle, couponShareData.couponName);
                shareContentBuilder.url = ShareUtils.buildShareUrl("Coupon", couponShareData.couponId);
                shareContentBuilder.build().share(getContext());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked on every start, so coming back to this screen from another activity counts as a
        // new screen view.
        String couponDetailScreenName = getString(R.string.ga_screen_name_coupon_detail);
        AnalyticsManager.getInstance().trackScreen(couponDetailScreenName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is refetched on every resume. This lets the login round trip from
        // onTakeCouponClick resume a pending take, because the result passes through
        // bindCouponItem again with the new login state.
        progressBar.setVisibility(View.VISIBLE);
        this.addDisposable(TorlaNixApiClient.getCouponDetail(this.couponId)
                .subscribeWith(new ApiSubscriber<PhpCouponList>() {
                    @Override
                    public void onNext(PhpCouponList couponList) {
                        progressBar.setVisibility(View.GONE);
                        // A null response, null feed or empty feed only hides the progress bar:
                        // nothing is bound and no dialog appears. Only the first feed entry is
                        // used, and a null first entry reaches bindCouponItem and produces the
                        // dialog that leaves the screen.
                        if (couponList == null || couponList.feed == null || couponList.feed.size() <= 0) {
                            return;
                        }
                        bindCouponItem(couponList.feed.get(0));
                    }
                }));
    }

    public final void bindCouponItem(PhpCouponItem couponItem) {
        if (couponItem == null) {
            // A null item shows a dialog whose OK button runs CouponBackListener, pressing back on
            // the hosting activity. The fields and button keep whatever they showed before.
            DialogBuilder.Builder builder = new DialogBuilder.Builder(getActivity())
                    .setTitle(R.string.coupon_taked_over_dialog_title);
            builder.okListener = new CouponBackListener(CouponDetailFragment.this);
            builder.show();
        } else {
            this.couponItem = couponItem;
            titleText.setText(StringUtils.nullToEmpty(this.couponItem.content.title));
            ImageLoader.with(getActivity())
                    .load(StringUtils.orDefault(this.couponItem.content.uuid, ""), couponImage);
            AnalyticsTracker.logViewItem(getString(R.string.fa_coupon_detail),
                    this.couponItem.content.title, String.valueOf(this.couponId));
            if (CouponOriginTypes.isVipCoupon(this.couponItem)) {
                this.vipBadge.setVisibility(View.VISIBLE);
                this.vipBadge.setText(R.string.coupon_vip_badge_text);
                // The badge gets a rounded rectangle with 2dp corners, sized 32 by 19 dp and
                // converted to pixels with the current display metrics. Its fill and text colors
                // then come from the tint calls using ColorHelper values.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtils.dpToPx(2.0f, getContext().getResources().getDisplayMetrics()));
                drawable.setSize(DensityUtils.dpToPx(32.0f, getContext().getResources().getDisplayMetrics()), DensityUtils.dpToPx(19.0f, getContext().getResources().getDisplayMetrics()));
                this.vipBadge.setBackground(drawable);
                ImageTintUtils.tintBackground(this.vipBadge, ColorHelper.getInstance().toColorStateList(FontUtils.getRegularFont()), ColorHelper.getInstance().toColorStateList(FontUtils.getRegularFont()));
                ImageTintUtils.tintText(this.vipBadge, ColorHelper.getInstance().toColor(FontUtils.getMediumFont()));
            }
            // type_id 0 hides the count row, though its text is still set below. type_id 1 is the
            // case checked against the take limit when the button is chosen.
            if (this.couponItem.getCoupon().type_id == 0) {
                this.countText.setVisibility(View.GONE);
            }
            String serialNumberOriginType = this.couponItem.coupon.serial_number_origin_type;
            if (CouponOriginTypes.isCampaignOrigin(serialNumberOriginType) || CouponOriginTypes.isStoreOrigin(serialNumberOriginType)) {
                this.familyText.setVisibility(View.VISIBLE);
            }
            // The formatted resource is parsed as HTML, so any markup in coupon_total_count is
            // rendered with count_limit substituted in.
            this.countText.setText(Html.fromHtml(TorlaNixApplication.application.getResources().getString(R.string.coupon_total_count,
                    this.couponItem.coupon.count_limit)));
            this.explainText.setText(StringUtils.nullToEmpty(this.couponItem.coupon.description));
            // Each end of the range goes through formatDate, so a date that fails to parse is
            // shown as received.
            String validStartDate = CouponDetailFragment.formatDate(this.couponItem.coupon.use_start_date);
            String validEndDate = CouponDetailFragment.formatDate(this.couponItem.coupon.use_end_date);
            this.expireText.setText(String.format("%s - %s", validStartDate, validEndDate));
            this.branchStoreText.setText(StringUtils.nullToEmpty(this.couponItem.coupon.store));


            String remark = this.couponItem.coupon.remark;
            // An empty or null remark hides the whole comment section, title included, instead of
            // showing an empty row.
            if (remark != null && !remark.equals("")) {
                this.commentText.setText(StringUtils.nullToEmpty(this.couponItem.coupon.remark));
            } else {
                this.commentContainer.setVisibility(View.GONE);
            }

            //顯示按鈕要做的判斷
            //#1 是否是vip coupon
            //#2 會員是否登入
            //#3 優惠券是否已使用
            //#4 優惠券是否有資格限制
            if (CouponOriginTypes.isVipCoupon(this.couponItem) && !this.hasUsedCoupon()) {
                //如果是會員優惠券，則不用去判斷其它條件
                bottomButton.setTakenStatus(this.couponItem, bottomButtonClickListener);
            } else if (isLoggedIn() && this.hasTakenCoupon() && this.hasUsedCoupon()) {
                // Branch order matters. A used VIP coupon skips the first branch and lands here
                // only when the user is logged in and has taken it. The used-state button opens
                // the use screen with the user_coupon_id.
                this.bottomButton.setUsedStatus(this.couponItem, v -> onUseCouponClick(v));
            } else if (isLoggedIn() && this.hasTakenCoupon()) {
                // Taken but not used: the taken-state button gets bottomButtonClickListener, which
                // asks for confirmation before opening the use screen.
                this.bottomButton.setTakenStatus(this.couponItem, bottomButtonClickListener);
            } else if (this.couponItem.getCoupon().type_id == 1 && !CouponOriginTypes.isWithinLimit(this.couponItem)) {
                this.bottomButton.setButtonDisable(R.string.btn_coupon_out_of_limit);
            } else {
                boolean disable = false;
                CouponEligibility couponEligibility = new CouponEligibility(this.getActivity());
                // The eligibility gate applies only to qualification kinds. Such a coupon is
                // disabled when CouponEligibility reports denial or the item itself is not
                // eligible, so an eligible item shown to a denied member still gets the disabled
                // label.
                if (CouponOriginTypes.isQualificationKind(this.couponItem.coupon.kind)
                        && (couponEligibility.isDenied() || !CouponOriginTypes.isEligibleCoupon(this.couponItem))) {
                    disable = true;
                }
                if (disable) {
                    this.bottomButton.setButtonDisable(R.string.btn_coupon__qualification_denied);
                } else {
                    // Otherwise the button is restyled from its base background with the red
                    // color, enabled and wired to onTakeCouponClick.
                    View.OnClickListener takeListener = v -> onTakeCouponClick(v);
                    GradientDrawable baseBackgroundSetting = this.bottomButton.getBaseBackgroundSetting();
                    baseBackgroundSetting.setColor(ContextCompat.getColor(this.bottomButton.getContext(), R.color.cms_color_regularRed));
                    this.bottomButton.setBackground(baseBackgroundSetting);
                    this.bottomButton.setText(R.string.btn_coupon_take);
                    this.bottomButton.setEnabled(true);
                    this.bottomButton.setOnClickListener(takeListener);
                }
            }
        }

        // Runs after every bind. When a take was left pending by a logged-out user who is now
        // logged in, the flag is cleared first. The take is sent only if the fetched coupon is not
        // already marked taken. For example, after login the refetch reports user_take_status
        // false, so takeCoupon runs once.
        if (isLoggedIn() && shopTaking) {
            shopTaking = false;
            if (!this.couponItem.coupon.user_take_status) {
                this.takeCoupon();
            }
        }
    }

    private void takeCoupon() {
        // The request uses the couponId argument, not ids from the bound item. The progress bar is
        // hidden again when a response arrives.
        progressBar.setVisibility(View.VISIBLE);
        this.addDisposable(TorlaNixApiClient.takeCoupon(this.couponId)
                .subscribeWith(new ApiSubscriber<PhpCouponTakeStatus>() {
                    @Override
                    public void onNext(PhpCouponTakeStatus takeCouponStatus) {
                        progressBar.setVisibility(View.GONE);
                        Context context = CouponDetailFragment.this.context;
                        // A null status only hides the progress bar and leaves the button as it
                        // was.
                        if (takeCouponStatus != null) {
                            if ("success".equals(takeCouponStatus.status)) {
                                // The local item is marked taken so later checks such as
                                // hasTakenCoupon agree with the server without another fetch. The
                                // button then switches to the taken state.
                                if (couponItem != null && couponItem.coupon != null) {
                                    couponItem.coupon.user_take_status = true;
                                }
                                bottomButton.setTakenStatus(couponItem, bottomButtonClickListener);
                                MessageUtils.showToast(context, getString(R.string.coupon_receive_success));
                                // For qualification kinds, CouponEligibility's denied dialog is
                                // shown even after a successful take.
                                if (CouponOriginTypes.isQualificationKind(couponItem.coupon.kind)) {
                                    new CouponEligibility(CouponDetailFragment.this.getActivity()).showDeniedDialog();
                                }
                            } else {
                                // On failure, a qualification kind with return code APIC2001
                                // (compared ignoring case) also shows the denied dialog and
                                // disables the button. Every failure then shows the server's msg
                                // in a message dialog.
                                if (CouponOriginTypes.isQualificationKind(couponItem.coupon.kind)
                                        && "APIC2001".equalsIgnoreCase(takeCouponStatus.ReturnCode)) {
                                    new CouponEligibility(CouponDetailFragment.this.getActivity()).showDeniedDialog();
                                    bottomButton.setButtonDisable(R.string.btn_coupon__qualification_denied);
                                }
                                DialogHelper.showMessageDialog(getContext(), takeCouponStatus.msg, null);
                            }
                        }
                    }
                }));
    }

    /**
     * Parses and formats with the same pattern resource, so accepted input comes back re-rendered
     * in that pattern. On ParseException the original string is returned unchanged.
     */
    private static String formatDate(String date) {
        String formatDate = date;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(TorlaNixApplication.application
                    .getResources().getString(R.string.date_format_yyyy_mm_dd_1));
            Date tempDate = formatter.parse(date);
            formatDate = new SimpleDateFormat(TorlaNixApplication.application.getResources()
                    .getString(R.string.date_format_yyyy_mm_dd_1)).format(tempDate);
        } catch (ParseException parseException) {
        }
        return formatDate;
    }

    /**
     * Asks the session manager on each call, so a login completed on another screen is seen the
     * next time bindCouponItem runs.
     */
    private static boolean isLoggedIn() {
        return TorlaNixApplication.getSessionManager().isLoggedIn();
    }

    /**
     * Both flag helpers read the bound coupon and return false while no item or coupon is present.
     */
    private boolean hasUsedCoupon() {
        if (couponItem != null && couponItem.coupon != null)
            return couponItem.coupon.user_usage_status;
        return false;
    }

    private boolean hasTakenCoupon() {
        if (couponItem != null && couponItem.coupon != null)
            return couponItem.coupon.user_take_status;
        return false;
    }


    /**
     * Reached from the used-state button. It passes the user's coupon id from the item, together
     * with true and the "store" string.
     */
    private void onUseCouponClick(View view) {
        CouponNavigator.navigateToCouponUse(getActivity(),
                couponItem.getCoupon().user_coupon_id,
                true,
                "store"
        );
    }

    /**
     * When logged out, the flag set here is what lets onResume's refetch and bindCouponItem send
     * the take once login is done.
     */
    private void onTakeCouponClick(View view) {
        // 尚未登入，開頁面要求登入，登入後繼續完成此流程
        if (isLoggedIn()) {
            takeCoupon();
        } else {
            shopTaking = true;
            CouponNavigator.navigateToLogin(getActivity(), null, null, false);
        }
    }

    /**
     * Reached after the confirm dialog. Unlike onUseCouponClick, it passes the couponId argument
     * with false.
     */
    private void onUseConfirmed(View view) {
        CouponNavigator.navigateToCouponUse(getActivity(),
                couponId,
                false,
                "store");
    }

    private void onUseCouponRequest(View view) {
        // The confirm dialog receives onUseConfirmed as its callback, which puts a confirmation
        // step between the taken-state button and the use screen.
        DialogHelper.showConfirmDialog(getContext(), getString(R.string.coupon_detail_dialog_confirm_use_msg), this::onUseConfirmed);
    }

    /**
     * Created with the fragment and shared by every taken-state button setup, including the one
     * made after a successful take.
     */
    View.OnClickListener bottomButtonClickListener = v -> onUseCouponRequest(v);
}
