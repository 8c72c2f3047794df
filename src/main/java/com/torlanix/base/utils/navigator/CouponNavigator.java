/*
 * Builds ResolvedTarget values for the app's destinations and opens them. Most destinations are
 * web paths that go through toShopPage, then CustomWebFragment.webUrl, then toUrl, which wraps the
 * address in a CustomWebFragment bundle. CMS pages become CmsPageFragment arguments, and some
 * screens are ClassTarget, ActivityTarget or ContentTransaction targets built here or taken from
 * NavigationTargets. The open*, goto* and navigate* methods build a target and call navigate on
 * the given Context or Activity straight away. Sign-in-first routes wrap the real fragment's class
 * name and arguments in a SignInActivity target. The only shared state is the SHOP_ID constant.
 */
package com.torlanix.base.utils.navigator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.TorlaNixApplication;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.base.utils.SalePageScope;
import com.torlanix.base.utils.navigation.NavigationTargets;
import com.torlanix.base.utils.navigator.argument.LargePictureArgumentProvider;
import com.torlanix.base.utils.navigator.argument.LoginPageArgumentProvider;
import com.torlanix.category.CategoryFilter;
import com.torlanix.category.CategoryFragmentFactory;
import com.torlanix.category.CategoryType;
import com.torlanix.cms.CmsPageFragment;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.coupon.using.CouponUseFragment;
import com.torlanix.data.type.SearchCategory;
import com.torlanix.memberzone.MemberZoneFragment;
import com.torlanix.module.coupon.ui.LargePictureActivity;
import com.torlanix.module.coupon.ui.my.MyCouponTabFragment;
import com.torlanix.navigation.ActivityTarget;
import com.torlanix.navigation.ClassTarget;
import com.torlanix.notify.NotifyType;
import com.torlanix.o2oshop.list.LocationListFragment;
import com.torlanix.stubs.signin.SignInActivity;
import com.torlanix.web.CustomWebFragment;
import com.torlanix.web.CustomerServiceFragment;
import com.torlanix.web.RegularOrderFragment;
import com.torlanix.web.TradesOrderListFragment;

/**
 * The app's navigator: the to* methods build targets, the others open them from a screen.
 * Destinations no screen of the app shows open the shop's web page for them.
 */
public final class CouponNavigator {

    /**
     * The shop id that openStoreList passes to toStore; other callers of toStore pass their own
     * id.
     */
    private static final int SHOP_ID = 35690;

    /**
     * Only static members, so no instance is ever made.
     */
    private CouponNavigator() {
    }

    /** The shop's web page at the path, in CustomWebFragment. */
    public static ResolvedTarget toShopPage(String path) {
        // CustomWebFragment.webUrl turns the relative path into the full address, which is then
        // shown like any other URL.
        return toUrl(CustomWebFragment.webUrl(path), false);
    }

    /**
     * The URL is stored under CustomWebFragment.EXTRA_URL, and ClassTarget builds that fragment
     * with the bundle as its arguments.
     */
    public static ResolvedTarget toUrl(String url, boolean external) {
        Bundle bundle = new Bundle();
        bundle.putString(CustomWebFragment.EXTRA_URL, url);
        return ClassTarget.of(CustomWebFragment.class, bundle);
    }

    /**
     * Any fragment class can be targeted; the caller's bundle becomes its arguments as given.
     */
    public static ResolvedTarget toWebPage(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        return ClassTarget.of(fragmentClass, bundle);
    }

    /**
     * The same as toUrl for a page opened inside the app.
     */
    public static ResolvedTarget toRelayPage(String url) {
        return toUrl(url, false);
    }

    /**
     * Home is the CMS page of type MainPage with no page id.
     */
    public static ResolvedTarget toHome() {
        return toCmsPage("MainPage", null);
    }

    public static ResolvedTarget toCmsCustomPage(String hashCode) {
        return toCmsPage("CustomPage", hashCode);
    }

    public static ResolvedTarget toCmsHiddenPage(String hashCode) {
        return toCmsPage("HiddenPage", hashCode);
    }

    /**
     * pageType must be a CmsPageType constant name, because CmsPageFragment reads it back with
     * CmsPageType.valueOf, which throws on any other name. A null hashCode is stored as a null
     * string.
     */
    private static ResolvedTarget toCmsPage(String pageType, String hashCode) {
        Bundle bundle = new Bundle();
        bundle.putString(CmsPageFragment.ARG_PAGE_TYPE, pageType);
        bundle.putString(CmsPageFragment.ARG_PAGE_ID, hashCode);
        return ClassTarget.of(CmsPageFragment.class, bundle);
    }

    public static ResolvedTarget toSalePage(int salePageId) {
        // An int id goes into the path unchanged: 123 gives "/SalePage/Index/123".
        return toShopPage("/SalePage/Index/" + salePageId);
    }

    public static ResolvedTarget toSalePage(String salePageId) {
        // A string id is Uri.encode'd so it stays one path segment: "a/b" becomes "a%2Fb" and a
        // space becomes "%20".
        return toShopPage("/SalePage/Index/" + Uri.encode(salePageId));
    }

    public static ResolvedTarget toSalePageCategory(int categoryId, SalePageScope scope,
                                                    SearchCategory searchCategory, CategoryType categoryType) {
        // The category page is a ready-made fragment, so it is wrapped in a ContentTransaction for
        // the content frame instead of a class target.
        return content(CategoryFragmentFactory.create(categoryId, scope, searchCategory, categoryType));
    }

    public static ResolvedTarget toSearch(String keyword, int categoryId, SalePageScope scope,
                                          SearchCategory searchCategory, CategoryFilter filter, int shopId) {
        // The keyword is encoded as the query value; a null keyword gives "/search?q=".
        return toShopPage("/search?q=" + Uri.encode(keyword == null ? "" : keyword));
    }

    /** The store list of the shop. */
    public static ResolvedTarget toStore(int shopId) {
        // The store list fragment is built here with the shop id and placed in the content frame.
        return content(LocationListFragment.newInstance(shopId));
    }

    public static ResolvedTarget toCoupon(int couponId, boolean taking) {
        Bundle bundle = new Bundle();
        // The argument keys are literal strings, so they must match, letter for letter, the keys
        // that CouponDetailFragment reads. navigateToCouponUse reuses the same coupon id key.
        bundle.putInt("com.torlanix.coupon.couponId", couponId);
        bundle.putBoolean("com.torlanix.coupon.shopTaking", taking);
        return ClassTarget.of(CouponDetailFragment.class, bundle);
    }

    /** An article, video or album ("article", "video", "album") page. */
    public static ResolvedTarget toContent(String type, int id, String title) {
        // The type is not encoded: type "video" and id 7 give "/video/Detail/7".
        return toShopPage("/" + type + "/Detail/" + id);
    }

    public static ResolvedTarget toActivity(int activityId) {
        Bundle extras = new Bundle();
        extras.putInt("activityId", activityId);
        // This is an activity target, so the id travels as an intent extra under "activityId", not
        // as fragment arguments.
        return new ActivityTarget(ActivityDetailActivity.class, extras);
    }

    public static ResolvedTarget toTradesOrderList() {
        return ClassTarget.of(TradesOrderListFragment.class);
    }

    public static ResolvedTarget toCustomerService() {
        return ClassTarget.of(CustomerServiceFragment.class);
    }

    public static ResolvedTarget toRegularOrder() {
        return ClassTarget.of(RegularOrderFragment.class);
    }

    public static ResolvedTarget toVipMember() {
        return ClassTarget.of(MemberZoneFragment.class);
    }

    public static ResolvedTarget toRewardPoint(int shopId, int activityId) {
        Bundle bundle = new Bundle();
        // The reward-point fragment reads the activity id under the key "rewardpoint.activity.id".
        bundle.putInt("rewardpoint.activity.id", activityId);
        return ClassTarget.of(com.torlanix.rewardpoint.LocationRewardPointFragment.class, bundle);
    }

    public static ResolvedTarget toNotify(NotifyType type) {
        // The enum constant's name is the last path segment. A null type throws
        // NullPointerException on name().
        return toShopPage("/V2/Notification/" + type.name());
    }

    /** Sign-in first, then the fragment class with its arguments (none: back to the caller). */
    public static ResolvedTarget toFragment(String fragmentClassName, Bundle arguments, boolean external) {
        // Both setters chain on one Builder, and only its bundle reaches SignInActivity. Null name
        // and arguments, as gotoLogin passes, are stored as given.
        return new ActivityTarget(SignInActivity.class, new LoginPageArgumentProvider.Builder()
                .setRealFragment(fragmentClassName).setRealArgument(arguments).bundle);
    }

    /**
     * ContentTransaction serves as a ResolvedTarget here. The fragment is aimed at the
     * content_frame container of the screen it is navigated from.
     */
    private static ContentTransaction content(Fragment fragment) {
        ContentTransaction transaction = ContentTransaction.create();
        transaction.fragment = fragment;
        transaction.containerId = R.id.content_frame;
        return transaction;
    }

    /** Resolves the link as the app does, or shows it as a web page. */
    private static ResolvedTarget toLink(String url) {
        // resolveUrl returns null when the app has no screen of its own for the link; then the URL
        // opens as a web page.
        ResolvedTarget target = TorlaNixApplication.getInstance().getConfigProvider().resolveUrl(url);
        return target != null ? target : toUrl(url, false);
    }

    public static void openHome(Activity activity) {
        toHome().navigate(activity);
    }

    public static void openSalePage(Activity activity, int salePageId, String imageUrl, Object salePageTag) {
        toSalePage(salePageId).navigate(activity);
    }

    public static void openStoreList(Context context) {
        // Always opens the store list of SHOP_ID.
        toStore(SHOP_ID).navigate(context);
    }

    /** Opens the coupon list on the named tab: "store" is its store-coupon tab. */
    public static void navigate(Context context, String target) {
        // The tab name goes to NavigationTargets.toCouponList as given; openCouponList passes null
        // instead of a name.
        NavigationTargets.toCouponList(target).navigate(context);
    }

    public static void navigateToLoyaltyPoint(Context context) {
        NavigationTargets.toLoyaltyPoint().navigate(context);
    }

    public static void openUrl(Context context, String url) {
        // Goes through toLink, so links the app can resolve open natively and the rest open as web
        // pages.
        toLink(url).navigate(context);
    }

    /** The coupon-history scheme signs in first, then shows my coupons; other schemes open as links. */
    public static void navigateToScheme(Context context, Object fragment, String scheme, Bundle bundle, boolean external) {
        // The scheme is compared with the coupon-history string resource. A null scheme throws
        // NullPointerException on equals. Coupon history passes the caller's bundle on as
        // MyCouponTabFragment's arguments, behind sign-in.
        boolean history = scheme.equals(context.getString(R.string.scheme_coupon_history));
        (history ? toFragment(MyCouponTabFragment.class.getName(), bundle, external) : toLink(scheme)).navigate(context);
    }

    public static void openLargePicture(Context context, String imageUrl) {
        // The image URL reaches LargePictureActivity through its argument provider's bundle.
        new ActivityTarget(LargePictureActivity.class,
                new LargePictureArgumentProvider.Builder().setImageUrl(imageUrl).bundle).navigate(context);
    }

    public static void openCouponDetail(Context context, int couponId, long slaveId, String from) {
        NavigationTargets.toEcoupon(couponId, slaveId, from).navigate(context);
    }

    public static void openCouponList(Activity activity) {
        NavigationTargets.toCouponList(null).navigate(activity);
    }

    /** Coupon history: the member's coupons. */
    public static void gotoCouponHistory(Activity activity) {
        NavigationTargets.toMyEcoupon().navigate(activity);
    }

    /** The coupons a member can exchange for points. */
    public static void gotoCouponExchange(Context context) {
        NavigationTargets.toEcouponListMember().navigate(context);
    }

    public static void gotoLogin(Context context) {
        // With no fragment and no arguments, sign-in returns to the caller, as toFragment's
        // comment states.
        toFragment(null, null, false).navigate(context);
    }

    public static void navigateToLogin(Activity activity, String realFragment, Bundle realArgument, boolean external) {
        toFragment(realFragment, realArgument, external).navigate(activity);
    }

    /**
     * Builds CouponUseFragment's arguments with literal keys, which must match what that fragment
     * reads.
     */
    public static void navigateToCouponUse(Activity activity, int couponId, boolean isAlreadyUsed, String couponType) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", couponId);
        bundle.putBoolean("com.torlanix.coupon.using.is.already.used", isAlreadyUsed);
        bundle.putString("com.torlanix.coupon.using.coupon.type", couponType);
        ClassTarget.of(CouponUseFragment.class, bundle).navigate(activity);
    }

    public static ResolvedTarget createPromotionListNavigator(Bundle bundle) {
        return NavigationTargets.toPromotionList();
    }

    public static void navigateToPromotionDetail(Context context, int promotionId, boolean isShoppingCart) {
        // A plain promotion detail page.
        NavigationTargets.toPromotion(promotionId, isShoppingCart).navigate(context);
    }

    public static void navigateToPromotionEngineDetail(Context context, int promotionId, boolean isShoppingCart) {
        // The promotion-engine page, a different target from navigateToPromotionDetail for the
        // same id and flag.
        NavigationTargets.toPromotionEngine(promotionId, isShoppingCart).navigate(context);
    }
}
