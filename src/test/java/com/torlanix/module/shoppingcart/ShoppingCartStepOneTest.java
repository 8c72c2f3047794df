/*
 * Exercises step one of the cart, the list of cart rows, through the CartTestBase helpers and the
 * test server. Tests open the screen and act on rows by their text: plus, minus, remove, swipe,
 * check boxes and links. They then wait for the summary, the row list or the server's recorded
 * requests to change, and compare both the screen and the server's stored cart. The last tests
 * make the server answer with given return codes or fail single calls, and check that the screen
 * shows the message and keeps its state.
 */
package com.torlanix.module.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.favorite.TraceSalePageCache;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartCheckSalePageFragment;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeDeleteCallback;
import com.torlanix.shoppingcart.ShoppingCartCache;
import com.torlanix.stubs.server.Recorded;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShoppingCartStepOneTest extends CartTestBase {

    private List<Recorded> calls(String path) {
        // Recorded requests whose path ends with the suffix, in recorded order; a count taken
        // before an action shows whether the action sent a new call.
        return server.requests().stream().filter(r -> r.path().endsWith(path)).collect(Collectors.toList());
    }

    private String lastCalculateBody() {
        List<Recorded> calculations = calls("/Calculate");
        // Body of the newest Calculate request, so checks see what the latest recalculation sent.
        return calculations.get(calculations.size() - 1).body();
    }

    private String lines(String owner) {
        // The owner's server cart lines as JSON text, searched by substring such as a sale page
        // id.
        return cart(owner).get("Lines").toString();
    }

    private int dp(int value) {
        // Converts dp to pixels with the activity's density, rounding to the nearest pixel: 14 dp
        // at density 2.0 is 28 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    private String summaryText() {
        // The summary row is found by its Subtotal label; its text also carries the discounts and
        // the total.
        return ((TextView) find(row("Subtotal"), "Subtotal")).getText().toString();
    }

    @Test
    public void guestCartListsGroupsSoldOutUnmappedPromotionAndModuleRowsInOrder() {
        open();
        // The guest cart's row types from top to bottom, so any change in the order of groups,
        // sold-out, unmapped, promotion and module rows fails here.
        assertEquals(Arrays.asList(10017, 10003, 10003, 10009, 10003, 10020, 10004, 10007, 10012, 10010, 10014, 10013, 10010,
                10016, 10016, 10015, 10019, 10021), viewTypes());
        // Top margins are compared as one string so a mismatch prints every position at once.
        int[] margins = new int[items().size()];
        for (int i = 0; i < margins.length; i++) {
            margins[i] = items().get(i).getTopMargin();
        }
        assertEquals(Arrays.toString(new int[]{0, 0, 0, dp(14), 0, dp(14), dp(14), dp(14), 0, 0, 0, 0, 0, dp(14), dp(7),
                dp(14), dp(10), 0}), Arrays.toString(margins));
        assertTrue(find(row("Folding umbrella"), "Sold out") != null);
        assertTrue(find(row("Gift card"), "Can't be delivered by Standard") != null);
        assertTrue(find(row("Tote bag"), "Spend NT$2,500 to buy") != null);
        // NT$1,800 total on a NT$1,570 subtotal; the free-shipping hint names the NT$710 still
        // missing.
        assertTrue(summaryText().contains("Subtotal NT$1,570") && summaryText().contains("Total NT$1,800"));
        assertTrue(find(row("Spend NT$710 more"), "free shipping") != null);
    }

    @Test
    public void plusChangesTheQuantityAndTotalsStopsAtTheLimitAndMinusAtOneAsksToRemove() {
        open();
        click("Oolong tea", R.id.salepage_plus);
        // Oolong tea costs NT$120: one more raises the subtotal from NT$1,570 to NT$1,690, and the
        // server line goes from quantity 2 to 3.
        settle(() -> summaryText().contains("Subtotal NT$1,690"));
        assertTrue(lines("guest").contains("\"SalePageId\":1001,\"SaleProductSKUId\":2001,\"SalePageGroupSeq\":0,\"Qty\":3"));
        assertEquals("3", ((TextView) row("Oolong tea").findViewById(R.id.salepage_qty)).getText().toString());

        // The limit is enforced on screen: a toast shows and the UpdateItemQty count is unchanged,
        // so no request went out.
        int updates = calls("/UpdateItemQty").size();
        click("Ceramic mug", R.id.salepage_plus);
        assertEquals("You can buy at most 3 of this item.", ShadowToast.getTextOfLatestToast());
        assertEquals(updates, calls("/UpdateItemQty").size());

        // At quantity one, minus does not lower the count but opens a dialog titled with the item.
        click("Pork dumplings", R.id.salepage_minus);
        assertEquals("Pork dumplings", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle))
                .getText().toString());
    }

    @Test
    public void deleteRemovesTheLineAndMirrorsItInTheCachedCartPerRowType() {
        open();
        // Each title is paired with the Calculate body field that lists that kind of row, so every
        // row type is deleted once.
        String[][] rows = {{"Oolong tea", "SalePageGroupList"}, {"Folding umbrella", "SoldoutSalePageList"},
                {"Gift card", "UnMappingCheckoutSalePageList"}, {"Tote bag", "UnReachPurchaseExtraAmountThresholdSalePageList"}};
        for (String[] each : rows) {
            // Counted before the action; the wait needs one more Calculate call and the row gone,
            // so the body read next belongs to this deletion.
            int calculations = calls("/Calculate").size();
            click(each[0], R.id.salepage_remove);
            press("Delete");
            settle(() -> calls("/Calculate").size() > calculations && find(list(), each[0]) == null);
            // The field for that row type must no longer name the deleted title.
            String sent = com.google.gson.JsonParser.parseString(lastCalculateBody()).getAsJsonObject()
                    .get(each[1]).toString();
            assertFalse(each[0] + " left in " + each[1], sent.contains("\"Title\":\"" + each[0] + "\""));
        }
        // The deletions reach both the server cart lines and the cached cart JSON.
        assertFalse(lines("guest").contains("1001") || lines("guest").contains("1004") || lines("guest").contains("1005"));
        assertFalse(ShoppingCartCache.getInstance().getCartJsonObject().toString().contains("Oolong tea"));
    }

    @Test
    public void movingToFavouritesAddsTheFavouriteRemovesTheLineAndFillsTheTraceCache() {
        signIn("amy@example.com", "amy-pass-1");
        open();
        click("Oolong tea", R.id.salepage_remove);
        press("Move to favourites");
        // Once the trace cache holds the id and the row is gone, the move must show exactly one
        // DeleteItem call, the id in the favourites and the line removed.
        settle(() -> TraceSalePageCache.contains(1001) && find(list(), "Oolong tea") == null);
        assertEquals("[1001]", cart(AMY).get("Favorites").toString());
        assertFalse(lines(AMY).contains("1001"));
        assertEquals(1, calls("/DeleteItem").size());
    }

    @Test
    public void swipingARowAsksWhatToDoAndCancelKeepsIt() {
        open();
        // A real left swipe opens the row's action dialog, titled with the item.
        swipeLeft(row("Ceramic mug"));
        assertEquals("Ceramic mug", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle))
                .getText().toString());
        press("Cancel");
        assertNull(dialog());
        settle(() -> row("Ceramic mug").findViewById(R.id.shoppingcart_salepage_item_view).getTranslationX() == 0);
        assertTrue(lines("guest").contains("1002"));

        // A separate callback on the same adapter is driven by hand: only the holder passed to
        // onChildDraw moves, by the given -100 px, while the other row stays at 0.
        SwipeDeleteCallback swipe = new SwipeDeleteCallback((SalePageViewHolderAdapter) list().getAdapter());
        RecyclerView.ViewHolder mug = list().getChildViewHolder(row("Ceramic mug"));
        RecyclerView.ViewHolder tea = list().getChildViewHolder(row("Oolong tea"));
        swipe.getMovementFlags(list(), mug);
        swipe.getMovementFlags(list(), tea);
        swipe.onChildDraw(new Canvas(), list(), mug, -100f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals("the drawn row moves", -100f,
                mug.itemView.findViewById(R.id.shoppingcart_salepage_item_view).getTranslationX(), 0);
        assertEquals(0f, tea.itemView.findViewById(R.id.shoppingcart_salepage_item_view).getTranslationX(), 0);
    }

    @Test
    public void stepOneOpenedWithoutSpaceShowsTheHintAndTheReplacedStepListensNoMore() {
        open();
        Object first = activity.getSupportFragmentManager().findFragmentById(R.id.shoppingcart_content_frame);
        // Replaces step one with an instance created with true; commitNow applies it at once, and
        // the no-space hint must then show.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.shoppingcart_content_frame,
                ShoppingCartCheckSalePageFragment.newInstance(true)).commitNow();
        settle(() -> activity.findViewById(R.id.bottom_error_nospace_text).isShown());

        // The replaced fragment must be gone from both controllers' listener lists, so it receives
        // no more updates.
        assertFalse(activity.getExtraAmountController().notifier.listeners.contains(first));
        assertFalse(activity.getBuyExtraController().notifier.listeners.contains(first));
    }

    @Test
    public void continuingPastSoldOutItemsDeletesThemAndOpensStepTwo() {
        open();
        activity.findViewById(R.id.shopping_cart_bottom).performClick();
        // The guest cart holds one sold-out item, so Next asks before moving on.
        settle(() -> dialog() != null);
        assertEquals("1 items are sold out. Remove them and continue?", dialogText());
        // Continue deletes the sold-out line from the server cart and opens step two.
        press("Continue");
        settle(() -> activity.getSupportFragmentManager().findFragmentById(R.id.shoppingcart_content_frame)
                instanceof CheckoutAndDeliveryFragment);
        assertFalse(lines("guest").contains("1004"));
    }

    @Test
    public void nextStepIsBlockedWhileARegularOrderHasNoPeriod() {
        // This member's cart holds a regular order without a delivery period, so Next stops with a
        // dialog and step one stays.
        signIn("ben@example.com", "ben-pass-2");
        open();
        activity.findViewById(R.id.shopping_cart_bottom).performClick();
        settle(() -> dialog() != null);
        assertEquals("Choose a delivery period for each regular order first.", dialogText());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.shoppingcart_content_frame)
                instanceof ShoppingCartCheckSalePageFragment);
    }

    @Test
    public void areaPointsAndBuyExtraRowsChangeTheCartAndRecalculate() {
        signIn("amy@example.com", "amy-pass-1");
        open();
        // Checking the points row sends the points as in use in the next Calculate body, and the
        // summary shows NT$350 off.
        row("Use 300 points").findViewById(R.id.row_check).performClick();
        settle(() -> summaryText().contains("Discounts -NT$350"));
        assertTrue(lastCalculateBody().contains("\"LoyaltyPoint\":{\"IsUsing\":true"));

        // Choosing another area resends the area list with Japan marked selected.
        find(row("Ship to"), "Japan").performClick();
        settle(() -> lastCalculateBody().contains("{\"Code\":\"JP\",\"Name\":\"Japan\",\"IsSelected\":true}"));

        find(row("Add to your order"), "Add Notebook").performClick();
        settle(() -> find(list(), "Notebook") != null && find(row("Notebook"), "A5") != null);
        assertTrue(lines(AMY).contains("1011"));
    }

    /** Opens the cart with the server answering code (or an empty cart) and waits for its dialog. */
    private String openWith(String code, boolean empty) {
        // Resets the server each time, so every return code is set on a fresh cart.
        server.reset();
        if (empty) {
            // Empties the guest cart's lines instead of setting a return code.
            cart("guest").add("Lines", new com.google.gson.JsonArray());
        } else {
            cart("guest").addProperty("ReturnCode", code);
            cart("guest").addProperty("Message", "Message of " + code);
        }
        activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        settle(() -> screenDialog() != null);
        Dialog dialog = screenDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissed before returning, so the next activity opens with no dialog of this screen
        // still showing.
        dialog.dismiss();
        return message;
    }

    /** The dialog showing on the screen just opened (an earlier screen's late answer may show one too). */
    private Dialog screenDialog() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Context context = shown.getContext();
            // A dialog's context can wrap the activity, so base contexts are followed until this
            // activity is reached or the chain ends.
            while (context != activity && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.isShowing() && context == activity) {
                return shown;
            }
        }
        return null;
    }

    @Test
    public void eachReturnCodeOfTheCartAnswerIsHandled() {
        // API5012 shows its message and still lists rows, while API5003 leaves the list empty.
        assertEquals("Message of API5012", openWith("API5012", false));
        assertTrue(viewTypes().contains(10003));
        assertEquals("Message of API5003", openWith("API5003", false));
        assertTrue(viewTypes().isEmpty());
        assertEquals("Message of API5009", openWith("API5009", false));
        assertEquals("Message of API0001", openWith("API0001", false));
        // An empty cart shows its own message and the empty view.
        assertEquals("Your cart is empty", openWith(null, true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shoppingcart_empty_view).getVisibility());
    }

    @Test
    public void failedCallsShowTheirMessageAndKeepTheCart() {
        open();
        click("Oolong tea", R.id.salepage_remove);
        press("Move to favourites");
        // As a guest, moving to favourites fails with a sign-in message; the line stays and the
        // progress bar is hidden again.
        settle(() -> dialog() != null);
        assertEquals("Sign in to keep favourites", dialogText());
        assertTrue(lines("guest").contains("1001"));
        assertEquals(View.GONE, activity.findViewById(R.id.shoppingcart_progressbar_view).getVisibility());
        dialog().dismiss();

        // Removing the first line on the server side makes the next plus fail, and the row keeps
        // quantity 2.
        cart("guest").getAsJsonArray("Lines").remove(0);
        click("Oolong tea", R.id.salepage_plus);
        settle(() -> dialog() != null);
        assertEquals("The item is no longer in the cart", dialogText());
        assertEquals("2", ((TextView) row("Oolong tea").findViewById(R.id.salepage_qty)).getText().toString());
        dialog().dismiss();

        com.google.gson.JsonObject unknown = new com.google.gson.JsonObject();
        unknown.addProperty("SalePageId", 9999);
        unknown.addProperty("SaleProductSKUId", 9999);
        unknown.addProperty("SalePageGroupSeq", 0);
        unknown.addProperty("Qty", 1);
        // After a line the screen never showed is added on the server, the next minus fails with
        // the general update message.
        cart("guest").getAsJsonArray("Lines").add(unknown);
        click("Ceramic mug", R.id.salepage_minus);
        settle(() -> dialog() != null);
        assertEquals("The cart could not be updated. Please try again.", dialogText());
    }

    /** J7: the promotion-engine promotion's row opens its promotion-engine page for the cart. */
    @Test
    public void promotionEngineRowOpensItsPage() {
        open();
        row("Winter basket deal").performClick();
        // The row starts a content activity rather than opening the page in place; the fragment
        // class name and an argument bundle travel as extras.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.torlanix.module.promotion.ui.v3.PromotionEngineFragment.class.getName(),
                next.getStringExtra(com.torlanix.activity.ContentActivity.EXTRA_FRAGMENT));
        com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider arguments = new com.torlanix.base
                .utils.navigator.argument.PromotionPageArgumentProvider(next.getBundleExtra(com.torlanix.activity.ContentActivity.EXTRA_ARGUMENTS));
        // Defaults 0 and false are passed, so a missing argument fails these checks.
        assertEquals(101, arguments.getPromotionId(0));
        assertTrue(arguments.getIsShoppingCart(false));
    }
}
