/*
 * Drives the coupon list screens and fragments under Robolectric through the CouponTestBase
 * helpers. The tests check which ViewPager page opens for a destination extra, which texts and
 * view types the coupon lists show, and which intents taps start. storeRows stores the list it
 * builds in the static lastList, and storeTitles and the click tests read that field, so a click
 * must come right after the storeRows call it belongs to. Eligibility is switched by writing a
 * state string into the CouponEligibility preferences, and tests sign in part-way to see how the
 * list changes for a member.
 */
package com.torlanix.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.member.eligibility.CouponEligibility;
import com.torlanix.activity.BaseActivity;
import com.torlanix.module.coupon.ui.detail.DetailActivity;
import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.module.coupon.ui.list.couponlist.CouponListAdapter;
import com.torlanix.module.coupon.ui.list.couponlist.CouponListFragment;
import com.torlanix.module.coupon.ui.my.MyCouponFragment;
import com.torlanix.module.coupon.ui.my.MyCouponTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The coupon area, my coupons and the store-coupon list. */
public class CouponAreaTest extends CouponTestBase {

    /**
     * This is the extra key the tab screens read to pick their starting page. The more button in
     * my store coupons sends it too, with store as the value.
     */
    private static final String DESTINATION =
            "com.torlanix.base.utils.navigator.argument.provider.CouponListArgumentProvider.Destination";

    @Test
    public void tabScreensOpenTheTabTheirDestinationNames() {
        // start takes extras as key-value pairs, so each call here passes no extra or a single
        // pair. CouponListActivity goes from page 0 to page 1 with STORE. MyCouponTabActivity has
        // three pages, and gift and store select pages 1 and 2.
        assertEquals(0, pager(start(CouponListActivity.class)).getCurrentItem());
        assertEquals(1, pager(start(CouponListActivity.class, DESTINATION, "STORE")).getCurrentItem());
        assertEquals(3, pager(start(MyCouponTabActivity.class)).getAdapter().getCount());
        assertEquals(1, pager(start(MyCouponTabActivity.class, DESTINATION, "gift")).getCurrentItem());
        assertEquals(2, pager(start(MyCouponTabActivity.class, DESTINATION, "store")).getCurrentItem());
    }

    @Test
    public void couponAreaListsTheShopsECouponsWithTheExchangeEntry() {
        signInAmy();
        CouponListActivity activity = start(CouponListActivity.class);
        // The wait ends only when the last expected card text shows, because the list fills after
        // the activity starts. The first three texts then belong to the top card.
        settleUntil(() -> texts(activity.findViewById(R.id.ecoupon_list_recyclerview)).contains("$300 off for 200 points"));
        List<String> shown = texts(activity.findViewById(R.id.ecoupon_list_recyclerview));
        assertEquals(List.of("$100 off", "$100 off orders over $1,000", "Take it"), shown.subList(0, 3));
        assertTrue(activity.findViewById(R.id.coupon_exchange_entry_layout).isShown());
    }

    @Test
    public void storeListShowsTheShopsCouponsUnusedFirstThenTheUsedSection() {
        signInAmy();
        List<Integer> types = storeRows(0);
        // 8 coupons, 206 used by Amy: 7 unused rows, the section row, the used row
        assertEquals(List.of(0, 0, 0, 0, 0, 0, 0, 1, 0), types);
    }

    @Test
    public void myStoreCouponsListTheTakenOnesThenMore() {
        signInAmy();
        // In the member's own store coupons, one coupon row (type 0) sits between a type-1 section
        // row and the type-2 more row.
        assertEquals(List.of(1, 0, 2), storeRows(1));
        // The more row is at adapter position 2. Its button starts CouponListActivity with store
        // as the destination.
        lastList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.my_coupon_more_button).performClick();
        Intent more = shadowOf((Activity) lastList.getContext()).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("store", more.getStringExtra(DESTINATION));
    }

    @Test
    public void myGiftTabShowsTheMembersGiftCards() {
        signInAmy();
        Bundle args = new Bundle();
        args.putString(MyCouponFragment.TYPE_KEY, MyCouponFragment.TYPE_GIFT);
        View list = show(new MyCouponFragment(), args).findViewById(R.id.ecoupon_list_recyclerview);
        settleUntil(() -> texts(list).contains("Mug gift"));
        assertTrue(texts(list).containsAll(List.of("Gift", "Mug gift", "Silver", "Get the gift")));
        ((RecyclerView) list).getChildAt(0).performClick();
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1070L, detail.getLongExtra(
                "com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.SlaveId", 0));
    }

    @Test
    public void kindCouponsShowOnlyToMembersTheirEligibilityLets() {
        // With no preference written and no one signed in, the member-only coupon is listed.
        // restricted hides it both signed out and signed in, and only unrestricted brings it back
        // for the signed-in member.
        assertTrue(storeTitles().contains("Gold members' $100 off"));
        eligibility("restricted");
        assertTrue(!storeTitles().contains("Gold members' $100 off"));
        signInAmy();
        assertTrue(!storeTitles().contains("Gold members' $100 off"));
        eligibility("unrestricted");
        assertTrue(storeTitles().contains("Gold members' $100 off"));
    }

    /**
     * commit returns after the write completes, so the storeRows rebuild that follows reads the
     * new state.
     */
    private static void eligibility(String state) {
        TorlaNixApplication.getContext().getSharedPreferences(CouponEligibility.PREFERENCE, Context.MODE_PRIVATE)
                .edit().putString("state", state).commit();
    }

    /**
     * Rebuilds the shop's list (type 0) and keeps the names of rows that carry a coupon item.
     * Section and more rows return a null coupon item and are skipped.
     */
    private static List<String> storeTitles() {
        storeRows(0);
        List<String> titles = new ArrayList<>();
        CouponListAdapter adapter = (CouponListAdapter) lastList.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItems().get(i).getCouponItem() != null) {
                titles.add(adapter.getItems().get(i).getCouponItem().coupon.name);
            }
        }
        return titles;
    }

    /**
     * Holds the list built by the most recent storeRows call. Each call replaces it.
     */
    private static RecyclerView lastList;

    /** View types of the store-coupon list's rows (0 coupon, 1 used section, 2 more). */
    private static List<Integer> storeRows(int type) {
        Bundle args = new Bundle();
        // The argument key comes from the Kotlin companion object of CouponListFragment.
        args.putInt(CouponListFragment.Companion.getTypeArgKey(), type);
        RecyclerView list = show(new CouponListFragment(), args).findViewById(R.id.coupon_list_recyclerview);
        CouponListAdapter adapter = (CouponListAdapter) list.getAdapter();
        lastList = list;
        // The wait ends at the first non-empty state, so the types counted are whatever the
        // adapter holds at that moment.
        settleUntil(() -> adapter.getItemCount() > 0);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /**
     * Every tab screen here keeps its pages in shop_intro_view_pager. findViewById returns null on
     * a screen that lacks it.
     */
    private static ViewPager pager(FragmentActivity activity) {
        return activity.findViewById(R.id.shop_intro_view_pager);
    }
}
