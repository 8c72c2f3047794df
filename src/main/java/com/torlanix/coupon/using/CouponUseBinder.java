/*
 * Fills the coupon-use banner with the serial numbers from a PhpCouponUseStatus, either as
 * generated barcode images or as plain text. Each holder takes the inflated banner view and looks
 * its child views up once in its constructor; the fragment then binds it once. The barcode holder
 * calls BarcodeGenerator.generate once per serial number, up to serial_number_limit and at most
 * three, handing each call its index and one shared callback. That callback puts each bitmap into
 * the slot for its index and counts results in loadedCount until the root can be shown. The text
 * holder shows serial_number1 under a title picked by origin type.
 */
package com.torlanix.coupon.using;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BarcodeFormat;
import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.base.utils.barcode.BarcodeGenerator;
import com.torlanix.base.utils.barcode.BarcodeHelper;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.model.php.PhpCouponUseStatus;

public abstract class CouponUseBinder {

    /**
     * The fragment calls this once on a fresh holder; alreadyUsedCoupon is read only by the
     * barcode holder, to hide its loading animation and prompt.
     */
    public abstract void bind(PhpCouponUseStatus couponUseStatus, CouponOriginTypes couponTypeChecker, boolean
            alreadyUsedCoupon);

    /**
     * Renders serial_number1..3 as barcode images. The root stays hidden until every requested
     * barcode has come back through onBarcodeGenerated or onBarcodeError.
     */
    public static final class BarcodeCouponHolder extends CouponUseBinder {

        private View rootView;

        private TextView showBarcodeView;

        private ImageView barcodeImage1;

        private ImageView barcodeImage2;

        private ImageView barcodeImage3;

        private TextView codeText1;

        private TextView codeText2;

        private TextView codeText3;

        private ProgressBar progressBar;

        private LottieAnimationView loadingAnimation;

        private TextView titleView;

        /**
         * Copied from coupon.serial_number_limit in bind before any generate call, because the
         * callback compares loadedCount with it; with 0 the loop starts no call, the callback
         * never runs and the root stays hidden as the constructor left it.
         */
        private int serialNumberLimit;

        /**
         * Set in bind and read by isQrCode from the callback, so it must hold the type before the
         * first result arrives.
         */
        private String barcodeType;

        /**
         * Counts onBarcodeGenerated and onBarcodeError callbacks and is never reset here. The
         * fragment creates a new holder for each bind.
         */
        private int loadedCount = 0;

        private BarcodeGenerator barcodeGenerator;

        /**
         * One callback for every generate call; the index handed to generate comes back here and
         * picks which image and text slot get the result.
         */
        private BarcodeHelper.BarcodeCallback barcodeListener = new BarcodeHelper.BarcodeCallback() {

            private void hideProgressBar() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onBarcodeGenerated(Bitmap bitmap, String number, int index) {
                // A null bitmap fills no slot but is still counted below, so the root can still be
                // shown.
                if (bitmap != null) {
                    switch (index) {
                        case 1:
                            setBarcode(bitmap, number, codeText1, barcodeImage1);
                            break;
                        case 2:
                            setBarcode(bitmap, number, codeText2, barcodeImage2);
                            break;
                        case 3:
                            setBarcode(bitmap, number, codeText3, barcodeImage3);
                            break;
                        // bind only passes indexes 1 to 3, so nothing else lands here.
                        default:
                    }
                }
                // the banner is shown once every requested barcode has been handled
                if (serialNumberLimit == ++loadedCount) {
                    // With a limit of 2, the first result raises loadedCount to 1 and the second
                    // to 2, which matches, so the root shows on the second result whether it came
                    // through here or through onBarcodeError.
                    rootView.setVisibility(View.VISIBLE);
                }

                // Runs on every result, so the bar hides after the first one even while other
                // barcodes are still pending.
                hideProgressBar();
            }

            @Override
            public void onBarcodeError(String message, int index) {
                // A failed barcode is handled too, so the root still shows the others.
                if (serialNumberLimit == ++loadedCount) {
                    rootView.setVisibility(View.VISIBLE);
                }
                // Hiding is posted to the view's queue so the view is changed on the UI thread.
                progressBar.post(() -> hideProgressBar());
            }
        };

        /**
         * Hides the root at once so the banner stays out of sight until the callback shows it;
         * each holder gets its own generator.
         */
        public BarcodeCouponHolder(View view) {
            rootView = view;
            rootView.setVisibility(View.GONE);

            showBarcodeView = view.findViewById(R.id.coupon_using_show_barcode);
            barcodeImage1 = view.findViewById(R.id.coupon_using_coupon_barcode_barcode1);
            barcodeImage2 = view.findViewById(R.id.coupon_using_coupon_barcode_barcode2);
            barcodeImage3 = view.findViewById(R.id.coupon_using_coupon_barcode_barcode3);
            loadingAnimation = view.findViewById(R.id.coupon_using_animate);


            codeText1 = view.findViewById(R.id.coupon_using_coupon_barcode_code1);
            codeText2 = view.findViewById(R.id.coupon_using_coupon_barcode_code2);
            codeText3 = view.findViewById(R.id.coupon_using_coupon_barcode_code3);
            progressBar = view.findViewById(R.id.coupon_using_progressbar);
            titleView = view.findViewById(R.id.coupon_using_barcode_title);

            barcodeGenerator = new BarcodeGenerator();
        }

        @Override
        public void bind(PhpCouponUseStatus phpCouponUseStatus, CouponOriginTypes couponOriginTypes, boolean
                alreadyUsedCoupon) {
            serialNumberLimit = phpCouponUseStatus.coupon.serial_number_limit;
            String type = phpCouponUseStatus.coupon.serial_number_origin_type;
            barcodeType = phpCouponUseStatus.coupon.serial_number_barcode_type;

            // Only origin types outside TorlaNix, FamilyCode and FamilyBarcode get the title. Of the
            // types the fragment routes here, that is ShowScreenToShop.
            if ( !(CouponOriginTypes.isTorlaNix(type) || CouponOriginTypes.isFamilyCode(type) ||
                    CouponOriginTypes.isFamilyBarcode(type))){
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(TorlaNixApplication.application.getResources().getString(R.string
                        .coupon_using_code_title_family_coupon));
            } else {
                titleView.setVisibility(View.GONE);
            }

            // For a coupon already used, the animation and the show-barcode prompt are hidden, but
            // the barcodes are still generated below.
            if (alreadyUsedCoupon) {
                loadingAnimation.setVisibility(View.GONE);
                showBarcodeView.setVisibility(View.GONE);
            } else {
                loadingAnimation.setVisibility(View.VISIBLE);
                showBarcodeView.setVisibility(View.VISIBLE);

            }
            // One call per serial number: with serial_number_limit 2, serial_number1 and
            // serial_number2 are requested with indexes 1 and 2, and serial_number3 is not read.
            // The progress bar is shown before each call.
            for (int index=1;index<=phpCouponUseStatus.coupon.serial_number_limit;index++){
                String barcodeType = phpCouponUseStatus.coupon.serial_number_barcode_type;
                switch (index){
                    case 1:
                        progressBar.setVisibility(View.VISIBLE);
                        barcodeGenerator.generate(rootView.getContext(), phpCouponUseStatus.coupon.serial_number1,
                                barcodeType, index, barcodeListener);
                        break;
                    case 2:
                        progressBar.setVisibility(View.VISIBLE);
                        barcodeGenerator.generate(rootView.getContext(), phpCouponUseStatus.coupon.serial_number2,
                                barcodeType, index, barcodeListener);
                        break;
                    case 3:
                        progressBar.setVisibility(View.VISIBLE);
                        barcodeGenerator.generate(rootView.getContext(), phpCouponUseStatus.coupon.serial_number3,
                                barcodeType, index, barcodeListener);
                        break;
                }
            }
        }

        /**
         * Puts the bitmap into one slot and makes it visible; the number text is shown under it
         * only for non-QR types.
         */
        private void setBarcode(Bitmap bitmap, String barcodeNumber, TextView codeText, ImageView barcode) {
            if (isQrCode()) {
                codeText.setVisibility(View.GONE);
            } else {
                codeText.setVisibility(View.VISIBLE);
                codeText.setText(barcodeNumber);
            }
            barcode.setVisibility(View.VISIBLE);
            barcode.setImageBitmap(bitmap);
        }

        /**
         * Compares with the enum name of QR_CODE using case-sensitive equals, so the type string
         * from the server must match that name exactly.
         */
        private boolean isQrCode() {
            return barcodeType.equals(BarcodeFormat.QR_CODE.toString());
        }
    }

    /**
     * Shows serial_number1 as text under a title, with an extra subtitle for Famiport coupons.
     */
    public static final class CodeCouponHolder extends CouponUseBinder {

        TextView codeView;

        TextView titleView;

        TextView subtitleView;

        public CodeCouponHolder(View view) {
            subtitleView = view.findViewById(R.id.coupon_using_code_subtitle);
            titleView = view.findViewById(R.id.coupon_using_code_title);
            codeView = view.findViewById(R.id.coupon_using_code_code);
        }

        @Override
        public void bind(PhpCouponUseStatus couponUseStatus, CouponOriginTypes couponTypeChecker, boolean
                alreadyUsedCoupon) {
            String serialNumberOriginType = couponUseStatus.coupon.serial_number_origin_type;
            // The title set here is overwritten by the Famiport check just below, which sets it in
            // both branches.
            titleView.setText(CouponOriginTypes.isTorlaNix(serialNumberOriginType) ? TorlaNixApplication.application
                    .getResources().getString(R.string.coupon_using_code_title_torlanix) :
                    TorlaNixApplication.application.getResources().getString(R.string
                            .coupon_using_code_title_family_famiport));
            if (CouponOriginTypes.isFamiport(serialNumberOriginType)) {
                titleView.setText(R.string.coupon_using_code_title_family_famiport);
                subtitleView.setText(R.string.coupon_using_code_title_family_famiport_pin);
                // Only this branch makes the subtitle visible; otherwise its visibility stays as
                // the layout left it.
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setText(R.string.coupon_using_code_title_torlanix);
            }

            codeView.setText(couponUseStatus.coupon.serial_number1);
            // A null or empty code hides the title; the code view has already been given the value
            // as it is.
            if(couponUseStatus.coupon.serial_number1 == null || couponUseStatus.coupon.serial_number1.equals("")){
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
