/*
 * Opens DetailActivity for an e-coupon and waits until its progress view is GONE. The tests then
 * check the content texts, the state messages for missing, suspended and bad ids, and the action
 * button through an exchange. Exchange tests sign in, tap the action button, and wait for either
 * its new text or an alert dialog with the server's message. The last test destroys the page while
 * it holds the lock on server, then checks that the replies that come later leave the page's
 * content empty.
 */
package com.torlanix.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.module.coupon.ui.detail.DetailActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The e-coupon detail page: loading a coupon and exchanging it. */
public class ECouponDetailTest extends CouponTestBase {

    private static final String KEY = "com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.";

    /**
     * open passes a slave id ten times the coupon id, so 101 gives 1010 and 102 gives 1020. The
     * 10L operand makes the product a long, matching the long extra the page reads.
     */
    private static DetailActivity open(int couponId) {
        Intent intent = new Intent(TorlaNixApplication.getContext(), DetailActivity.class)
                .putExtra(KEY + "CouponId", couponId).putExtra(KEY + "SlaveId", couponId * 10L)
                .putExtra(KEY + "From", "arg_from_other");
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The progress view becomes GONE for failed loads as well, as the missing and bad coupon
        // tests show, so error states can be read through open too.
        settleUntil(() -> activity.findViewById(R.id.coupon_detail_view_progress).getVisibility() == View.GONE);
        return activity;
    }

    private static String action(DetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.coupon_detail_view_action)).getText().toString();
    }

    @Test
    public void availableCouponShowsItsDetailAndTakeButton() {
        DetailActivity activity = open(101);
        List<String> shown = texts(activity.findViewById(R.id.coupon_detail_view_content));
        // texts collects visible views only, so matching this exact list also shows that no other
        // text is visible in the content.
        assertEquals(List.of("$100 off", "$100 off orders over $1,000", "Description",
                "Take it free; use it online on orders over $1,000.", "Valid", "2025/01/01 - 2100/01/01", "Take it",
                "Products for this coupon"), shown);
        assertTrue(activity.findViewById(R.id.coupon_detail_view_action).isEnabled());
    }

    @Test
    public void missingSuspendedAndBadCouponsShowTheirStates() {
        // Coupon 999 does not exist, 106 is suspended and also raises a toast, and 0 fails to
        // load. Each ends with its message in the state view.
        DetailActivity missing = open(999);
        assertEquals("This coupon is no longer offered", stateText(missing));
        DetailActivity suspended = open(106);
        assertEquals("This coupon is suspended", ShadowToast.getTextOfLatestToast());
        assertEquals("The coupon could not be loaded", stateText(suspended));
        assertEquals("The coupon could not be loaded", stateText(open(0)));
    }

    @Test
    public void exchangeSpendsPointsAndShowsTheCouponAsHeld() {
        signInAmy();
        DetailActivity activity = open(102);
        assertEquals("Exchange for 200 points", action(activity));
        activity.findViewById(R.id.coupon_detail_view_action).performClick();
        // The wait ends on the action text, so the checks after it run only once the exchange
        // reply has been applied to the page.
        settleUntil(() -> action(activity).equals("In my coupons"));
        assertTrue(texts(activity.findViewById(R.id.coupon_detail_view_items)).contains("300"));
        assertTrue(!activity.findViewById(R.id.coupon_detail_view_action).isEnabled());
    }

    @Test
    public void exchangeWithTooFewPointsShowsTheServersMessage() {
        signInAmy();
        DetailActivity activity = open(104);
        activity.findViewById(R.id.coupon_detail_view_action).performClick();
        // A refused exchange shows the server's message in an alert dialog and leaves the button's
        // price text unchanged.
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not enough points: 1000 needed, 500 held", shadowOf(dialog).getMessage().toString());
        assertEquals("Exchange for 1000 points", action(activity));
    }

    @Test
    public void aClosedDetailPageTakesNoLateAnswer() {
        Intent intent = new Intent(TorlaNixApplication.getContext(), DetailActivity.class)
                .putExtra(KEY + "CouponId", 101).putExtra(KEY + "SlaveId", 1010L).putExtra(KEY + "From", "arg_from_other");
        View content;
        // Setup, pause, stop and destroy all run inside this block, before the lock on server is
        // released.
        synchronized (server) { // the server answers once the page is closed
            ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, intent).setup();
            content = page.get().findViewById(R.id.coupon_detail_view_content);
            page.pause().stop().destroy();
        }
        // Three requests to /api/ECoupon/ show that the page did start its loads. The extra half
        // second of wall-clock time gives their replies a chance to reach the destroyed page.
        settleUntil(() -> server.requests().stream().filter(r -> r.path().startsWith("/api/ECoupon/")).count() == 3);
        long end = System.currentTimeMillis() + 500;
        settleUntil(() -> System.currentTimeMillis() > end);

        // content was taken before destroy, so an empty list means no late reply was bound into
        // the page.
        assertEquals(List.of(), texts(content));
    }

    private static String stateText(DetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.coupon_detail_view_state)).getText().toString();
    }

    /**
     * Gives the refusal test a shadowOf for dialogs that returns the ShadowAlertDialog, whose
     * getMessage it reads.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }
}
