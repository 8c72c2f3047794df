/*
 * Tests the point-exchange list, the full-size gift picture, and the sign-in prompt a signed-out
 * member sees on opening coupon history. The list is compared by adapter view types, so a
 * successful exchange shows as one row's type changing while the row count stays the same, and a
 * refusal as no change at all. card finds a laid-out child by its texts so that buttons inside it
 * can be tapped.
 */
package com.torlanix.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.module.coupon.ui.LargePictureActivity;
import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.module.coupon.ui.my.MyCouponTabFragment;
import com.torlanix.module.coupon.ui.point.exchange.PointExchangeActivity;
import com.torlanix.stubs.signin.SignInActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The point-exchange list, the large gift picture and the coupon-history sign-in dialog. */
public class PointExchangeTest extends CouponTestBase {

    /**
     * Waits until the adapter holds more than one item, so the tests read a list with its cards in
     * it.
     */
    private static RecyclerView open() {
        PointExchangeActivity activity = start(PointExchangeActivity.class);
        RecyclerView list = activity.findViewById(R.id.ecoupon_list_recyclerview);
        settleUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static List<Integer> rows(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The card whose title is the given one. */
    private static View card(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void exchangingSpendsPointsAndMovesTheCouponToTheHeldOnes() {
        signInAmy();
        RecyclerView list = open();
        // Three type-6 rows and a type-9 row. Exchanging the tote bag gift turns the third row
        // into type 7 without adding or removing rows.
        assertEquals(List.of(6, 6, 6, 9), rows(list));
        card(list, "Tote bag gift").findViewById(R.id.gift_ticket_take_button).performClick();
        settleUntil(() -> rows(list).equals(List.of(6, 6, 7, 9)));
        // The server's request log must also hold the exchange path, not only the changed row
        // type.
        assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("/api/ECoupon/Exchange")));
    }

    @Test
    public void exchangeForMorePointsThanHeldIsRefused() {
        signInAmy();
        RecyclerView list = open();
        card(list, "Free shipping pass").findViewById(R.id.gift_ticket_take_button).performClick();
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not enough points: 1000 needed, 500 held", shadowOf(dialog).getMessage().toString());
        // After the refusal the rows stay exactly as they were before the tap.
        assertEquals(List.of(6, 6, 6, 9), rows(list));
    }

    @Test
    public void giftImageOpensFullSize() {
        RecyclerView list = open();
        // The image tap starts LargePictureActivity. Built from that intent, the activity stays
        // open until a tap on its layout finishes it, while a build with no intent extras finishes
        // at once.
        card(list, "Tote bag gift").findViewById(R.id.gift_ticket_img).performClick();
        Intent intent = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(LargePictureActivity.class.getName(), intent.getComponent().getClassName());
        LargePictureActivity picture = Robolectric.buildActivity(LargePictureActivity.class, intent).setup().get();
        assertFalse(picture.isFinishing());
        picture.findViewById(R.id.large_picture_layout).performClick();
        assertTrue(picture.isFinishing());
        assertTrue(Robolectric.buildActivity(LargePictureActivity.class).setup().get().isFinishing());
    }

    @Test
    public void historyAsksSignedOutMembersToSignIn() {
        CouponListActivity activity = start(CouponListActivity.class);
        // clickMenuItem goes through the activity's options-menu handling for the history item.
        shadowOf(activity).clickMenuItem(R.id.coupon_action_history);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign in to see your coupon history", shadowOf(dialog).getTitle().toString());
        // A dialog that is not cancelable cannot be dismissed with back, so the member must use
        // its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settleUntil(() -> true);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in intent carries MyCouponTabFragment as its real fragment, read back through
        // LoginPageArgumentProvider.
        assertEquals(MyCouponTabFragment.class.getName(), new LoginPageArgumentProvider(signIn.getExtras()).getRealFragment());
    }
}
