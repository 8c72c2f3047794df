/*
 * Tests app-level calls under Robolectric: the e-commerce tracker and the Firebase purchase event,
 * the API flag store, and short dynamic links with their failure report. It also covers
 * accessibility descriptions, the checked-state bottom-nav icon, and WebView setup sharing the
 * session. Results are read from the static records that AnalyticsTracker2, FirebaseAnalytics,
 * Crashlytics and FirebaseDynamicLinks keep; they are cleared before each test so that index 0 is
 * always this test's first entry.
 */
package com.torlanix.appcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.torlanix.R;
import com.torlanix.AppTestBase;
import com.torlanix.MemberIdManager;
import com.torlanix.TorlaNixApplication;
import com.torlanix.WebViewConfigurer;
import com.torlanix.ad.SessionCookieHelper;
import com.torlanix.ad.ContentDescriptions;
import com.torlanix.analytics.AdvertisingIdProvider;
import com.torlanix.analytics.AnalyticsTracker2;
import com.torlanix.analytics.EcommerceTracker;
import com.torlanix.analytics.PurchaseAnalytics;
import com.torlanix.analytics.TimeProvider;
import com.torlanix.apiflag.ApiFlagStore;
import com.torlanix.base.dynamiclink.DynamicLinkParameters;
import com.torlanix.base.dynamiclink.DynamicLinkShortener;
import com.torlanix.base.dynamiclink.RedirectType;
import com.torlanix.base.views.toolbartab.SlidingTabLayout;
import com.torlanix.base.utils.g.CheckedIconFactoryKt;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.stubs.signin.SignInStandIn;
import com.torlanix.views.BottomNavTab;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;

/** E-commerce events (J9), API flags (J10), short links (J12), content descriptions and web views. */
public class AppCallsTest extends AppTestBase {

    /**
     * The member id that a signed-in event must carry as mid or as the user id.
     */
    private static final String AMY_GUID = "3f1c2a9e-5b7d-4e21-9c0a-7d2b8e6f4a10";

    /** A cart with two sale pages in two groups, as the cart API answers it. */
    private static final String TWO_ITEM_CART = "{\"Data\":{\"SalePageGroupList\":[{\"SalePageList\":["
            + "{\"SalePageId\":101,\"Title\":\"Tea\",\"SaleProductSKUId\":5001,\"SKUPropertyDisplay\":\"500g\","
            + "\"Qty\":2,\"AveragePayment\":250}]},{\"SalePageList\":["
            + "{\"SalePageId\":102,\"Title\":\"Cup\",\"SaleProductSKUId\":5002,\"SKUPropertyDisplay\":\"Blue\","
            + "\"Qty\":1,\"AveragePayment\":399.5}]}]}}";

    @Before
    public void clearRecords() {
        AnalyticsTracker2.SENT_EVENTS.clear();
        FirebaseAnalytics.reset();
        Crashlytics.reset();
    }

    /**
     * A fresh tracker for each call, built on the app context and the shared advertising id
     * provider.
     */
    private static EcommerceTracker tracker() {
        return new EcommerceTracker(TorlaNixApplication.getContext(), new MemberIdManager(), new TimeProvider(),
                AdvertisingIdProvider.getInstance());
    }

    /**
     * Returns the sign-in return code once the answer has arrived, waiting as settleUntil allows.
     */
    private static String signInAmy() {
        AtomicReference<String> code = new AtomicReference<>();
        SignInStandIn.signIn("amy@example.com", "amy-pass-1").subscribe(answer -> code.set(answer.ReturnCode));
        settleUntil(() -> code.get() != null);
        return code.get();
    }

    @Test
    public void beginCheckoutSendsTheCartsItems() {
        // Items are numbered 1, 2 across both groups, in cart order. Event keys and their values
        // are flat pairs: evtk1 holds the name "currency" and evtvs1 holds its value. Prices come
        // out as doubles, so 250 is written "250.0".
        tracker().logBeginCheckout(new Gson().fromJson(TWO_ITEM_CART, ShoppingCartV4.class), "TWD");

        Map<String, String> event = AnalyticsTracker2.SENT_EVENTS.get(0);
        assertEquals("begin_checkout", event.get("evtn"));
        assertEquals("currency", event.get("evtk1"));
        assertEquals("TWD", event.get("evtvs1"));
        assertEquals("101", event.get("item_id_1"));
        assertEquals("Tea", event.get("item_name_1"));
        assertEquals("5001", event.get("sku_id_1"));
        assertEquals("500g", event.get("sku_name_1"));
        assertEquals("2", event.get("quantity_1"));
        assertEquals("250.0", event.get("price_1"));
        assertEquals("102", event.get("item_id_2"));
        assertEquals("399.5", event.get("price_2"));
        // The device id comes from the shared provider, and a signed-out user gets no mid key at
        // all.
        assertEquals(AdvertisingIdProvider.getInstance().source.getUdid(), event.get("udid"));
        assertNull("signed out: no member id", event.get("mid"));
    }

    @Test
    public void purchaseEventsCarryNumbersAndTheSignedInMember() {
        assertEquals("API0001", signInAmy());
        // The numbers are checked only by their presence among the map's values, not under
        // particular keys.
        tracker().logPurchase("TWD", 899.5, "T-1", 40.0, 60.0, null,
                new Gson().fromJson(TWO_ITEM_CART, ShoppingCartV4.class));
        Map<String, String> event = AnalyticsTracker2.SENT_EVENTS.get(0);
        assertEquals("ecommerce_purchase", event.get("evtn"));
        assertEquals(AMY_GUID, event.get("mid"));
        assertTrue(event.containsValue("899.5"));
        assertTrue(event.containsValue("60.0"));
        assertTrue("tax is sent", event.containsValue("40.0"));
        // Key names are sent as values, as "currency" is in evtk1, so the absence of the value
        // "coupon" means no coupon pair was sent.
        assertFalse("a null coupon gets no key", event.containsValue("coupon"));

        // Here tax is 40.0, shipping is null and the coupon is "SPRING". The null shipping leaves
        // no key in the Bundle, while the signed-in member becomes the event's user id.
        new PurchaseAnalytics().logPurchase("TWD", 899.5, "T-1", 40.0, null, "SPRING");
        FirebaseAnalytics.LoggedEvent logged = FirebaseAnalytics.LOGGED_EVENTS.get(0);
        assertEquals("ecommerce_purchase", logged.name);
        assertEquals(AMY_GUID, logged.userId);
        Bundle params = logged.params;
        assertEquals(899.5, params.getDouble("value"), 0);
        assertEquals("SPRING", params.getString("coupon"));
        assertEquals(40.0, params.getDouble("tax"), 0);
        assertFalse(params.containsKey("shipping"));
    }

    @Test
    public void apiFlagsTellReturnedCallsAndLogTheirTime() {
        // Each flag is false until its event is marked returned, and getFlagValues maps each name
        // to that state.
        ApiFlagStore store = new ApiFlagStore();
        ApiFlagStore.FlagEvent cart = new ApiFlagStore.FlagEvent("cart");
        store.putFlag("cart", cart);
        store.putFlag("coupons", new ApiFlagStore.FlagEvent("coupons"));
        assertEquals(Map.of("cart", false, "coupons", false), store.getFlagValues());

        // Marking a flag returned flips only that flag and logs two lines: the returned state,
        // then the elapsed milliseconds.
        cart.markReturned();
        assertEquals(Map.of("cart", true, "coupons", false), store.getFlagValues());
        assertEquals("I/cart: isReturn: true", Crashlytics.LOGGED_LINES.get(0));
        assertTrue(Crashlytics.LOGGED_LINES.get(1).matches("I/cart: time spend: \\d+ ms"));
        // Events compare equal by name, so a new "cart" event equals the one that has already
        // returned.
        assertEquals(cart, new ApiFlagStore.FlagEvent("cart"));
    }

    /**
     * The success value and the error go into the same reference, so the result is either the
     * short link String or the Throwable.
     */
    private static Object shorten(RedirectType type, String url) {
        AtomicReference<Object> result = new AtomicReference<>();
        Observable.create(new DynamicLinkShortener.ShortLinkSubscriber(new DynamicLinkParameters(type, url)))
                .subscribe(result::set, result::set);
        settleUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void shortLinkOfASalePageFallsBackToThePage() {
        // For OPEN_WEB, the long link sets the page as link, afl and ifl, so devices without the
        // app fall back to that page.
        String url = "https://tw.platform.example/SalePage/Index/101";
        String shortLink = (String) shorten(RedirectType.OPEN_WEB, url);

        assertTrue(shortLink, shortLink.startsWith("https://share.example/"));
        // The short link's last path segment is the key under which FirebaseDynamicLinks recorded
        // the long link.
        Uri longLink = Uri.parse(FirebaseDynamicLinks.SHORT_LINKS.get(Uri.parse(shortLink).getLastPathSegment()));
        assertEquals(url, longLink.getQueryParameter("link"));
        assertEquals(url, longLink.getQueryParameter("afl"));
        assertEquals(url, longLink.getQueryParameter("ifl"));
        assertEquals("com.example.shopapp", longLink.getQueryParameter("apn"));
        // Shortening the same page with the same type again gives the same short link.
        assertEquals(shortLink, shorten(RedirectType.OPEN_WEB, url));

        // OPEN_STORE sets isi and drops the Android fallback, so the app store path is used
        // instead of the page.
        Uri storeLink = Uri.parse(FirebaseDynamicLinks.SHORT_LINKS.get(
                Uri.parse((String) shorten(RedirectType.OPEN_STORE, url)).getLastPathSegment()));
        assertEquals("APP_STORE_ID", storeLink.getQueryParameter("isi"));
        assertNull(storeLink.getQueryParameter("afl"));
    }

    @Test
    public void shortLinkFailureIsLoggedAndPassedOn() {
        // A URL that is not a web address makes shortening fail. The subscriber receives the
        // IllegalArgumentException, and Crashlytics gets a wrapper with a fixed message whose
        // cause is that same error.
        Object error = shorten(RedirectType.OPEN_WEB, "shop://sale/101");

        assertTrue(error instanceof IllegalArgumentException);
        Throwable logged = Crashlytics.LOGGED_EXCEPTIONS.get(0);
        assertEquals("Create Firebase Dynamic Link Failed!", logged.getMessage());
        assertEquals(error, logged.getCause());
    }

    @Test
    public void contentDescriptionsNameTabsProductsAndButtons() {
        // A two-page adapter that creates no views; the tabs need only the page count.
        ViewPager pager = new ViewPager(TorlaNixApplication.getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(TorlaNixApplication.getContext(), null);
        tabs.setViewPager(pager);
        ContentDescriptions.setTabContentDescriptions(tabs, 2);
        // The tab view at child index 1 is described as "Tab 1".
        assertEquals("Tab 1", tabs.getChildAt(1).getContentDescription());

        View item = new View(TorlaNixApplication.getContext());
        ContentDescriptions.setBottomNavDescription(item, BottomNavTab.SHOPPING_CART);
        assertEquals("Shopping cart", item.getContentDescription());
        // Position 5 becomes "Product 5". With hasHeaderOffset set, one header row is taken off,
        // so it becomes "Product 4".
        ContentDescriptions.setProductItemDescription(item, 5);
        assertEquals("Product 5", item.getContentDescription());
        ContentDescriptions.hasHeaderOffset = true;
        try {
            ContentDescriptions.setProductItemDescription(item, 5);
            assertEquals("Product 4", item.getContentDescription());
        } finally {
            // The flag is static, so it is reset even if the assertion fails, to keep later tests
            // unaffected.
            ContentDescriptions.hasHeaderOffset = false;
        }
        Button button = new Button(TorlaNixApplication.getContext());
        // The negative button is described as "Close", while the neutral button gets no
        // description.
        ContentDescriptions.setDownloadButtonDescription(button, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Close", button.getContentDescription());
        ContentDescriptions.setDownloadButtonDescription(button, DialogInterface.BUTTON_NEUTRAL);
        assertNull(button.getContentDescription());
    }

    @Test
    public void checkedIconShowsTheSecondGlyphWhenChecked() {
        // Builds a two-state icon from two strings in red; the checked state must draw a wider
        // glyph than the unchecked one.
        StateListDrawable icon = CheckedIconFactoryKt.createCheckedIcon(TorlaNixApplication.getContext(), null,
                R.string.content_des_bottom_navi_home, R.string.content_des_bottom_navi_cart,
                null, Color.RED);
        assertEquals(2, icon.getStateCount());
        icon.setState(new int[]{android.R.attr.state_checked});
        int checkedWidth = icon.getCurrent().getIntrinsicWidth();
        icon.setState(new int[0]);
        assertTrue(checkedWidth > icon.getCurrent().getIntrinsicWidth());
    }

    @Test
    public void configuredWebViewSharesTheSignedInSession() {
        // Before sign-in, configuring turns on DOM storage but puts no cookie on the shop host.
        WebView webView = new WebView(TorlaNixApplication.getContext());
        WebViewConfigurer.configure(webView);
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertNull(CookieManager.getInstance().getCookie("https://tw.platform.example"));

        signInAmy();
        // Configuring again after sign-in gives the web cookie store exactly the app's session
        // cookie for the shop host.
        WebViewConfigurer.configure(webView);
        String cookie = CookieManager.getInstance().getCookie("https://tw.platform.example");
        assertEquals(SessionCookieHelper.getCookie(TorlaNixApplication.getContext()), cookie);
        WebViewConfigurer.configure(null);
    }
}
