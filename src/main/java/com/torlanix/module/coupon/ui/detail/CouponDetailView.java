/*
 * Shows one coupon on the detail page and passes two taps on: the action button calls the
 * presenter's exchangeCoupon, and the products row starts CouponProductActivity. The presenter
 * drives the loading, empty, error and content states through the contract methods. showCoupon
 * stores the coupon it is given, and that field decides whether a later generic error replaces the
 * page or only shows a toast. After a successful exchange the view asks the presenter to reload,
 * so the button's text and enabled state come back through showCoupon.
 */
package com.torlanix.module.coupon.ui.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.coupon.format.CouponFormatter;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;

import java.util.Date;

/**
 * The e-coupon detail page: the coupon with its detail rows and its action button (take or
 * exchange for points), and the loading, empty and error states.
 */
public class CouponDetailView extends FrameLayout implements CouponDetailContract.View {

    /**
     * Prefix of the extra keys for CouponProductActivity; the products click handler appends
     * CouponId, SlaveId and From to it.
     */
    private static final String PRODUCTS = "com.torlanix.base.utils.navigator.argument.provider.CouponProductArgumentProvider.";

    public CouponDetailContract.Presenter presenter;
    public final Tracker tracker = new Tracker();

    private final ProgressBar progress;
    private final TextView state;
    private final View content;
    private final ImageView image;
    private final TextView tag;
    private final TextView title;
    private final LinearLayout items;
    private final Button action;
    /**
     * The coupon last passed to showCoupon, or null until then; both click handlers and
     * showGenericError read it.
     */
    private Coupon coupon;

    public CouponDetailView(Activity activity) {
        super(activity);
        inflate(activity, R.layout.coupon_detail_view, this);
        progress = findViewById(R.id.coupon_detail_view_progress);
        state = findViewById(R.id.coupon_detail_view_state);
        content = findViewById(R.id.coupon_detail_view_content);
        image = findViewById(R.id.coupon_detail_view_image);
        tag = findViewById(R.id.coupon_detail_view_tag);
        title = findViewById(R.id.coupon_detail_view_title);
        items = findViewById(R.id.coupon_detail_view_items);
        action = findViewById(R.id.coupon_detail_view_action);
        // Sends the stored coupon, so the tap acts on whatever showCoupon last displayed.
        action.setOnClickListener(v -> presenter.exchangeCoupon(coupon));
        // Opens the coupon's product page with its couponId and slaveId, and marks the source as
        // arg_from_other.
        findViewById(R.id.coupon_detail_view_products).setOnClickListener(v -> getContext().startActivity(
                new Intent(getContext(), CouponProductActivity.class).putExtra(PRODUCTS + "CouponId", coupon.couponId)
                        .putExtra(PRODUCTS + "SlaveId", coupon.slaveId).putExtra(PRODUCTS + "From", "arg_from_other")));
    }

    @Override
    public void setPresenter(CouponDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(GONE);
    }

    @Override
    public void showEmptyState() {
        showState(R.string.coupon_detail_empty);
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showGenericError() {
        // With no coupon shown yet there is nothing to keep, so the whole page turns into the
        // error state; once content is up it stays, and only a toast reports the error.
        if (coupon == null) {
            showState(R.string.coupon_detail_error);
        } else {
            hideLoading();
            Toast.makeText(getContext(), R.string.coupon_detail_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showCoupon(Coupon coupon) {
        this.coupon = coupon;
        hideLoading();
        state.setVisibility(GONE);
        content.setVisibility(VISIBLE);
        // The url is joined after the https: scheme; a null url is passed on as null.
        ImageLoader.with(getContext()).load(coupon.imageUrl != null ? "https:" + coupon.imageUrl : null, image);
        tag.setText(CouponManager.formatTag(getContext(), coupon.tagType, coupon.tagValue));
        title.setText(coupon.title);
        // Rows are rebuilt from scratch, so a reload after an exchange doesn't add the rows a
        // second time.
        items.removeAllViews();
        addItem(R.string.coupon_explain, coupon.description);
        // The validity row needs both ends; if either date is missing, the row is left out.
        if (coupon.usingStartDateTime != null && coupon.usingEndDateTime != null) {
            addItem(R.string.coupon_expire, CouponFormatter.formatDate(getContext(), new Date(coupon.usingStartDateTime.timeLong))
                    + " - " + CouponFormatter.formatDate(getContext(), new Date(coupon.usingEndDateTime.timeLong)));
        }
        // Only point-priced coupons show the member's points, which are read from the presenter,
        // so setPresenter must have run before this call.
        if (coupon.exchangePoint > 0) {
            addItem(R.string.coupon_detail_my_points, String.valueOf(presenter.getMemberPoints().intValue()));
        }
        action.setText(CouponManager.getStatusText(getContext(), coupon));
        // Only AVAILABLE and CAN_POINT_EXCHANGE coupons can be taken or exchanged; every other
        // status leaves the button disabled, showing its status text.
        action.setEnabled(coupon.status == Coupon.CouponStatus.AVAILABLE
                || coupon.status == Coupon.CouponStatus.CAN_POINT_EXCHANGE);
    }

    @Override
    public void showExchangedCoupon(Coupon coupon) {
        Toast.makeText(getContext(), R.string.coupon_receive_success, Toast.LENGTH_LONG).show();
        // The reload refreshes the status, points and button through showCoupon instead of editing
        // the view here.
        presenter.loadCoupon();
    }

    @Override
    public void showExchangeError(String message) {
        new AlertDialog.Builder(getContext()).setTitle(R.string.coupon_exchange_failed_dialog_title)
                .setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Shared by the empty and error states: hides the spinner and the content and shows the
     * message in their place.
     */
    private void showState(int textRes) {
        hideLoading();
        content.setVisibility(GONE);
        state.setVisibility(VISIBLE);
        state.setText(textRes);
    }

    /**
     * Each row is a new CouponDetailItemView with a resource title and the given text, appended
     * below the earlier rows.
     */
    private void addItem(int titleRes, CharSequence text) {
        CouponDetailItemView item = new CouponDetailItemView(getContext());
        item.setDetail(getContext().getString(titleRes), text);
        items.addView(item);
    }

    /** The page's analytics. */
    public static final class Tracker {

        public void sendScreenView(String screenName) {
            AnalyticsTracker.sendScreenView(screenName);
        }
    }
}
