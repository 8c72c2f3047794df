/*
 * Drives the promotion-engine page under Robolectric against the recording server from
 * AppTestBase, and also checks the basket and count-down classes on their own. The screen tests
 * open the activity with a promotion id and wait for its rows. They then tap sale-page rows and
 * read the basket result text, which each calculation rewrites. The request the page sent is read
 * back from the server's record. The other tests call BasketCalculateRequest, BasketCalculator and
 * CountDownViewHolder directly with fixed items or times.
 */
package com.torlanix.module.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.AppTestBase;
import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode;
import com.torlanix.module.promotion.ui.v3.PromotionEngineActivity;
import com.torlanix.module.promotion.ui.v3.PromotionEngineAdapter;
import com.torlanix.module.promotion.ui.v3.basket.BasketCalculateRequest;
import com.torlanix.module.promotion.ui.v3.basket.BasketCalculator;
import com.torlanix.module.promotion.ui.v3.basket.BasketCallback;
import com.torlanix.module.promotion.ui.v3.item.CountDownViewHolder;
import com.torlanix.module.promotion.ui.v3.item.CountDownViewHolder.CountDownStatus;
import com.torlanix.module.promotion.ui.v3.item.ViewTypeProvider;
import com.torlanix.module.promotion.ui.v3.timer.PromoteTimer.PromoteTime;
import com.torlanix.stubs.server.Recorded;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PromotionEngineTest extends AppTestBase {

    /**
     * Set by open and read by result and clock, so those helpers only work after open has run in
     * the same test.
     */
    private PromotionEngineActivity activity;

    /** Opens the page as a navigator does and waits for the promotion's rows. */
    private RecyclerView open(int promotionId) {
        Intent intent = new Intent(TorlaNixApplication.getContext(), PromotionEngineActivity.class)
                .putExtra(PromotionEngineActivity.EXTRA_PROMOTION_ID, promotionId);
        activity = Robolectric.buildActivity(PromotionEngineActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.promotion_engine_list);
        // More than one adapter item is taken as the sign that the promotion's answer has been
        // bound into the list.
        settleUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** Scrolls to the end of the list and taps the sale-page row showing the title. */
    private static void tapRow(RecyclerView list, String title) {
        // Sale-page rows sit at the bottom and only attached children are searched, so the list is
        // scrolled far past its end first; a row still off screen counts as missing.
        list.scrollBy(0, 10_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView rowTitle = row.findViewById(R.id.promotion_sale_page_title);
            // contentEquals compares the whole text, so a title that only contains the string does
            // not match.
            if (rowTitle != null && title.contentEquals(rowTitle.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + title);
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.promotion_engine_basket_result)).getText().toString();
    }

    private String clock() {
        // Joins the three count-down fields as hh:mm:ss, e.g. 01:59:42, which the tick test parses
        // by character position.
        return ((TextView) activity.findViewById(R.id.promote_count_down_hour_value)).getText() + ":"
                + ((TextView) activity.findViewById(R.id.promote_count_down_min_value)).getText() + ":"
                + ((TextView) activity.findViewById(R.id.promote_count_down_sec_value)).getText();
    }

    @Test
    public void pageShowsThePromotionAsRows() {
        RecyclerView list = open(101);

        // Collects the adapter's item view types in order, so a row added, dropped or moved
        // changes the compared list.
        List<Integer> types = new ArrayList<>();
        for (ViewTypeProvider<?> item : ((PromotionEngineAdapter) list.getAdapter()).getItems()) {
            types.add(item.getViewType());
        }
        // image, title, detail (count-down), detail data, two rules, category, count, three sale pages
        assertEquals(Arrays.asList(4, 1, 7, 8, 2, 2, 6, 5, 9, 9, 9), types);
        assertEquals("Winter basket deal", activity.getTitle().toString());
        // Scrolls so the sale-page rows are attached, since texts only reads shown TextViews.
        list.scrollBy(0, 10_000);
        assertTrue(texts(list).containsAll(
                Arrays.asList("Products: 3", "Wool scarf", "NT$590", "Knit gloves", "Down vest", "NT$1,280")));
    }

    @Test
    public void countDownTicksEverySecond() {
        open(101);
        String before = clock();
        assertTrue(before, before.startsWith("01:59:"));

        // Advances the main looper by one second and then 100 ms more, so a tick due exactly at
        // the one-second mark has run before the clock is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Expects one second less: 01:59:42 before gives 42 from index 6, so 01:59:41 after.
        assertEquals(String.format("01:59:%02d", Integer.parseInt(before.substring(6)) - 1), clock());
    }

    @Test
    public void checkedSalePagesAreCalculatedUnderThePromotion() {
        RecyclerView list = open(101);

        tapRow(list, "Wool scarf");
        // Lets the first calculation answer before the second tap starts another.
        settleUntil(() -> result().startsWith("Items"));
        tapRow(list, "Down vest");
        // The combined price appearing means the answer for both items is on screen.
        settleUntil(() -> result().contains("1,870"));

        // NT$590 + NT$1,280 = NT$1,870 reaches the NT$1,000 tier, leaving NT$1,770 to pay, and
        // NT$2,000 - NT$1,870 = NT$130 is missing for the next tier.
        assertEquals("Items in basket: 2, total NT$1,870\n"
                + "Reached: Spend NT$1,000, get NT$100 off (NT$100 off, you pay NT$1,770)\n"
                + "Add NT$130 more for: Spend NT$2,000, get NT$300 off", result());
        // The newest recorded request is the second calculation: the promotion id in the query and
        // both checked sale pages in the body, in tap order.
        Recorded last = server.requests().get(server.requests().size() - 1);
        assertEquals("101", last.queryParam("promotionIds"));
        JsonArray lines = JsonParser.parseString(last.body()).getAsJsonObject().getAsJsonArray("salePageList");
        assertEquals(2, lines.size());
        assertEquals(5003, lines.get(1).getAsJsonObject().get("salePageId").getAsInt());
    }

    @Test
    public void calculationOfAnEndedPromotionShowsAnError() {
        RecyclerView list = open(102);

        tapRow(list, "Tea sampler");
        // Any text not starting with Calculating means the answer has been handled.
        settleUntil(() -> !result().startsWith("Calculating"));

        assertEquals("The basket could not be calculated", result());
    }

    @Test
    public void basketMergesQuantitiesAndRemovesBySalePageAndSku() {
        // Built with zero ids, yet the JSON below carries promotion 101 and shop 35690, so those
        // fields are not taken from these constructor arguments.
        BasketCalculateRequest basket = new BasketCalculateRequest(0, 0);
        basket.addItem(101, 5001, 50011, 2, new BigDecimal("590"), "", "Grey", "Wool scarf", 31);
        // Same sale page and SKU as the line above, so quantities merge to 2 + 3 = 5 instead of
        // adding a line; the red SKU and the gloves stay separate, three lines in all.
        basket.addItem(101, 5001, 50011, 3, new BigDecimal("590"), "", "Grey", "Wool scarf", 31);
        basket.addItem(101, 5001, 50012, 1, new BigDecimal("590"), "", "Red", "Wool scarf", 31);
        basket.addItem(101, 5002, 50021, 1, new BigDecimal("450"), "", "Navy", "Knit gloves", 31);

        JsonObject json = JsonParser.parseString(basket.toJson()).getAsJsonObject();
        assertEquals(101, json.get("promotionId").getAsInt());
        assertEquals(35690, json.get("shopId").getAsInt());
        assertEquals(3, json.getAsJsonArray("salePageList").size());
        assertEquals(5, json.getAsJsonArray("salePageList").get(0).getAsJsonObject().get("qty").getAsInt());

        // Removal matches sale page and SKU together, so only the grey scarf goes and the red
        // scarf becomes the first of two lines.
        basket.removeSalePage(5001L, 50011L);
        JsonArray left = JsonParser.parseString(basket.toJson()).getAsJsonObject().getAsJsonArray("salePageList");
        assertEquals(2, left.size());
        assertEquals(50012, left.get(0).getAsJsonObject().get("saleProductSKUId").getAsInt());
    }

    @Test
    public void calculationRejectsASalePageOutsideThePromotion() {
        BasketCalculateRequest basket = new BasketCalculateRequest(101, 35690);
        // Tea sampler, which the page lists under promotion 102, is put in a basket calculated for
        // promotion 101.
        basket.addItem(101, 5101, 51011, 1, new BigDecimal("520"), "", "", "Tea sampler", 40);
        AtomicReference<String> answer = new AtomicReference<>();

        new BasketCalculator(TorlaNixApplication.getContext()).calculate(101, new BasketCallback() {
            @Override
            public void onCalculateSuccess(PromotionEngineCalculateReturnCode code) {
                answer.set("success");
            }

            @Override
            public void onCalculateError() {
                answer.set("error");
            }
        }, basket);
        // Either callback ends the wait; the assertion then tells which one ran.
        settleUntil(() -> answer.get() != null);

        assertEquals("error", answer.get());
    }

    @Test
    public void countDownStatusOverADayUnderADayAndFinished() {
        // A first argument of 1 with the rest zero is already over a day, while 0, 23, 59, 59 is
        // not; one unit left in the last field still runs, and only all zeros is FINISH.
        assertEquals(CountDownStatus.OVER_24_HOUR, CountDownViewHolder.getCountDownStatus(new PromoteTime(1, 0, 0, 0)));
        assertEquals(CountDownStatus.FROM_24_HOUR_TO_FINISH,
                CountDownViewHolder.getCountDownStatus(new PromoteTime(0, 23, 59, 59)));
        assertEquals(CountDownStatus.FROM_24_HOUR_TO_FINISH,
                CountDownViewHolder.getCountDownStatus(new PromoteTime(0, 0, 0, 1)));
        assertEquals(CountDownStatus.FINISH, CountDownViewHolder.getCountDownStatus(new PromoteTime(0, 0, 0, 0)));
    }

    private static List<String> texts(View view) {
        // Depth-first, the view itself before its children, collecting text only from TextViews
        // that are shown.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition makes leaf views loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
