/*
 * Shows the outcome of using a coupon, or of checking one already used, and lays out the matching
 * banner and instructions from the server's answer. onCreate reads the coupon id, the already-used
 * flag and the coupon type from the arguments; onCreateView only looks views up and wires the
 * bottom button to CouponNavigator. onResume sends analytics and, while the progress bar is still
 * invisible, requests either the use status or the use itself. handleCouponUseStatus then builds
 * the screen or shows a dialog that finishes the activity. Screen brightness is raised in onResume
 * and reset in onPause.
 */
package com.torlanix.coupon.using;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.module.analytics.AnalyticsManager;
import com.torlanix.base.device.LocationHelper;
import com.torlanix.base.device.WindowBrightnessController;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.base.utils.g.FontUtils;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.base.utils.ImageTintUtils;

public class CouponUseFragment extends BaseFragment {

    /**
     * Read in onCreate; sent with every API request and as the analytics event label.
     */
    private int couponId;

    /**
     * True means the coupon is only checked: it selects the title, the analytics names and the
     * status request instead of useCoupon, and it hides the barcode animation and the
     * not-at-family view.
     */
    boolean isAlreadyUsed;

    private String couponType;
    CouponCodeBanner codeBanner;

    private TextView notAtFamilyView;

    ViewGroup descLayout;

    /**
     * Its visibility also marks loading: onResume requests only while it is INVISIBLE, the request
     * makes it VISIBLE and handleCouponUseStatus ends with GONE, so later resumes do not request
     * again.
     */
    ProgressBar progressBar;

    Button bottomButton;

    private WindowBrightnessController brightnessController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives 0, false or null, the Bundle defaults; the arguments bundle itself
        // must be set.
        couponId = getArguments().getInt("com.torlanix.coupon.couponId");
        isAlreadyUsed = getArguments().getBoolean("com.torlanix.coupon.using.is.already.used");
        couponType = getArguments().getString("com.torlanix.coupon.using.coupon.type");

        brightnessController = new WindowBrightnessController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.coupon_using_layout, container, false);

        codeBanner = fragmentView.findViewById(R.id.coupon_using_code_banner);

        progressBar = fragmentView.findViewById(R.id.coupon_progressbar);
        bottomButton = fragmentView.findViewById(R.id.coupon_using_bottom_btn);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation depends only on the coupon type from the arguments, not on the server
                // response.
                CouponNavigator.navigate(getContext(), couponType);
            }
        });
        descLayout = fragmentView.findViewById(R.id.coupon_using_desc_layout);

        notAtFamilyView = fragmentView.findViewById(R.id.coupon_using_not_at_family);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAlreadyUsed) {
            setActionBarTitle(getString(R.string.coupon_check));
        } else {
            setActionBarTitleResId(R.string.coupon_using);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String ga;
        // The screen name follows the same check-or-use split as the event sent in onResume.
        if (isAlreadyUsed) {
            ga = getString(R.string.ga_coupon_using_check);
        } else {
            ga = getString(R.string.ga_coupon_using_use);
        }
        AnalyticsManager.getInstance().trackScreen(ga);
    }

    @Override
    public void onResume() {
        super.onResume();
        String eventAction = getString(isAlreadyUsed ? R.string.ga_coupon_using_check : R.string
                .ga_coupon_using_use);
        // Sent on every resume, unlike the status request below, which runs only once.
        AnalyticsTracker.trackEvent(getString(R.string.fa_coupon_barcode), eventAction, String.valueOf
                (couponId));

        // the status is only loaded while the progress bar is still in its initial invisible state
        if (progressBar != null & progressBar.getVisibility() == View.INVISIBLE) {

            // A used coupon is only looked up; otherwise useCoupon is called, with coordinates
            // when location is enabled and nulls when it is not.
            if (isAlreadyUsed) {
                progressBar.setVisibility(View.VISIBLE);

                // Only onNext is overridden, and it hands the result to handleCouponUseStatus; the
                // subscription is registered with addDisposable.
                addDisposable(TorlaNixApiClient.checkCouponUseStatus(couponId).subscribeWith(
                        new ApiSubscriber<PhpCouponUseStatus>() {
                            @Override
                            public void onNext(PhpCouponUseStatus phpCouponUseStatus) {
                                handleCouponUseStatus(phpCouponUseStatus);
                            }
                        }));
            } else {
                progressBar.setVisibility(View.VISIBLE);

                if (LocationHelper.getInstance().isLocationEnabled()) {
                    // The returned location is dereferenced directly, so it must not be null
                    // whenever location is reported enabled.
                    Location location = LocationHelper.getInstance().getLocation();

                    addDisposable(TorlaNixApiClient.useCoupon(couponId, location.getLatitude(), location.getLongitude())
                            .subscribeWith(new ApiSubscriber<PhpCouponUseStatus>() {
                                @Override
                                public void onNext(PhpCouponUseStatus phpCouponUseStatus) {
                                    handleCouponUseStatus(phpCouponUseStatus);
                                }
                            }));
                } else {

                    // The casts give the nulls the Double type for the coordinate parameters.
                    addDisposable(TorlaNixApiClient.useCoupon(couponId, (Double) null, (Double) null).subscribeWith(
                            new ApiSubscriber<PhpCouponUseStatus>() {
                                @Override
                                public void onNext(PhpCouponUseStatus phpCouponUseStatus) {
                                    handleCouponUseStatus(phpCouponUseStatus);
                                }
                            }));
                }
            }
        }

        // Brightness is raised on every resume and reset on every pause, so it stays at maximum
        // only while the fragment is resumed.
        if (brightnessController != null) {
            brightnessController.setBrightness(1.0f); // 1.0f Maximum.
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (brightnessController != null) {
            brightnessController.setBrightness(-1.0f); // -1.0f default brightness.
        }
    }

    /**
     * Only a status equal to "success" builds the screen; any other status shows the server's msg
     * in a dialog whose listener finishes the activity. Both paths end by setting the progress bar
     * GONE.
     */
    private void handleCouponUseStatus(PhpCouponUseStatus phpCouponUseStatus) {
        if (phpCouponUseStatus.status.equals("success")) {
            CouponOriginTypes couponOriginTypes = new CouponOriginTypes();
            String originType = phpCouponUseStatus.coupon.serial_number_origin_type;
            // Five origin types are handled; any other type shows the unknown-type dialog instead
            // of a banner.
            if (CouponOriginTypes.isTorlaNix(originType) || CouponOriginTypes.isFamilyCode(originType)
                    || CouponOriginTypes.isFamiport(originType) || CouponOriginTypes.isShowScreenToShop(originType)
                    || CouponOriginTypes.isFamilyBarcode(originType)) {

                if (CouponOriginTypes.isFamiport(originType)) {
                    // With attachToRoot true, inflate adds the layout to codeBanner and returns
                    // codeBanner itself, so the holder looks its views up through the container.
                    View bannerView = LayoutInflater.from(codeBanner.getContext())
                            .inflate(R.layout.coupon_using_banner_code, codeBanner, true);
                    new CouponUseBinder.CodeCouponHolder(bannerView).bind(phpCouponUseStatus, couponOriginTypes,
                            isAlreadyUsed);
                }
                if (CouponOriginTypes.isTorlaNix(originType) || CouponOriginTypes.isFamilyCode(originType)
                        || CouponOriginTypes.isShowScreenToShop(originType)
                        || CouponOriginTypes.isFamilyBarcode(originType)) {
                    // The returned view is again codeBanner, so the barcode holder hides and later
                    // shows the whole container, not just the inflated layout.
                    View bannerView = LayoutInflater.from(codeBanner.getContext())
                            .inflate(R.layout.coupon_using_banner_barcode, codeBanner, true);
                    new CouponUseBinder.BarcodeCouponHolder(bannerView).bind(phpCouponUseStatus, couponOriginTypes,
                            isAlreadyUsed);
                }

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Only Famiport and ShowScreenToShop add a description and the not-at-family view;
                // TorlaNix, FamilyCode and FamilyBarcode add neither.
                if (CouponOriginTypes.isFamiport(originType)) {
                    // Inflated without a parent, so the root layout attributes of this layout are
                    // dropped and addView gives it descLayout's default layout params.
                    View descView = inflater.inflate(R.layout.coupon_using_desc, null);
                    View explainView = descView.findViewById(R.id.coupon_using_explain);
                    TextView explainTitle = explainView.findViewById(R.id.coupon_using_desc_title);
                    // Both section titles are tinted with the theme colour through the same
                    // helper.
                    ImageTintUtils.tint(explainTitle, FontUtils.getThemeColor(), FontUtils.getThemeColor());
                    TextView explainMsg = explainView.findViewById(R.id.coupon_using_desc_msg);
                    View howToGetView = descView.findViewById(R.id.coupon_using_howtoget);
                    TextView howToGetTitle = howToGetView.findViewById(R.id.coupon_using_desc_title);
                    ImageTintUtils.tint(howToGetTitle, FontUtils.getThemeColor(), FontUtils.getThemeColor());
                    TextView howToGetMsg = howToGetView.findViewById(R.id.coupon_using_desc_msg);
                    explainTitle.setText(getString(R.string.coupon_using_family_explain_title));
                    explainMsg.setText(getString(R.string.coupon_using_family_explain_msg));
                    howToGetTitle.setText(getString(R.string.coupon_using_family_howtoget_title));
                    // The how-to-get message is a format string filled with
                    // family_famiport_button_name from the response.
                    howToGetMsg.setText(getString(R.string.coupon_using_family_howtoget_msg,
                            phpCouponUseStatus.coupon.family_famiport_button_name));
                    descLayout.addView(descView);
                    updateNotAtFamilyView();
                } else if (CouponOriginTypes.isShowScreenToShop(originType)) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The 20 dp top margin is turned into pixels with this display's metrics, so
                    // the gap looks the same across densities.
                    params.setMargins(0,
                            DensityUtils.dpToPx(20.0f, getActivity().getResources().getDisplayMetrics()), 0, 0);
                    TextView showScreenView = new TextView(getActivity());
                    showScreenView.setText(getString(R.string.coupon_using_show_screen_to_shop));
                    showScreenView.setTextColor(getResources().getColor(R.color.coupon_desc_black));
                    // The one-argument setTextSize is in scaled pixels, so 15 follows the user's
                    // font size setting.
                    showScreenView.setTextSize(15.0f);
                    showScreenView.setLayoutParams(params);
                    descLayout.addView(showScreenView);
                    updateNotAtFamilyView();
                }

                // The bottom button is hidden for Famiport and shown for the other four types.
                if (CouponOriginTypes.isFamiport(originType)) {
                    bottomButton.setVisibility(View.GONE);
                } else {
                    bottomButton.setVisibility(View.VISIBLE);
                }

            } else {
                // No title is passed; the listener passed here finishes the activity, so an
                // unknown type leaves the screen.
                DialogHelper.show(getContext(), null, getString(R.string
                        .coupon_unknown_type_dialog_msg), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                },null ,null, null);
            }
        } else {
            DialogHelper.show(getContext(), getString(R.string
                    .coupon_exchange_failed_dialog_title), phpCouponUseStatus.msg, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            },null ,null, null);
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shown only when the coupon is being used, not checked; a tap opens a dialog with an info
     * message and an OK text, and no click listener is passed for it.
     */
    @Deprecated
    final void updateNotAtFamilyView() {
        if (isAlreadyUsed) {
            notAtFamilyView.setVisibility(View.GONE);
        } else {
            notAtFamilyView.setVisibility(View.VISIBLE);
            notAtFamilyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.show(getContext(), null, getString(R.string
                            .coupon_using_not_at_family_msg), getString(R.string
                            .coupon_using_not_at_family_ok), null, null, null, null);
                }
            });
        }
    }

}
