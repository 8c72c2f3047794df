/*
 * Checks how links, layout blocks and push messages resolve to screens, and that the launcher, the
 * sign-in form and the coupon navigator start the expected activity. Each outcome is flattened
 * into one string by the describe overloads: a target or an intent becomes the simple class name
 * of its screen, followed by either the URL of a CustomWebFragment or its arguments sorted by key.
 * resolver returns the application's ConfigProvider, whose resolveUrl, resolveLayoutTemplate and
 * resolveNotifyMessage are checked case by case, including inputs that must give null.
 */
package com.torlanix.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.torlanix.AppTestBase;
import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.activity.ContentActivity;
import com.torlanix.activity.LauncherActivity;
import com.torlanix.ad.SessionCookieHelper;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.router.ConfigProvider;
import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.base.utils.navigator.ContentTransaction;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.firebase.FirebaseTarget;
import com.torlanix.module.coupon.ui.detail.DetailActivity;
import com.torlanix.navigation.ActivityTarget;
import com.torlanix.navigation.ClassTarget;
import com.torlanix.stubs.signin.SignInActivity;
import com.torlanix.stubs.signin.SignInStandIn;
import com.torlanix.base.utils.navigator.argument.ArgumentProvider;
import com.torlanix.web.CustomWebFragment;

import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher, DeepLinkResolver's three jobs, the sign-in stand-in and a navigator call.
 */
public class DeepLinkTest extends AppTestBase {

    /**
     * Web base of the shop; the resolver inputs and the expected web addresses are built on it.
     */
    private static final String WEB = "https://tw.platform.example";

    private static ConfigProvider resolver() {
        return TorlaNixApplication.getInstance().getConfigProvider();
    }

    /** What a target opens: its screen and its web address or arguments. */
    private static String describe(ResolvedTarget target) {
        // A null target becomes the text null, so unresolved cases can be checked with
        // assertEquals like all the others.
        if (target == null) {
            return "null";
        }
        String name;
        Bundle args;
        // The three known target kinds keep their screen and arguments in different fields; any
        // other kind is shown only by its own simple class name.
        if (target instanceof ClassTarget) {
            name = ((ClassTarget) target).fragmentClass.getName();
            args = ((ClassTarget) target).bundle;
        } else if (target instanceof ContentTransaction) {
            name = ((ContentTransaction) target).fragment.getClass().getName();
            args = ((ContentTransaction) target).fragment.getArguments();
        } else if (target instanceof ActivityTarget) {
            name = ((ActivityTarget) target).activityClass.getName();
            args = ((ActivityTarget) target).extras;
        } else {
            return target.getClass().getSimpleName();
        }
        return describe(name, args);
    }

    private static String describe(String name, Bundle args) {
        // Keeps the text after the last dot, so com.torlanix.web.CustomWebFragment becomes
        // CustomWebFragment. A name without dots stays whole, because lastIndexOf returns -1 and
        // the substring starts at 0.
        String simple = name.substring(name.lastIndexOf('.') + 1);
        try {
            // Web fragments and their subclasses are instantiated with their arguments and asked
            // for their URL, which is why StoreDetailFragment shows an address instead of
            // arguments. A class name that cannot be loaded fails the test.
            if (CustomWebFragment.class.isAssignableFrom(Class.forName(name))) {
                return simple + " " + ((CustomWebFragment) Fragment.instantiate(
                        TorlaNixApplication.getContext(), name, args)).getUrl();
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return simple + args(args);
    }

    private static String args(Bundle args) {
        StringBuilder out = new StringBuilder();
        // Keys are copied into a TreeSet so the output is alphabetical and stable, and a null
        // bundle yields an empty string. Each key is cut to its last dot-separated part, and
        // nested bundles print inside braces, as in RealArgument={url=...}.
        for (String key : new TreeSet<>(args == null ? new TreeSet<>() : args.keySet())) {
            Object value = args.get(key);
            out.append(' ').append(key.substring(key.lastIndexOf('.') + 1)).append('=')
                    .append(value instanceof Bundle ? "{" + args((Bundle) value).trim() + "}" : value);
        }
        return out.toString();
    }

    /** The screen an intent of ContentActivity (or another Activity) opens. */
    private static String describe(Intent intent) {
        // ContentActivity hosts a fragment named in an extra, so that fragment and its argument
        // bundle are described; any other activity is described by its own class name and extras.
        if (ContentActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return describe(intent.getStringExtra(ContentActivity.EXTRA_FRAGMENT),
                    intent.getBundleExtra(ContentActivity.EXTRA_ARGUMENTS));
        }
        return describe(intent.getComponent().getClassName(), intent.getExtras());
    }

    private static Activity launch(Intent intent) {
        // setup runs the activity through create, start and resume, so the launcher has acted on
        // its intent before the test inspects it.
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static void signIn() {
        // The subscription only starts sign-in; the wait is on the session helper reporting a
        // signed-in user, not on the emitted value.
        SignInStandIn.signIn("amy@example.com", "amy-pass-1").subscribe();
        settleUntil(() -> SessionCookieHelper.isLoggedIn(TorlaNixApplication.getContext()));
    }

    @Test
    public void launcherOpensItsLinkAndShowsTheScreen() {
        // The launcher starts the resolved screen and finishes itself. A ref coupon link gives
        // CouponDetailFragment with shopTaking false.
        Activity launcher = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + "/ref/35690/coupon/12")));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("CouponDetailFragment couponId=12 shopTaking=false", describe(started));
        assertTrue(launcher.isFinishing());

        // The sale-page target is turned into an intent through intentOf and then opened for real,
        // and the web fragment's address view shows the full URL.
        Activity page = Robolectric.buildActivity(ContentActivity.class, intentOf(CouponNavigator.toSalePage(123)))
                .setup().get();
        assertEquals(WEB + "/SalePage/Index/123", ((TextView) page.findViewById(R.id.web_address)).getText().toString());
    }

    private static Intent intentOf(ResolvedTarget target) {
        // A bare Activity serves as host, so the intent that navigate starts can be taken from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        target.navigate(host);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void launcherWithoutLinkOpensTheHomePage() {
        Intent started = shadowOf(launch(new Intent(Intent.ACTION_MAIN))).getNextStartedActivity();
        // With ACTION_MAIN and no data, the launcher falls back to the main CMS page with a null
        // page id.
        assertEquals("CmsPageFragment pageId=null pageType=MainPage", describe(started));
    }

    @Test
    public void launcherShowsAnUnresolvableLinkAsWebPage() {
        Intent started = shadowOf(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/a?b=C"))))
                .getNextStartedActivity();
        // A link the resolver cannot map still opens, as a web page at the exact URL including its
        // query.
        assertEquals("CustomWebFragment https://other.example/a?b=C", describe(started));
    }

    @Test
    public void shareLinkOpensTheDeepLinkItStandsFor() {
        // A one-cell array lets the success lambda store the result; the short link is built
        // asynchronously and then waited for.
        String[] shortLink = new String[1];
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(WEB + "/ShoppingCart/Index"))
                .setDomainUriPrefix(AppConfig.getInstance().getDefaultShareUrl())
                .buildShortDynamicLink().addOnSuccessListener(link -> shortLink[0] = link.getShortLink().toString());
        settleUntil(() -> shortLink[0] != null);
        // The short link resolves to a FirebaseTarget, whose screen is only known once the link is
        // expanded. The launcher's start is awaited with peek, which leaves the intent in place
        // for the following getNextStartedActivity.
        assertTrue(resolver().resolveUrl(shortLink[0]) instanceof FirebaseTarget);

        Activity launcher = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(shortLink[0])));
        settleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals("ShoppingCartActivity", describe(shadowOf(launcher).getNextStartedActivity()));
    }

    @Test
    public void layoutBlocksResolveToTheirTargets() {
        // A numeric sale-page id builds its web URL. A Custom block resolves a relative link
        // against the shop, while the absolute /ref/111 link gives the main page. A Custom block
        // without a link opens the layout page, using the 31 that layout passes in. A Coupon block
        // gives couponId without shopTaking. A non-numeric sale-page id or an unknown type gives
        // null.
        assertEquals("CustomWebFragment " + WEB + "/SalePage/Index/5", layout("SalePage", "5", null, null));
        assertEquals("CustomWebFragment " + WEB + "/SalePageCategory/9?order=3&type=G",
                layout("ShopSalePageCategory", "9", "xxGxxx3", null));
        assertEquals("CouponDetailFragment couponId=4 shopTaking=false", layout("Custom", "0", null, "/ref/35690/coupon/4"));
        assertEquals("CmsPageFragment pageId=null pageType=MainPage",
                layout("Custom", "0", null, "http://tw.platform.example/ref/111/coupon/4"));
        assertEquals("CustomWebFragment " + WEB + "/V2/Layout/Custom/31?page=1", layout("Custom", "0", null, null));
        assertEquals("CouponDetailFragment couponId=8", layout("Coupon", "8", null, null));
        assertEquals("null", layout("SalePage", "abc", null, null));
        assertEquals("null", layout("Unknown", "1", null, null));
    }

    private static String layout(String type, String id, String property, String link) {
        // The 31 passed here reappears in the Custom layout URL /V2/Layout/Custom/31?page=1.
        return describe(resolver().resolveLayoutTemplate(
                new LayoutTemplateData(new LayoutTargetInfo(type, id, property), link), 31));
    }

    @Test
    public void pushMessagesResolveToTheirTargets() {
        assertEquals("CouponDetailFragment couponId=12 shopTaking=true", push("Coupon", "12", "taking"));
        assertEquals("ActivityDetailActivity activityId=3", push("Activity", "3", null));
        assertEquals("MyCouponTabActivity Destination=gift", push("MyECouponGiftTab", null, null));
        // For ShopHome, only the clearStack flag of the target is checked.
        assertTrue(resolver().resolveNotifyMessage(message("ShopHome", null, null)).clearStack);
        assertEquals("SignInActivity RealArgument={url=" + WEB + "/V2/Invoice/https://x?tsCode=ts9&source=app}"
                + " RealFragment=com.torlanix.web.InvoiceV2WebFragment", push("InvoiceV2", "ts9,app,https://x", null));
        assertEquals("null", push("Coupon", " ", null));
        assertEquals("null", push("NoSuchType", "1", null));
        assertEquals("null", push("Promotion", "x", null));
    }

    private static NotifyMessage message(String type, String field1, String field2) {
        // The fields are public and set directly; the resolver reads TargetType and the two custom
        // fields.
        NotifyMessage message = new NotifyMessage();
        message.TargetType = type;
        message.CustomField1 = field1;
        message.CustomField2 = field2;
        return message;
    }

    private static String push(String type, String field1, String field2) {
        return describe(resolver().resolveNotifyMessage(message(type, field1, field2)));
    }

    @Test
    public void signInStandInSignsInThenOpensTheMemberTarget() {
        // MemberProfile resolves to a sign-in screen. The form's third child is the button that
        // signs in, after which the activity finishes and starts the member profile at its web
        // address.
        ResolvedTarget target = resolver().resolveNotifyMessage(message("MemberProfile", null, null));
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, intentOf(target)).setup().get();
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) form.getChildAt(2)).performClick();
        settleUntil(signIn::isFinishing);
        assertTrue(SessionCookieHelper.isLoggedIn(signIn));
        assertEquals("MemberProfileFragment " + WEB + "/VipMember/Profile",
                describe(shadowOf(signIn).getNextStartedActivity()));
    }

    @Test
    public void couponNavigatorOpensTheCouponDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The started DetailActivity carries the given origin and the long 7, and ArgumentProvider
        // reads the origin back while the long sits under the full SlaveId key.
        CouponNavigator.openCouponDetail(host, 5, 7L, "arg_from_my_gift_coupon");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        ArgumentProvider provider = new ArgumentProvider(started.getExtras());
        assertEquals("arg_from_my_gift_coupon", provider.getFrom());
        assertEquals(7L, provider.bundle.getLong(
                "com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.SlaveId"));
    }

    @Test
    public void refAndPlainPathsResolve() {
        // The ref form, including /v2/official with a trailing slash and mixed-case ids, and plain
        // paths both map to screens. A ref with another number, a bare /InfoModuleList without its
        // hash route and unknown paths give null. Each path is used as the assertion message, so a
        // failure names it.
        String[][] cases = {
                {"/ref/35690/salepage/123", "CustomWebFragment " + WEB + "/SalePage/Index/123"},
                {"/ref/35690/page/AbC", "CmsPageFragment pageId=AbC pageType=CustomPage"},
                {"/v2/official/ref/35690/hidden/XyZ/", "CmsPageFragment pageId=XyZ pageType=HiddenPage"},
                {"/ref/35690/SalePage/Index/Ab12", "CustomWebFragment " + WEB + "/SalePage/Index/Ab12"},
                {"/ref/35690/promotionengine/8", "PromotionEngineFragment isShoppingCart=false promotionId=8"},
                {"/ref/35690/ecoupon/6", "DetailActivity CouponId=6 From=arg_from_other SlaveId=0"},
                {"/ref/35690", "CmsPageFragment pageId=null pageType=MainPage"},
                {"/ref/99999/salepage/1", "null"},
                {"/SalePage/Index/55", "CustomWebFragment " + WEB + "/SalePage/Index/55"},
                {"/Coupon/Detail/12", "CouponDetailFragment couponId=12 shopTaking=false"},
                {"/search?q=Shoes", "CustomWebFragment " + WEB + "/search?q=Shoes"},
                {"/ShoppingCart/Index", "ShoppingCartActivity"},
                {"/StoreDetail/35690/7", "StoreDetailFragment " + WEB + "/StoreDetail/35690/7"},
                {"/InfoModuleList#!/videolist", "CustomWebFragment " + WEB + "/InfoModuleList#!/videolist"},
                {"/InfoModuleList", "null"},
                {"/unknown/path", "null"},
        };
        for (String[] c : cases) {
            assertEquals(c[0], c[1], describe(resolver().resolveUrl(WEB + c[0])));
        }
        // Another platform host resolves the same coupon path, while an unknown host or a custom
        // scheme gives null.
        assertEquals("CouponDetailFragment couponId=3 shopTaking=false",
                describe(resolver().resolveUrl("https://appservice.platform.example/Coupon/Detail/3")));
        assertNull(resolver().resolveUrl("https://unknown.example/SalePage/Index/1"));
        assertNull(resolver().resolveUrl("torlanix://salepage/1"));
    }

    @Test
    public void memberLinksNeedSignInForGuests() {
        // As a guest, member paths give SignInActivity with the real fragment class and a null
        // argument. Once signed in, the plain order-list path resolves to null, the ref form opens
        // the order list, and the profile link opens MemberZoneFragment directly.
        assertEquals("SignInActivity RealArgument=null RealFragment=com.torlanix.web.TradesOrderListFragment",
                describe(resolver().resolveUrl(WEB + "/TradesOrder/TradesOrderList")));
        assertEquals("SignInActivity RealArgument=null RealFragment=com.torlanix.memberzone.MemberZoneFragment",
                describe(resolver().resolveUrl(WEB + "/VipMember/Profile")));
        signIn();
        assertNull(resolver().resolveUrl(WEB + "/TradesOrder/TradesOrderList"));
        assertEquals("TradesOrderListFragment " + WEB + "/TradesOrder/TradesOrderList",
                describe(resolver().resolveUrl(WEB + "/ref/35690/tradesorder/tradesorderlist")));
        assertEquals("MemberZoneFragment", describe(resolver().resolveUrl(WEB + "/VipMember/Profile")));
    }
}
