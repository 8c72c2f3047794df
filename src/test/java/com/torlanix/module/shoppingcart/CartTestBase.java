/*
 * Shared setup for the shopping-cart screen tests. Each test starts from an empty cart cache,
 * opens ShoppingCartActivity with Robolectric and drives it through its RecyclerView rows and
 * AlertDialogs. The server inherited from AppTestBase keeps one cart per owner, which tests read
 * and edit through cart. Most helpers finish by settling the main looper, so the views they leave
 * reflect every posted update. row and find only search attached, shown views.
 */
package com.torlanix.module.shoppingcart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torlanix.AppTestBase;
import com.torlanix.base.favorite.TraceSalePageCache;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;
import com.torlanix.shoppingcart.CartListItem;
import com.torlanix.shoppingcart.ShoppingCartCache;
import com.torlanix.stubs.server.CartEndpoints;
import com.torlanix.stubs.signin.SignInStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Opens the cart as the app does and reads its list; tall screen so every row is laid out. */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class CartTestBase extends AppTestBase {

    /**
     * Owner key of the signed-in member's cart in the server state; the signed-out cart is keyed
     * guest.
     */
    protected static final String AMY = "3f1c2a9e-5b7d-4e21-9c0a-7d2b8e6f4a10";
    protected ShoppingCartActivity activity;

    @Before
    public void resetCart() throws Exception {
        // The cart cache is a singleton held in a static field; nulling it by reflection keeps one
        // test's cached cart out of the next.
        java.lang.reflect.Field instance = ShoppingCartCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TraceSalePageCache.clear();
    }

    protected static void signIn(String account, String password) {
        AtomicReference<LoginReturnCode> answer = new AtomicReference<>();
        // Sign-in answers asynchronously; the wait ends once the subscriber receives any return
        // code.
        SignInStandIn.signIn(account, password).subscribe(answer::set);
        settleUntil(() -> answer.get() != null);
    }

    protected static JsonObject cart(String owner) {
        return CartEndpoints.cart(server.state(), owner);
    }

    /** Opens the cart screen and waits for the list with the buy-extra module. */
    protected void open() {
        activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle(() -> viewTypes().contains(10021));
    }

    protected static void settle(BooleanSupplier condition) {
        // After the condition holds, one more idle runs whatever the last step posted, such as a
        // rebind following an answer.
        settleUntil(condition);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected RecyclerView list() {
        return activity.findViewById(R.id.shoppingcart_recycler_view);
    }

    protected List<CartListItem> items() {
        return ((SalePageViewHolderAdapter) list().getAdapter()).items;
    }

    protected List<Integer> viewTypes() {
        List<Integer> types = new ArrayList<>();
        // Returns an empty list while the list or its adapter is not yet set up, so it can be
        // polled from the moment the activity opens.
        if (list() != null && list().getAdapter() != null) {
            for (CartListItem item : items()) {
                types.add(item.getViewType());
            }
        }
        return types;
    }

    /** The list row showing the text. */
    protected View row(String text) {
        // Settles first so rows bound by the latest update are laid out before the search.
        settle(() -> true);
        for (int i = 0; i < list().getChildCount(); i++) {
            if (find(list().getChildAt(i), text) != null) {
                return list().getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static View find(View root, String text) {
        // Matches by substring and skips hidden views, so text in a hidden part of a row is not
        // found.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a view of the row showing the text. */
    protected void click(String text, int id) {
        row(text).findViewById(id).performClick();
        settle(() -> true);
    }

    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog reads as null; the cast expects the cart's dialogs to be
        // AlertDialogs.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static String dialogText() {
        TextView message = dialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Presses the dialog's button showing the text. */
    protected static void press(String text) {
        // Searches the whole dialog window and presses the first view whose text contains the
        // label.
        View button = find(dialog().getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A left swipe of the row, as a finger does it. */
    protected void swipeLeft(View row) {
        RecyclerView list = list();
        // The gesture runs along the row's vertical middle, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 px inside the right edge: for a 400 px row x = 390, then ten moves each a
        // tenth further left (350, 310 … -10), 10 ms apart, and the finger lifts at x = 0 after
        // 120 ms.
        float x = row.getWidth() - 10f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x - i * row.getWidth() / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 0, y, 0));
        // A completed swipe is expected to open the row's action dialog; the wait ends when it
        // shows.
        settleUntil(() -> dialog() != null);
    }
}
