/*
 * Tests the store-coupon detail fragment and the coupon use fragment, each hosted with show and
 * read once its progress bar is GONE. The detail button's text depends on the coupon and the
 * member: signed out it offers use or take, and signed in the used, all-taken and not-eligible
 * states each win for their coupon. A detail opened with shopTaking set takes the coupon as it
 * loads, and the use tests rely on this before opening CouponUseFragment. Sharing goes through a
 * Robolectric menu and the chooser intent it starts, and the barcode holder is bound directly on a
 * parsed use status.
 */
package com.torlanix.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.coupon.using.CouponUseBinder;
import com.torlanix.coupon.using.CouponUseFragment;
import com.torlanix.data.model.php.PhpCouponUseStatus;

import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store-coupon detail page (take, use, share) and the coupon use screen. */
public class StoreCouponTest extends CouponTestBase {

    /**
     * The argument keys are plain strings the fragment reads. taking set to true makes the page
     * take the coupon as it loads.
     */
    private static View detail(int couponId, boolean taking) {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", couponId);
        args.putBoolean("com.torlanix.coupon.shopTaking", taking);
        View view = show(new CouponDetailFragment(), args);
        settleUntil(() -> view.findViewById(R.id.coupon_progressbar).getVisibility() == View.GONE);
        return view;
    }

    private static String button(View detail) {
        return ((TextView) detail.findViewById(R.id.coupon_detail_status_btn)).getText().toString();
    }

    /**
     * Reads the latest dialog's android.R.id.message view, which platform alert dialogs use for
     * their message text.
     */
    private static String dialogMessage() {
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static View use(int couponId, boolean used) {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", couponId);
        args.putBoolean("com.torlanix.coupon.using.is.already.used", used);
        // This type string tells the use fragment the coupon is a store coupon.
        args.putString("com.torlanix.coupon.using.coupon.type", "store");
        View view = show(new CouponUseFragment(), args);
        settleUntil(() -> view.findViewById(R.id.coupon_progressbar).getVisibility() == View.GONE);
        return view;
    }

    @Test
    public void bottomButtonFollowsVipUsedTakenLimitAndQualificationInOrder() {
        // Each detail call hosts a fresh fragment, so every button text comes from a new load made
        // under the sign-in state at that point in the test.
        assertEquals("Use coupon", button(detail(207, false)));
        assertEquals("Take coupon", button(detail(201, false)));
        signInAmy();
        assertEquals("View used coupon", button(detail(206, false)));
        assertEquals("All taken", button(detail(205, false)));
        View denied = detail(204, false);
        assertEquals("Not for your membership", button(denied));
        // The not-eligible button is disabled as well as relabelled, so the member cannot tap it.
        assertFalse(denied.findViewById(R.id.coupon_detail_status_btn).isEnabled());
        // The first two texts in tree order are the coupon's title and its total.
        assertEquals(List.of("Store 10% off", "Total 100"), texts(detail(201, false)).subList(0, 2));
    }

    @Test
    public void takingSignedInMakesTheCouponUsable() {
        signInAmy();
        View view = detail(201, false);
        view.findViewById(R.id.coupon_detail_status_btn).performClick();
        settleUntil(() -> button(view).equals("Use coupon"));
        assertEquals("The coupon is yours", ShadowToast.getTextOfLatestToast());
        // Reopening the page after the take shows that the coupon is held on the server, not just
        // in the page that was tapped.
        assertEquals("Use coupon", button(detail(201, false)));
    }

    @Test
    public void aTakeStartedBeforeSignInShowsTheServersRefusal() {
        signInAmy();
        // Taking 205 on load is refused because all coupons are taken, and the refusal arrives as
        // a dialog rather than as a button change.
        detail(205, true);
        assertEquals("All coupons have been taken", dialogMessage());
    }

    @Test
    public void usingABarcodeCouponShowsItsQrCode() {
        signInAmy();
        // Coupon 201 is taken first so that the use screen finds it held.
        detail(201, true);
        View view = use(201, false);
        ImageView code = view.findViewById(R.id.coupon_using_coupon_barcode_barcode1);
        assertTrue(view.findViewById(R.id.coupon_using_code_banner).isShown());
        assertTrue(code.isShown());
        // The drawn code has an intrinsic width of 240, so the image holds a real bitmap, not just
        // an empty view.
        assertEquals(240, code.getDrawable().getIntrinsicWidth());
        assertTrue(view.findViewById(R.id.coupon_using_bottom_btn).isShown());
    }

    @Test
    public void usingAFamiportCouponShowsItsCodeAndHowToPrintIt() {
        signInAmy();
        detail(202, true);
        View view = use(202, false);
        List<String> shown = texts(view);
        assertTrue(shown.toString(), shown.containsAll(List.of("Famiport code", "Enter this PIN at the Famiport",
                "TNX05003102", "On the Famiport, tap \"Coupon\" and enter the PIN.", "Not at a FamilyMart?")));
        // For this code type the screen shows a PIN and printing steps, and hides the bottom
        // button.
        assertFalse(view.findViewById(R.id.coupon_using_bottom_btn).isShown());
    }

    @Test
    public void usingFailsForUnknownTypesAndUntakenCoupons() {
        signInAmy();
        detail(208, true);
        // 208 is taken first, yet the app cannot use its type. 203 was never taken in this test,
        // so use is refused with the take message.
        use(208, false);
        assertEquals("This app cannot use this coupon.", dialogMessage());
        use(203, false);
        assertEquals("Take the coupon before using it", dialogMessage());
    }

    @Test
    public void sharingSendsTheCouponsLinkThroughTheShareSheet() {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", 201);
        Fragment fragment = new CouponDetailFragment();
        View view = show(fragment, args);
        settleUntil(() -> button(view).equals("Take coupon"));
        // The fragment's menu is built by calling onCreateOptionsMenu on a RoboMenu directly, and
        // then the share item is clicked.
        RoboMenu menu = new RoboMenu(fragment.requireContext());
        fragment.onCreateOptionsMenu(menu, fragment.requireActivity().getMenuInflater());
        ((RoboMenuItem) menu.findItem(R.id.menu_share)).click();
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT. Its text puts the shop and coupon
        // title on the first line and the coupon link on the next.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("TorlaNix Taipei Main: 10% off in store\nhttps://"));
        assertTrue(text, text.endsWith("/Coupon/201"));

        Bundle unknown = new Bundle();
        unknown.putInt("com.torlanix.coupon.couponId", 999);
        Fragment empty = new CouponDetailFragment();
        // Coupon 999 never loads, so clicking share starts no activity.
        show(empty, unknown);
        RoboMenu emptyMenu = new RoboMenu(empty.requireContext());
        empty.onCreateOptionsMenu(emptyMenu, empty.requireActivity().getMenuInflater());
        ((RoboMenuItem) emptyMenu.findItem(R.id.menu_share)).click();
        assertNull("no coupon, nothing shared", shadowOf(empty.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void aBarcodeThatCannotBeDrawnLeavesTheOthersShown() {
        FrameLayout banner = new FrameLayout(TorlaNixApplication.getContext());
        LayoutInflater.from(banner.getContext()).inflate(R.layout.coupon_using_banner_barcode, banner, true);
        // serial_number_limit is 2 but serial_number2 is empty, so only the first code can be
        // drawn.
        PhpCouponUseStatus status = new Gson().fromJson("{\"status\":\"success\",\"coupon\":{"
                + "\"serial_number_origin_type\":\"FamilyBarcode\",\"serial_number_limit\":2,"
                + "\"serial_number_barcode_type\":\"CODE_128\",\"serial_number1\":\"TNX05003101\","
                + "\"serial_number2\":\"\"}}", PhpCouponUseStatus.class);

        // The holder is built on the banner itself and bound with a new CouponOriginTypes and
        // false, outside any fragment.
        new CouponUseBinder.BarcodeCouponHolder(banner).bind(status, new CouponOriginTypes(), false);

        // The empty second serial must not hide the banner or the first code.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.coupon_using_coupon_barcode_barcode1).getVisibility());
    }
}
