/*
 * Static factories that turn in-app destinations into ResolvedTarget objects: activities through
 * ActivityTarget with an argument bundle, fragments through ClassTarget or
 * CouponNavigator.toFragment, and web-shop pages through CouponNavigator.toShopPage with a path.
 * Nothing is opened here; callers call navigate on the returned target.
 */
package com.torlanix.base.utils.navigation;

import android.net.Uri;
import android.os.Bundle;

import com.torlanix.base.model.type.ContentType;
import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.base.utils.navigator.argument.ArgumentProvider;
import com.torlanix.base.utils.navigator.argument.CouponListArgumentProvider;
import com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment;
import com.torlanix.module.coupon.ui.detail.DetailActivity;
import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.module.coupon.ui.my.MyCouponTabActivity;
import com.torlanix.module.coupon.ui.point.exchange.PointExchangeFragment;
import com.torlanix.module.promotion.ui.v3.PromotionEngineFragment;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.navigation.ActivityTarget;
import com.torlanix.navigation.ClassTarget;

/**
 * Targets of the coupon, promotion, loyalty and cart screens.
 */
public final class NavigationTargets {

    private NavigationTargets() {
    }

    /** The coupon area; "store" opens its store-coupon tab. */
    public static ResolvedTarget toCouponList(String destination) {
        // Puts destination into the bundle as given; toEcouponList reuses this with null, so both
        // open CouponListActivity.
        return new ActivityTarget(CouponListActivity.class,
                new CouponListArgumentProvider.Builder().setDestination(destination).bundle);
    }

    public static ResolvedTarget toEcouponList() {
        return toCouponList(null);
    }

    /** My coupons; "store" or "gift" opens that tab. */
    public static ResolvedTarget toMyCouponList(String destination) {
        return new ActivityTarget(MyCouponTabActivity.class,
                new CouponListArgumentProvider.Builder().setDestination(destination).bundle);
    }

    public static ResolvedTarget toMyEcoupon() {
        // Opens the same screen as toMyCouponList but with no argument bundle at all.
        return new ActivityTarget(MyCouponTabActivity.class, null);
    }

    public static ResolvedTarget toEcoupon(int couponId, long slaveId, String from) {
        // All three values ride in one bundle built by ArgumentProvider.Builder, which the detail
        // screen receives.
        return new ActivityTarget(DetailActivity.class, new ArgumentProvider.Builder()
                .setCouponId(couponId).setSlaveId(slaveId).setFrom(from).bundle);
    }

    public static ResolvedTarget toEcouponListMember() {
        // Members and guests reach the same PointExchangeFragment: members directly through
        // ClassTarget, guests through toFragment.
        return ClassTarget.of(PointExchangeFragment.class);
    }

    public static ResolvedTarget toEcouponListGuest() {
        return toFragment(PointExchangeFragment.class.getName(), null);
    }

    public static ResolvedTarget toPromotionEngine(int promotionId, boolean isShoppingCart) {
        // Opens the native engine fragment, unlike toPromotion's web page; both arguments travel
        // in the bundle from PromotionPageArgumentProvider.
        return ClassTarget.of(PromotionEngineFragment.class, new PromotionPageArgumentProvider.Builder()
                .setPromotionId(promotionId).setIsShoppingCart(isShoppingCart).build());
    }

    public static ResolvedTarget toPromotion(int promotionId, boolean isShoppingCart) {
        // The id is appended to the web path: promotionId 42 opens /Promotion/Detail/42.
        return CouponNavigator.toShopPage("/Promotion/Detail/" + promotionId);
    }

    public static ResolvedTarget toPromotionList() {
        return CouponNavigator.toShopPage("/Promotion/List");
    }

    public static ResolvedTarget toShoppingCart() {
        // The cart screen, started with no extras.
        return new ActivityTarget(ShoppingCartActivity.class, null);
    }

    public static ResolvedTarget toLoyaltyPoint() {
        return ClassTarget.of(LoyaltyPointFragment.class);
    }

    /** Sign-in first, then the fragment class with its arguments. */
    public static ResolvedTarget toFragment(String fragmentClassName, Bundle arguments) {
        return CouponNavigator.toFragment(fragmentClassName, arguments, false);
    }

    public static ResolvedTarget toContent(String type, int id, String title) {
        return CouponNavigator.toContent(type, id, title);
    }

    public static ResolvedTarget toContentList(ContentType type, String title) {
        // The path comes from the enum name, lower-cased, plus "list": ContentType.Coupon gives
        // /InfoModuleList#!/couponlist and HotSaleWeekly gives
        // /InfoModuleList#!/hotsaleweeklylist.
        return CouponNavigator.toShopPage("/InfoModuleList#!/" + type.name().toLowerCase() + "list");
    }

    public static ResolvedTarget toInfoModuleList() {
        return CouponNavigator.toShopPage("/InfoModuleList");
    }

    public static ResolvedTarget toHotSaleRanking() {
        return CouponNavigator.toShopPage("/HotSaleRanking");
    }

    /** The result page of a LINE Pay or PXPay payment. */
    public static ResolvedTarget toPaymentRedirect(String data) {
        // Null data becomes an empty value; Uri.encode escapes reserved characters, so "a b&c"
        // becomes a%20b%26c and the payload stays a single query value.
        return CouponNavigator.toShopPage("/V2/Pay/Redirect?data=" + Uri.encode(data == null ? "" : data));
    }
}
