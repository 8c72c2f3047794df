/*
 * Checks the member-zone screen under Robolectric by signing an account in, building
 * MemberZoneActivity and waiting until its list holds two children, then reading card and
 * promotion views by id. Three accounts cover three kinds of card: a CRM member with points, a
 * barcode and running promotions; a member the CRM does not know; and a member with a permanent
 * level and no running promotion. Two tests skip the activity. They drive
 * MemberCardUtils.isPermanentLevel and PromotionViewHolder.bind directly on data that Gson parses
 * from lenient JSON, with unquoted names and single-quoted strings.
 */
package com.torlanix.memberzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torlanix.AppTestBase;
import com.torlanix.R;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.memberzone.v2.model.MemberZoneData;
import com.torlanix.memberzone.v2.model.PromotionDiscountElement;
import com.torlanix.memberzone.v2.viewholder.PromotionViewHolder;
import com.torlanix.stubs.signin.SignInStandIn;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MemberZoneTest extends AppTestBase {

    /**
     * Sign-in must finish before the activity is built, so the screen loads for the signed-in
     * account. The answer reference only turns non-null once the sign-in observable emits, and
     * that is the first wait condition. The second wait holds the test back until the list has two
     * children, because every test reads card and promotion views only after that.
     */
    private MemberZoneActivity open(String account, String password) {
        AtomicReference<LoginReturnCode> answer = new AtomicReference<>();
        SignInStandIn.signIn(account, password).subscribe(answer::set);
        settleUntil(() -> answer.get() != null);
        MemberZoneActivity activity = Robolectric.buildActivity(MemberZoneActivity.class).setup().get();
        // The list is taken as the first child of content_frame. If that child is not a
        // RecyclerView the cast throws ClassCastException, and if the child is absent the wait
        // fails with a NullPointerException.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        settleUntil(() -> list.getChildCount() == 2);
        return activity;
    }

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if the activity has no view with that id, because findViewById then
     * returns null.
     */
    private static String text(MemberZoneActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * isShown is false when the view or any of its ancestors is not VISIBLE, or when it is not
     * attached to a window. It therefore tests effective visibility, not only the view's own flag.
     */
    private static boolean shown(MemberZoneActivity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** A CRM member: card, points (their sum), barcode and the first of two running promotions. */
    @Test
    public void crmMemberWithPointsAndPromotions() {
        MemberZoneActivity activity = open("amy@example.com", "amy-pass-1");
        assertEquals("Amy Chen", text(activity, R.id.membercard_username_text));
        assertEquals("Gold", text(activity, R.id.membercard_level_text));
        assertEquals("Valid until: 2026/12/31", text(activity, R.id.membercard_expiration_date));
        // The points total prints with a thousands separator, so 1250 shows as 1,250.
        assertEquals("1,250", text(activity, R.id.membercard_loyalty_point));
        assertTrue(shown(activity, R.id.membercard_loyalty_point_view));
        assertFalse(shown(activity, R.id.membercard_info_layout_non_crm));
        // barcodeView is a field of MemberCardView and not an id lookup, so the cast findViewById
        // fetches the card view first.
        assertTrue(activity.<com.torlanix.ui.MemberCardView>findViewById(R.id.membercard_card_view).barcodeView.isShown());
        assertEquals("Gold members: 20% off coats", text(activity, R.id.member_level_exclusive_promotion_content));
        // Watch more shows here because two promotions run. runningPromotionFilter checks that a
        // single running promotion hides it.
        assertTrue(shown(activity, R.id.member_level_exclusive_promotion_watch_more));
    }

    /** The promotion tap opens the member-level promotion's own promotion-engine page. */
    @Test
    public void promotionTapOpensItsEnginePage() {
        MemberZoneActivity zone = open("amy@example.com", "amy-pass-1");
        zone.findViewById(R.id.member_level_exclusive_promotion_content).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(zone).getNextStartedActivity();
        assertEquals(com.torlanix.module.promotion.ui.v3.PromotionEngineFragment.class.getName(),
                next.getStringExtra(com.torlanix.activity.ContentActivity.EXTRA_FRAGMENT));
        RecyclerView list = Robolectric.buildActivity(com.torlanix.activity.ContentActivity.class, next).setup().get()
                .findViewById(R.id.promotion_engine_list);
        settleUntil(() -> list.getAdapter().getItemCount() > 1);
    }

    /** A member the CRM does not know: greeting, saved level name, no barcode, no promotion row. */
    @Test
    public void nonCrmMember() {
        MemberZoneActivity activity = open("ben@example.com", "ben-pass-2");
        // For this member the CRM card layout is hidden, and the greeting and the saved level name
        // move into the non-CRM views.
        assertFalse(shown(activity, R.id.membercard_info_layout));
        assertEquals("Hello, welcome", text(activity, R.id.membercard_username_text_non_crm));
        assertEquals("Level: Member", text(activity, R.id.membercard_level_text_non_crm));
        assertFalse(activity.<com.torlanix.ui.MemberCardView>findViewById(R.id.membercard_card_view).barcodeView.isShown());
        assertFalse(shown(activity, R.id.member_level_exclusive_promotion_content));
    }

    /** A permanent level and only ended or future promotions: no end date, no promotion row. */
    @Test
    public void permanentLevelWithoutRunningPromotion() {
        MemberZoneActivity activity = open("cara@example.com", "cara-pass-3");
        // A permanent level prints Permanent where a date would go. This account's card also hides
        // the points row.
        assertEquals("Valid until: Permanent", text(activity, R.id.membercard_expiration_date));
        assertFalse(shown(activity, R.id.membercard_loyalty_point_view));
        assertFalse(shown(activity, R.id.member_level_exclusive_promotion_content));
    }

    /** Permanent: by the card settings or a card without end; otherwise dated. */
    @Test
    public void permanentLevelRule() {
        // Gson fills only the fields named in the JSON. A card that has an EndDateTime, with
        // IsPermanentLevel false, is therefore dated and not permanent.
        MemberZoneData data = new Gson().fromJson("{memberCard:{EndDateTime:{timeLong:1}},theme:{IsPermanentLevel:false}}",
                MemberZoneData.class);
        assertFalse(MemberCardUtils.isPermanentLevel(data.memberCard, data.theme));
        data.theme.IsPermanentLevel = true;
        // The theme flag alone makes the level permanent, even though the card still has an end
        // time.
        assertTrue(MemberCardUtils.isPermanentLevel(data.memberCard, data.theme));
        data.memberCard.EndDateTime = null;
        // With EndDateTime null the level is permanent even when the theme is null, so a card
        // without an end does not need the card settings.
        assertTrue(MemberCardUtils.isPermanentLevel(data.memberCard, null));
    }

    /** Only promotions running now count; a single one shows without "watch more". */
    @Test
    public void runningPromotionFilter() {
        // The times are built around now so they stay valid on any run: ended finished one minute
        // ago (60_000 ms), running ends in ten minutes (600_000 ms), and future starts in one
        // minute.
        long now = System.currentTimeMillis();
        String json = "{Data:{promotionList:["
                + "{name:'ended',startDateTime:{timeLong:1},endDateTime:{timeLong:" + (now - 60_000) + "}},"
                + "{name:'running',startDateTime:{timeLong:1},endDateTime:{timeLong:" + (now + 600_000) + "}},"
                + "{name:'future',startDateTime:{timeLong:" + (now + 60_000) + "},endDateTime:{timeLong:" + (now + 600_000) + "}}]}}";
        PromotionDiscountElement element = new PromotionDiscountElement();
        element.discount = new Gson().fromJson(json, PromotionDiscount.class);
        // Inflating with a null parent gives a row that no RecyclerView or window holds, so the
        // assertions read getVisibility instead of isShown.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.memberzone_promotion_item, null);
        PromotionViewHolder holder = new PromotionViewHolder(row);
        // Of the three promotions only running starts before now and ends after it, so the row
        // shows its name. With just one running promotion, watch more is GONE.
        holder.bind(element, 1);
        assertEquals("running", ((TextView) row.findViewById(R.id.member_level_exclusive_promotion_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.member_level_exclusive_promotion_watch_more).getVisibility());

        // Rebinding the same holder with an element that has no discount set works like a recycled
        // row. The whole row must become GONE, not only its texts.
        holder.bind(new PromotionDiscountElement(), 2);
        assertEquals("no discount data: the recycled row hides", View.GONE, row.getVisibility());
    }
}
