/*
 * Turns web links, layout-template entries and push-notification payloads into navigation targets
 * for the app. resolveUrl lowercases a URL and hands share links to Firebase. It then admits only
 * the configured web, app-uuid and service hosts and walks an ordered chain of path regexes, split
 * into shop "/ref/<shopId>" paths and all other paths, where the first matching pattern decides
 * the target. resolveLayoutTemplate and resolveNotifyMessage map an enum read from their input to
 * a target, and their custom and full-URL variants fall back to resolveUrl, opening the link as a
 * plain URL when it returns null. Many branches read the session manager when they run and return
 * a different target for guests than for logged-in users, and numeric ids come from
 * parseIdFromPath, whose -999 sentinel isValidId checks.
 */
package com.torlanix.deeplink;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.torlanix.TorlaNixApplication;
import com.torlanix.R;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.ExtendedThemeType;
import com.torlanix.base.model.type.ContentType;
import com.torlanix.base.router.ConfigProvider;
import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.base.utils.SalePageScope;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.navigator.ContentTransaction;
import com.torlanix.base.utils.navigation.NavigationTargets;
import com.torlanix.category.CategoryFilter;
import com.torlanix.category.CategoryFragmentFactory;
import com.torlanix.category.CategoryType;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.data.UrlPatterns;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTargetInfo;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.type.NotifyTargetType;
import com.torlanix.data.type.SearchCategory;
import com.torlanix.firebase.FirebaseTarget;
import com.torlanix.helper.CodeValidator;
import com.torlanix.base.utils.navigator.CouponNavigator;
import com.torlanix.helper.EnumHelper;
import com.torlanix.ad.MessageUtils;
import com.torlanix.helper.SearchParamsParser;
import com.torlanix.memberzone.MemberZoneFragment;
import com.torlanix.memberzone.v2.MemberProfileFragment;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointFragment;
import com.torlanix.navigation.ActivityTarget;
import com.torlanix.navigation.ClassTarget;
import com.torlanix.notify.NotifyType;
import com.torlanix.o2oshop.detail.StoreDetailFragment;
import com.torlanix.o2oshop.list.LocationListFragment;
import com.torlanix.rewardpoint.LocationRewardPointFragment;
import com.torlanix.web.CustomerServiceFragment;
import com.torlanix.web.CustomWebFragment;
import com.torlanix.web.InvoiceV2WebFragment;
import com.torlanix.web.InvoiceWebFragment;
import com.torlanix.web.QuestionInsertFragment;
import com.torlanix.web.RegularOrderFragment;
import com.torlanix.web.ThirdPartyPayType;
import com.torlanix.web.ThirdPartyPaymentFragment;
import com.torlanix.web.TradesOrderDetailV2WebFragment;
import com.torlanix.web.TradesOrderDetailWebFragment;
import com.torlanix.web.TradesOrderListFragment;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parse and resolve url to target.
 */
public class DeepLinkResolver implements ConfigProvider {

    private static final String TAG = DeepLinkResolver.class.toString();

    /**
     * @throws NumberFormatException
     */
    private static int parseIdFromPath(String regExp, int groupIndex, String path) {
        // The expression is compiled on every call; each resolution calls this helper at most
        // once, on the branch that already matched the path.
        Pattern p = Pattern.compile(regExp);
        Matcher match = p.matcher(path);
        // The loop body returns on its first pass, so only the first match counts: "/(\\d+)/{0,1}"
        // on "/12/salepage/index/34" yields 12, not 34. Every caller captures a \\d+ group, so the
        // only failure is a digit run beyond int range, such as eleven nines, where
        // Integer.valueOf throws NumberFormatException to the caller.
        while (match.find()) {
            return Integer.valueOf(match.group(groupIndex));
        }
        // -999 means no match; a digits-only group can never parse to a negative number, so the
        // sentinel cannot collide with a real id.
        return -999;
    }

    /**
     * Returns null for a null or malformed URL, a foreign host, or a path no rule accepts; callers
     * such as resolveLayoutTemplate and resolveNotifyMessage read null as "open as a plain URL". A
     * NumberFormatException from an oversized id or a non-numeric shopId query is not caught here
     * and reaches the caller.
     */
    @Override
    public ResolvedTarget resolveUrl(String raw_url) {
        if (raw_url == null) {
            return null;
        }

        // Every regex below is written in lowercase and matched against this lowercased copy, so
        // "/SalePage/Index/5" still routes. Branches that need the original casing, such as
        // alphanumeric page ids, query values and the Firebase and relay targets, read raw_url
        // instead.
        String url = raw_url.toLowerCase();
        String url_path;
        URL destUrl;
        try {
            // java.net.URL throws MalformedURLException for a protocol it has no handler for, so
            // links with app-specific schemes end here with null.
            destUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        // getPath leaves out the query and the fragment; the infomodulelist branch therefore reads
        // the fragment from the string itself.
        url_path = destUrl.getPath();
        if (url_path == null) {
            return null;
        }

        // share links are handed over to Firebase
        if (raw_url.contains(AppConfig.getInstance().getDefaultShareUrl())) {
            // The check uses the raw URL and runs before the host filter, so a link containing the
            // share URL is forwarded to Firebase whatever host carries it.
            return new FirebaseTarget(raw_url);
        }

        // isHostOf accepts the exact host or any subdomain of it, ignoring case; the URL must
        // match at least one of these three configured hosts or resolution stops with null.
        boolean isProductionHost = isHostOf(destUrl.getHost(), AppConfig.getWebHost());
        boolean isOfficialHost = isHostOf(destUrl.getHost(), AppConfig.getInstance().getAppUuid());
        boolean isBetaHost = isHostOf(destUrl.getHost(), AppConfig.getAppServiceHost());

        if (!(isOfficialHost || isProductionHost || isBetaHost)) {
            return null;
        }

        // Same path as url_path, taken from the lowercased URL, so all matching below ignores the
        // casing of the incoming link.
        String path = destUrl.getPath();

        // isRefUrl holds only when the path starts with "/ref/" or "/v2/official/ref/"; those
        // paths use the UrlPatterns rules, and every other path uses the inline regexes of the
        // else branch.
        if (isRefUrl(path)) {
            // this path end with rootPath + /YOUR_SUB_PATH
            if (!isShopRefPath(path)) {
                // A ref path for another shop id is rejected outright: with shop id 12,
                // "/ref/13/salepage/5" returns null instead of reaching the generic rules.
                return null;
            }

            // The chain is ordered and the first matching pattern wins. If a branch matches but
            // its id check fails, no later rule is tried and the method ends at the final return
            // null.
            if (path.matches(UrlPatterns.salePagePattern())) {
                // Takes the number after "/salepage/", e.g. "/ref/12/salepage/42/" gives 42.
                int id = parseIdFromPath("/salepage/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toSalePage(id);
                }
            } else if (path.matches(UrlPatterns.salePageRefPattern())) {

                try {
                    // Re-parses raw_url so the page id taken from the second capture group keeps
                    // its original casing; the lowercased path only chose the branch.
                    URL url_salepage = new URL(raw_url);
                    String url_salepage_path = url_salepage.getPath();
                    Pattern p = Pattern.compile(UrlPatterns.salePageRefPattern());
                    Matcher matcher = p.matcher(url_salepage_path);
                    if (matcher.find()) {
                        String salepageId = matcher.group(2);
                        return CouponNavigator.toCmsCustomPage(salepageId);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (path.matches(UrlPatterns.hiddenPagePattern())) {

                // Same re-parse as the custom-page branch, here producing a hidden CMS page target
                // from the second group.
                try {
                    URL url_salepage = new URL(raw_url);
                    String url_salepage_path = url_salepage.getPath();
                    Pattern p = Pattern.compile(UrlPatterns.hiddenPagePattern());
                    Matcher matcher = p.matcher(url_salepage_path);
                    if (matcher.find()) {
                        String salepageId = matcher.group(2);
                        return CouponNavigator.toCmsHiddenPage(salepageId);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (path.matches(UrlPatterns.salePageIndexPattern())) {

                // Index-style sale page ids may be non-numeric, so the string overload of
                // toSalePage receives the raw-case id from group 2.
                try {
                    URL url_salepage = new URL(raw_url);
                    String url_salepage_path = url_salepage.getPath();
                    Pattern p = Pattern.compile(UrlPatterns.salePageIndexPattern());
                    Matcher matcher = p.matcher(url_salepage_path);
                    if (matcher.find()) {
                        String salepageId = matcher.group(2);
                        return CouponNavigator.toSalePage(salepageId);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (path.matches(UrlPatterns.mallSalePageCategoryPattern())) {

                // Opens the category in Mall scope with no search category or category type
                // preselected.
                int id = parseIdFromPath("/mallsalepagecategory/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toSalePageCategory(id, SalePageScope.Mall,
                            null, null);
                }

            } else if (path.matches(UrlPatterns.shopSalePageCategoryPattern())) {

                // Same as the mall rule but in Shop scope.
                int id = parseIdFromPath("/shopsalepagecategory/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toSalePageCategory(id, SalePageScope.Shop,
                            null, null);
                }

            } else if (path.matches(UrlPatterns.shopHomeRefPattern())) {

                // Any id in the path is ignored; the configured shop id is opened instead.
                return CouponNavigator.toStore(AppConfig.getInstance().getShopId());
            } else if (path.matches(UrlPatterns.storePattern())) {

                // Opens the coupon list with the fixed key "store", the same key the non-ref
                // coupon list rule and the CouponList notification use.
                return NavigationTargets.toCouponList("store");
            } else if (path.matches(UrlPatterns.couponPattern())) {

                int id = parseIdFromPath("/coupon/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // Coupon links from URLs always pass false as the second argument, whereas the
                    // notification path can set it to true.
                    return CouponNavigator.toCoupon(id, false);
                }
            } else if (path.matches(UrlPatterns.articlePattern())) {

                int id = parseIdFromPath("/article/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // Content targets take the lowercase enum name as the type key, e.g. Article
                    // gives "article", plus a title localized from the English key.
                    return CouponNavigator.toContent(ContentType.Article.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                }
            } else if (path.matches(UrlPatterns.videoPattern())) {

                int id = parseIdFromPath("/video/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Video.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                }

            } else if (path.matches(UrlPatterns.albumPattern())) {

                int id = parseIdFromPath("/album/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Album.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                }
            } else if (path.matches(UrlPatterns.ecouponPattern())) {

                int id = parseIdFromPath("/ecoupon/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // "arg_from_other" labels the source; only the non-ref ecoupon rule can switch
                    // it to "arg_from_promotion".
                    return NavigationTargets.toEcoupon(id, 0L, "arg_from_other");
                }
            } else if (path.matches(UrlPatterns.ecouponListPattern())) {
                return NavigationTargets.toEcouponList();
            } else if (path.matches(UrlPatterns.myEcouponPattern())) {
                return NavigationTargets.toMyEcoupon();
            } else if (path.matches(UrlPatterns.hotSaleRankingWordPattern())) {
                return NavigationTargets.toHotSaleRanking();
            } else if (path.matches(UrlPatterns.hotSaleRankingPattern())) {
                return NavigationTargets.toHotSaleRanking();
            } else if (path.matches(UrlPatterns.articleInfoPattern())) {
                // Info paths open the content list for their type, using the same localized title
                // as the detail targets.
                return NavigationTargets.toContentList(ContentType.Article,
                        AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
            } else if (path.matches(UrlPatterns.videoInfoPattern())) {
                return NavigationTargets.toContentList(ContentType.Video,
                        AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
            } else if (path.matches(UrlPatterns.albumInfoPattern())) {
                return NavigationTargets.toContentList(ContentType.Album,
                        AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
            } else if (path.matches(UrlPatterns.promotionPattern())) {
                int id = parseIdFromPath("/promotion/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return NavigationTargets.toPromotion(id, false);
                }
            } else if (path.matches(UrlPatterns.officialHomePattern())) {
                // The official home pattern opens the configured shop, the same target as the shop
                // home rule.
                return CouponNavigator.toStore(AppConfig.getInstance().getShopId());
            } else if (path.matches(UrlPatterns.hotSaleWeeklyPattern())) {
                return NavigationTargets.toHotSaleRanking();
            } else if (path.matches(UrlPatterns.articleDetailPattern())) {
                // Despite the pattern names, these three detail rules open the content lists, not
                // a single item.
                return NavigationTargets.toContentList(ContentType.Article,
                        AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
            } else if (path.matches(UrlPatterns.videoDetailPattern())) {
                return NavigationTargets.toContentList(ContentType.Video,
                        AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
            } else if (path.matches(UrlPatterns.albumDetailPattern())) {
                return NavigationTargets.toContentList(ContentType.Album,
                        AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
            } else if (path.matches(UrlPatterns.activityPattern())) {
                int id = parseIdFromPath("/activity/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toActivity(id);
                }
            } else if (path.matches(UrlPatterns.tradesOrderListPattern())) {

                // Login state is read when the link is resolved: logged-in users get the dedicated
                // order-list target and guests get a generic fragment target naming
                // TradesOrderListFragment. The same split recurs for customer service, loyalty
                // points and regular orders.
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return CouponNavigator.toTradesOrderList();
                } else {
                    return CouponNavigator.toFragment(
                            TradesOrderListFragment.class.getName(), null, false);
                }

            } else if (path.matches(UrlPatterns.customerServicePattern())) {
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return CouponNavigator.toCustomerService();
                } else {
                    return CouponNavigator.toFragment(
                            CustomerServiceFragment.class.getName(), null, false);
                }
            } else if (path.matches(UrlPatterns.locationRewardPattern())) {
                int id = parseIdFromPath("/locationrewardpoint/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // The analytics event is sent before the login check, so every reward link
                    // with a valid id is counted for guests and members alike; a link without a
                    // valid id is neither tracked nor routed.
                    AnalyticsTracker.trackEvent(
                            TorlaNixApplication.application.getString(R.string.ga_category_reward_point),
                            TorlaNixApplication.application.getString(R.string.ga_action_message_press),
                            TorlaNixApplication.application.getString(R.string.ga_label_receive_sms_link));

                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        return CouponNavigator.toRewardPoint(0, id);
                    } else {
                        Bundle bundle = new Bundle();
                        // Guests receive the id in a Bundle under "rewardpoint.activity.id", the
                        // same key the notification path uses.
                        bundle.putInt("rewardpoint.activity.id", id);
                        return CouponNavigator.toFragment(LocationRewardPointFragment.class.getName(), bundle, false);
                    }
                }
            } else if (path.matches(UrlPatterns.promotionListPattern())) {
                return NavigationTargets.toPromotionList();
            } else if (path.matches(UrlPatterns.loyaltyPointPattern())) {
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return NavigationTargets.toLoyaltyPoint();
                } else {
                    // Guests get a fragment target with an empty Bundle, since this link carries
                    // no parameters.
                    return NavigationTargets.toFragment(LoyaltyPointFragment.class.getName(), new Bundle());
                }
            } else if (path.matches(UrlPatterns.regularOrderPattern())) {
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return CouponNavigator.toRegularOrder();
                } else {
                    return NavigationTargets.toFragment(RegularOrderFragment.class.getName(), new Bundle());
                }
            } else if (path.matches(UrlPatterns.promotionEnginePattern())) {
                int id = parseIdFromPath("/promotionengine/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return NavigationTargets.toPromotionEngine(id, false);
                }
            }
            else if (path.equals(UrlPatterns.rootPattern()) ||
                    (UrlPatterns.rootPattern() + "/").equals(path)) {
                // The root pattern is compared with equals, not matches, and is accepted with or
                // without a trailing slash.
                return CouponNavigator.toHome();
            } else if (isShopRefPath(path)) {
                // isShopRefPath already held at entry, so every shop ref path that reached this
                // point without a matching pattern goes home. Paths whose pattern matched but
                // whose id failed skip this branch and return null.
                return CouponNavigator.toHome();
            }


        } else {
            // Numeric ids are tried before the alphanumeric rule below, which would also accept
            // digits, so ".../salepage/index/42" uses the int overload and
            // ".../salepage/index/ab12" the string one.
            if (path.matches(".*/salepage/index/\\d+(/.*|)")) {
                // "/(\\d+)" takes the first all-digit segment, which in an ordinary path is the id
                // after "index".
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toSalePage(id);
                }
            } else if (path.matches("(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)")) {

                try {
                    URL url_salepage = new URL(raw_url);
                    String url_salepage_path = url_salepage.getPath();
                    Pattern p = Pattern.compile(
                            "(?i).*/salepage/index/([\\d\\S&&[^/]]+)(/.*|)");
                    Matcher matcher = p.matcher(url_salepage_path);
                    if (matcher.find()) {
                        // Group 1 is read from the raw-case path, so mixed-case page ids reach
                        // toSalePage unchanged.
                        String salepageId = matcher.group(1);
                        return CouponNavigator.toSalePage(salepageId);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (path.matches("(/v2/official/\\d+/{0,1}|/\\d+/{0,1})")) {
                return CouponNavigator.toHome();
            } else if (path.matches("/shop/home/\\d+(/.*|)")) {
                return CouponNavigator.toHome();
            } else if (path.matches("/home/salepagecategory/\\d+(/.*|)")) {
                // This rule must come before the generic category rule below, so
                // "/home/salepagecategory/7" opens home rather than category 7.
                return CouponNavigator.toHome();
            } else if (path.matches(".*/salepagecategory/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    // Search category and category type are parsed from the whole lowercased URL,
                    // so query parameters can preselect them.
                    SearchCategory category = SearchParamsParser.parseSearchCategory(url);
                    CategoryType categoryType = SearchParamsParser.parseCategoryType(url);
                    return CouponNavigator.toSalePageCategory(id, SalePageScope.Shop,
                            category, categoryType);
                }
            } else if (path.matches(".*/coupon/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toCoupon(id, false);
                }
            } else if (path.matches(".*/coupon/list(/.*|)")) {

                // Any path ending in "/coupon/list" or continuing past it opens the store coupon
                // list.
                return NavigationTargets.toCouponList("store");
            } else if (path.matches(".*/article/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Article.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                }
            } else if (path.matches(".*/video/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Video.name()
                                    .toLowerCase(),
                            id, AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                }
            } else if (path.matches(".*/album/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Album.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                }
            } else if (path.matches(".*/search")) {

                // Uri.parse on raw_url keeps the query text in its original case; q is null when
                // the parameter is absent and is passed on as is.
                Uri u = Uri.parse(raw_url);
                String q = u.getQueryParameter("q");

                // Category and filter come from the lowercased URL, while the query text comes
                // from the raw one.
                SearchCategory searchCategory = SearchParamsParser
                        .parseSearchCategory(url);
                CategoryFilter categoryFilter = SearchParamsParser
                        .parseCategoryFilter(url);
                return CouponNavigator.toSearch(q,
                        -1,
                        SalePageScope.Shop, searchCategory, categoryFilter, AppConfig.getInstance().getShopId());

            } else if (path.matches(".*/ecoupon/list(/.*|)")) {

                return NavigationTargets.toEcouponList();
            } else if (path.matches(".*/ecoupon/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {

                    // The presence of redirectactivity, read from the lowercased URL, marks the
                    // ecoupon as opened from a promotion; without it the source is
                    // "arg_from_other".
                    Uri u = Uri.parse(url);
                    String fromActivity = u.getQueryParameter("redirectactivity");
                    if (fromActivity != null) {
                        return NavigationTargets.toEcoupon(id, 0L, "arg_from_promotion");
                    } else {
                        return NavigationTargets.toEcoupon(id, 0L, "arg_from_other");
                    }
                }

            } else if (path.matches(".*/ecoupon/myecoupon(/.*|)")) {
                return NavigationTargets.toMyEcoupon();
            } else if (path.matches("/hotsaleranking/\\w+(/.*|)")) {
                // A word segment after "/hotsaleranking/" and the bare path lead to the same
                // ranking target.
                return NavigationTargets.toHotSaleRanking();
            } else if (path.matches(".*/hotsaleranking(/.*|)")) {
                return NavigationTargets.toHotSaleRanking();
            } else if (path.matches(".*/promotion/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return NavigationTargets.toPromotion(id, false);
                }
            } else if (path.matches(".*/page/([\\d\\S&&[^/]]+)(/.*|)")) {

                try {
                    // Raw-case re-parse so the CMS page id in group 1 keeps its casing.
                    URL url_salepage = new URL(raw_url);
                    String url_salepage_path = url_salepage.getPath();
                    Pattern p = Pattern.compile(
                            ".*/page/([\\d\\S&&[^/]]+)(/.*|)");
                    Matcher matcher = p.matcher(url_salepage_path);
                    if (matcher.find()) {
                        String salepageId = matcher.group(1);
                        return CouponNavigator.toCmsCustomPage(salepageId);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (path.matches(".*/hidden/([\\d\\S&&[^/]]+)(/.*|)")) {

                try {
                    // Same raw-case extraction as the page rule, producing a hidden CMS page
                    // target.
                    URL url_salepage = new URL(raw_url);
                    String url_salepage_path = url_salepage.getPath();
                    Pattern p = Pattern.compile(
                            ".*/hidden/([\\d\\S&&[^/]]+)(/.*|)");
                    Matcher matcher = p.matcher(url_salepage_path);
                    if (matcher.find()) {
                        String salepageId = matcher.group(1);
                        return CouponNavigator.toCmsHiddenPage(salepageId);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                }

            } else if (path.matches(".*/storelist/\\d+(/.*|)")) {

                // The first numeric segment is the store id, e.g. "/storelist/8" opens store 8.
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toStore(id);
                }
            } else if (path.matches("(/v2/official/{0,1}|/{0,1})")) {
                // Matches "", "/", "/v2/official" and "/v2/official/".
                return CouponNavigator.toHome();
            } else if (path.matches(".*/articledetail/\\d+/\\d+(/.*|)")) {
                // Two-number detail paths carry the content id in the second group, e.g.
                // "/articledetail/3/88" gives 88.
                int id = parseIdFromPath("/(\\d+)/(\\d+)/{0,1}", 2, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Article.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                }
            } else if (path.matches(".*/videodetail/\\d+/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/(\\d+)/{0,1}", 2, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Video.name()
                                    .toLowerCase(),
                            id, AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                }
            } else if (path.matches(".*/albumdetail/\\d+/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/(\\d+)/{0,1}", 2, path);
                if (isValidId(id)) {
                    return CouponNavigator.toContent(ContentType.Album.name()
                            .toLowerCase(), id,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                }
            } else if (path.matches(".*/infomodulelist")) {
                // the list type is carried in the fragment part of the url
                int anchorIndex = url.indexOf("#");
                // The fragment is read from the lowercased string, including the "#". Without a
                // "#" the empty anchor matches none of the rules below and the method returns
                // null.
                String anchor = anchorIndex >= 0 ? url.substring(anchorIndex) : "";

                // "(/?.*|)" lets a query or further segments follow the list name, e.g.
                // "#!/articlelist?x=1".
                if (anchor.matches(".*/articlelist(/?.*|)")) {
                    return NavigationTargets.toContentList(ContentType.Article,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                } else if (anchor.matches(".*/albumlist(/?.*|)")) {
                    return NavigationTargets.toContentList(ContentType.Album,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                } else if (anchor.matches(".*/videolist(/?.*|)")) {
                    return NavigationTargets.toContentList(ContentType.Video,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                } else if (anchor.matches("#(!|)(/|)")) {
                    return NavigationTargets.toInfoModuleList();
                }
            } else if (path.matches(".*/activity/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return CouponNavigator.toActivity(id);
                }
            } else if (path.matches(".*/tradesorder/tradesorderlist(/.*|)")) {

                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return null;
                } else {
                    return CouponNavigator.toFragment(
                            TradesOrderListFragment.class.getName(), null, false);
                }
            } else if (path.matches(".*/question/customerservicecenter(/.*|)")) {
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return null;
                } else {
                    return CouponNavigator.toFragment(
                            CustomerServiceFragment.class.getName(), null, false);
                }
            } else if (path.matches(".*/question/questioninsert/0")) {

                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return null;
                } else {
                    Bundle bundle = new Bundle();
                    // The guest target receives the original-case URL under the same extra key the
                    // web fragments read.
                    bundle.putString("com.torlanix.extra.url", raw_url);
                    return CouponNavigator.toFragment(
                            QuestionInsertFragment.class.getName(), bundle, false);
                }
            } else if (path.matches(".*/vipmember/profile(/.*|)")) {
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return CouponNavigator.toVipMember();
                } else {
                    return CouponNavigator.toFragment(MemberZoneFragment.class.getName(), null, false);
                }
            } else if (path.matches(".*/loyaltypoint/ecouponlist(/.*|)")) {
                // Members and guests both land on an ecoupon list, but through different targets.
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return NavigationTargets.toEcouponListMember();
                } else {
                    return NavigationTargets.toEcouponListGuest();
                }
            } else if (path.matches(".*/loyaltypoint/index(/.*|)")) {
                if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                    return NavigationTargets.toLoyaltyPoint();
                } else {
                    return NavigationTargets.toFragment(LoyaltyPointFragment.class.getName(), null);
                }
            } else if (path.matches(".*/promotion/list(/.*|)")) {
                return NavigationTargets.toPromotionList();
            } else if (path.matches(".*/storedetail/\\d+/\\d+(/.*|)")) {
                // The second number is the shop id, e.g. "/storedetail/5/9" gives 9, stored under
                // "com.torlanix.o2oshop.shopDetail".
                int shopId = parseIdFromPath("/(\\d+)/(\\d+)/{0,1}", 2, path);
                if (isValidId(shopId)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.torlanix.o2oshop.shopDetail", shopId);
                    // Built as a ClassTarget with the bundle attached to its field directly rather
                    // than through a navigator helper.
                    ClassTarget target = ClassTarget.of(StoreDetailFragment.class);
                    target.bundle = bundle;
                    return target;
                }
            } else if (path.matches(".*/shoppingcart/index.*")) {
                // The trailing ".*" accepts anything after "index", including further segments.
                return NavigationTargets.toShoppingCart();
            } else if (path.matches(".*/promotionengine/detail/\\d+(/.*|)")) {
                int id = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                if (isValidId(id)) {
                    return NavigationTargets.toPromotionEngine(id, false);
                }
            } else if (path.matches(".*/v2/vipmember/customlinkrelay.*")) {
                Uri u = Uri.parse(raw_url);
                // Read from raw_url because lowercasing would turn the key into "shopid".
                // Integer.parseInt throws NumberFormatException for a non-numeric value, which
                // resolveUrl does not catch. The relay page opens only when the id equals the
                // configured shop and the store type is PX; otherwise the method returns null.
                String shopId = u.getQueryParameter("shopId");
                if (shopId != null && AppConfig.getInstance().getShopId() == Integer.parseInt(shopId)) {
                    if (AppConfig.getInstance().getStoreType() == ExtendedThemeType.PX) {
                        return CouponNavigator.toRelayPage(raw_url);
                    }
                }
            } else if (path.matches(".*/v2/partialpickup/receiverelay.*")) {
                // Receive-relay links open the relay page with the raw URL and no shop or
                // store-type check.
                return CouponNavigator.toRelayPage(raw_url);
            }
            else {
                // add other regex router in here.
                if (path.matches("/shop/\\d+/{0,1}")) {
                    int shopId = parseIdFromPath("/(\\d+)/{0,1}", 1, path);
                    if (isValidId(shopId)) {
                        return CouponNavigator.toHome();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Maps a layout entry's target type to a target. Target ids are parsed per case, so a
     * non-numeric id raises NumberFormatException and ends in the log-and-null path; an unknown
     * type name gives null through parseEnum.
     */
    @Override
    public ResolvedTarget resolveLayoutTemplate(LayoutTemplateData templateData, int layoutPageId) {
        try {
            // templateData and its target info are dereferenced without null checks.
            ContentType contentType = EnumHelper.parseEnum(templateData.getTargetInfo().getTargetType(),
                    ContentType.values());
            if (contentType == null) {
                return null;
            }

            Bundle bundle;
            switch (contentType) {
                case SalePage:
                    return CouponNavigator.toSalePage(Integer.parseInt(templateData.getTargetInfo().getTargetId()));
                case SalePageCategory:
                    // Category fragments are created directly and wrapped in a committed content
                    // transaction. The target property supplies the search category (seventh
                    // character) and the category type (third character).
                    Fragment instance = CategoryFragmentFactory.create(
                            Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            SalePageScope.Mall,
                            parseCategoryProperty(templateData.getTargetInfo()),
                            parseCategoryType(templateData.getTargetInfo()));
                    return wrapFragment(instance);
                case ShopSalePageCategory:
                    Fragment shopCategoryFragment = CategoryFragmentFactory.create(
                            Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            SalePageScope.Shop,
                            parseCategoryProperty(templateData.getTargetInfo()),
                            parseCategoryType(templateData.getTargetInfo()));
                    return wrapFragment(shopCategoryFragment);
                case Shop:
                    return CouponNavigator.toHome();
                case Custom:
                    if (templateData.getLink() != null) {
                        URI uri;
                        try {
                            // URI.create throws IllegalArgumentException on characters such as
                            // spaces; it is caught here so the link is still resolved below.
                            uri = URI.create(templateData.getLink());
                        } catch (IllegalArgumentException e) {
                            uri = null;
                        }

                        if (uri != null && uri.getHost() == null) {
                            templateData.setLink("http://" + AppConfig.getAppServiceHost() + templateData.getLink());
                        }

                        // uri was parsed before that rewrite, so a link that started relative
                        // skips this check and goes straight to resolveUrl.
                        if (uri != null && uri.getHost() != null) {
                            String refPattern = "http://(" +
                                    AppConfig.getWebHost() + "|" +
                                    AppConfig.getInstance().getAppUuid() + "|" +
                                    AppConfig.getAppServiceHost() + ")/ref/(\\d+)(/{0,1}|/.*)";
                            if (templateData.getLink().matches(refPattern)) {
                                Pattern p = Pattern.compile(refPattern);
                                Matcher match = p.matcher(templateData.getLink());
                                while (match.find()) {
                                    String siteId = match.group(2);
                                    // Any ref link whose site id differs from this fixed value
                                    // opens home without going through resolveUrl.
                                    if (!siteId.equals("35690")) {
                                        return CouponNavigator.toHome();
                                    }
                                }
                            }
                        }

                        // All other links go through resolveUrl; if it returns null, the link
                        // opens as a plain URL.
                        ResolvedTarget resolvedTarget = resolveUrl(templateData.getLink());
                        if (resolvedTarget != null) {
                            return resolvedTarget;
                        } else {
                            return CouponNavigator.toUrl(templateData.getLink(), false);
                        }

                    } else {
                        // Without a link, the page URL is built from customUrlFormat with the
                        // layout page id and 1, and shown in CustomWebFragment under the shared
                        // URL extra key.
                        String url =
                                String.format(UrlPatterns.customUrlFormat(), layoutPageId, 1);
                        bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url", url);
                        return CouponNavigator.toWebPage(CustomWebFragment.class, bundle);
                    }
                case LocationList:
                    return wrapFragment(LocationListFragment.newInstance(Integer.parseInt(templateData.getTargetInfo().getTargetId())));
                case Coupon:
                    // Coupon detail is wrapped by hand in a transaction on the same content_frame
                    // container that wrapFragment uses.
                    Fragment fragment = CouponDetailFragment.newInstance(Integer.parseInt(templateData.getTargetInfo().getTargetId()));
                    ContentTransaction transaction = ContentTransaction.create();
                    transaction.fragment = fragment;
                    transaction.containerId = R.id.content_frame;
                    return transaction;
                case Article:
                    // The lowercase enum name serves as the content type key, paired with the
                    // matching localized title.
                    return NavigationTargets.toContent(contentType.name().toLowerCase(),
                            Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                case Video: {
                    return NavigationTargets.toContent(contentType.name().toLowerCase(),
                            Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                }
                case Album: {
                    return NavigationTargets.toContent(contentType.name().toLowerCase(),
                            Integer.parseInt(templateData.getTargetInfo().getTargetId()),
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                }
                case ECoupon:
                    return NavigationTargets.toEcoupon(Integer.parseInt(templateData.getTargetInfo().getTargetId()), 0L,
                            "arg_from_other");
                case ECouponList:
                    return NavigationTargets.toEcouponList();
                case Search:
                    // Search entries resolve their link like Custom entries but without the ref
                    // site-id check; without a link the switch breaks and the method returns null.
                    if (templateData.getLink() != null) {
                        URI uri;
                        try {
                            uri = URI.create(templateData.getLink());
                        } catch (IllegalArgumentException e) {
                            uri = null;
                        }

                        if (uri != null && uri.getHost() == null) {
                            templateData.setLink("http://" + AppConfig.getAppServiceHost() + templateData.getLink());
                        }

                        ResolvedTarget resolvedTarget = resolveUrl(templateData.getLink());
                        if (resolvedTarget != null) {
                            return resolvedTarget;
                        } else {
                            return CouponNavigator.toUrl(templateData.getLink(), false);
                        }
                    }
                    break;

                case HotSaleWeekly:
                    return NavigationTargets.toHotSaleRanking();

                case Promotion:
                    // Integer.valueOf also throws NumberFormatException for a bad id, which ends
                    // in the catch below.
                    return NavigationTargets.toPromotion(
                            Integer.valueOf(templateData.getTargetInfo().getTargetId()), false);
                case PromotionList:
                    return NavigationTargets.toPromotionList();
                case Activity:
                    return CouponNavigator.toActivity(
                            Integer.valueOf(templateData.getTargetInfo().getTargetId()));
                case PromotionEngine:
                    return NavigationTargets.toPromotionEngine(
                            Integer.valueOf(templateData.getTargetInfo().getTargetId()), false);

                default:
                    break;
            }

        } catch (NumberFormatException e) {
            // NumberFormatException extends IllegalArgumentException, so this clause must come
            // first. Both log the same message and return null, and the second also catches a
            // failed CategoryType.valueOf from parseCategoryType.
            MessageUtils.logError("unknown type? " + e.getMessage());
        } catch (IllegalArgumentException e) {
            MessageUtils.logError("unknown type? " + e.getMessage());
        }
        return null;
    }

    /**
     * Maps a push payload to a target using TargetType and the two custom fields. Any exception
     * while building a target, such as a null field, a short comma list or a bad number, is logged
     * to Crashlytics and yields null.
     */
    @Override
    public ResolvedTarget resolveNotifyMessage(NotifyMessage notifyMessage) {
        try {
            if (notifyMessage == null || notifyMessage.TargetType == null) {
                return null;
            }

            // An unrecognised TargetType name yields null instead of a default target.
            NotifyTargetType type = EnumHelper.parseEnum(notifyMessage.TargetType, NotifyTargetType.values());
            if (type == null) {
                return null;
            }

            String customField1 = notifyMessage.CustomField1;
            String customField2 = notifyMessage.CustomField2;

            switch (type) {
                case ShopSalePageCategory:
                    // MessageUtils.parseId turns customField1 into the category id; the scope
                    // comes from the case alone.
                    return CouponNavigator.toSalePageCategory(MessageUtils.parseId(customField1), SalePageScope.Shop,
                            null, null);
                case MallSalePageCategory:
                    return CouponNavigator.toSalePageCategory(MessageUtils.parseId(customField1), SalePageScope.Mall,
                            null, null);
                case NotificationCenter:
                    return CouponNavigator.toNotify(NotifyType.NormalMessage);
                case SalePage: {
                    // A purely numeric field uses the int overload; otherwise a single token
                    // without slash or whitespace is tried as a string id.
                    if (customField1.trim().matches("(\\d+)")) {
                        int id = parseIdFromPath("(\\d+)", 1, customField1.trim());
                        if (isValidId(id)) {
                            return CouponNavigator.toSalePage(id);
                        }
                    } else if (customField1.trim().matches("([\\d\\S&&[^/]]+)")) {
                        // For a single relative token the URI path is the token itself and group()
                        // returns the whole match, so "ab12" routes as page "ab12".
                        URI uri = URI.create(customField1.trim());
                        String path = uri.getPath();
                        Pattern p = Pattern.compile("([\\d\\S&&[^/]]+)");
                        Matcher match = p.matcher(path);
                        while (match.find()) {
                            String salepageId = match.group();
                            return CouponNavigator.toSalePage(salepageId);
                        }
                    }
                    // an unresolved sale page opens the customer service below
                    break;
                }
                case TradesOrderList: {

                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        return CouponNavigator.toTradesOrderList();
                    } else {
                        return CouponNavigator.toFragment(
                                TradesOrderListFragment.class.getName(), null, false);
                    }
                }
                case QuestionList:
                    break;
                case ShopHome:
                    // Opens home with the back stack cleared.
                    return CouponNavigator.toHome().setClearStack(true);
                case Custom:
                    // customField1 is appended as the code of a fixed short-link base and opened
                    // as a plain URL.
                    return CouponNavigator.toUrl("https://goo.gl/" + customField1, false);
                case LocationList:
                    return CouponNavigator.toStore(AppConfig.getInstance().getShopId());
                case Coupon:
                    // A blank field returns null; "taking" in customField2 sets the flag to true,
                    // and any other value, or null, sets it to false.
                    if (!StringUtils.isBlank(customField1)) {
                        int couponId = MessageUtils.parseId(customField1);
                        if (customField2 != null && customField2.equals("taking")) {
                            return CouponNavigator.toCoupon(couponId, true);
                        } else {
                            return CouponNavigator.toCoupon(couponId, false);
                        }
                    }
                    return null;
                case CouponList:
                    return NavigationTargets.toCouponList("store");
                case Article: {
                    return CouponNavigator.toContent(type.name().toLowerCase(),
                            MessageUtils.parseId(customField1),
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                }
                case Video: {
                    return CouponNavigator.toContent(type.name().toLowerCase(),
                            MessageUtils.parseId(customField1),
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                }
                case Album: {
                    return CouponNavigator.toContent(type.name().toLowerCase(),
                            MessageUtils.parseId(customField1),
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                }
                case TradesOrderDetail:
                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        // customField1 must hold at least three comma-separated parts, e.g.
                        // "a,b,c" fills the three placeholders of tradesOrderDetailFormat. Fewer
                        // parts raise ArrayIndexOutOfBoundsException, which ends in the catch as
                        // null; both login branches build the same URL and differ only in target
                        // type.
                        String[] params = customField1.split(",");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                String.format(UrlPatterns.tradesOrderDetailFormat(),
                                        params[0], params[1], params[2]));
                        return CouponNavigator.toWebPage(TradesOrderDetailWebFragment.class, bundle);
                    } else {
                        String[] params = customField1.split(",");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                String.format(UrlPatterns.tradesOrderDetailFormat(),
                                        params[0], params[1], params[2]));
                        return NavigationTargets.toFragment(
                                TradesOrderDetailWebFragment.class.getName(),
                                bundle);
                    }
                case TradesOrderDetailV2:
                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                UrlPatterns.tradesOrderDetailV2Url(customField1));
                        return CouponNavigator.toWebPage(
                                TradesOrderDetailV2WebFragment.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                UrlPatterns.tradesOrderDetailV2Url(customField1));
                        return NavigationTargets.toFragment(
                                TradesOrderDetailV2WebFragment.class.getName(),
                                bundle);
                    }
                case Invoice: {
                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        // Invoice payloads need five comma-separated parts for the five
                        // placeholders of invoiceFormat; otherwise the method ends in the catch
                        // with null.
                        String[] params = customField1.split(",");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                String.format(UrlPatterns.invoiceFormat(),
                                        params[0], params[1], params[2], params[3], params[4]));
                        return CouponNavigator.toWebPage(InvoiceWebFragment.class, bundle);
                    } else {
                        String[] params = customField1.split(",");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url",
                                String.format(UrlPatterns.invoiceFormat(),
                                        params[0], params[1], params[2], params[3], params[4]));
                        return CouponNavigator.toFragment(
                                InvoiceWebFragment.class.getName(), bundle, false);
                    }
                }
                case InvoiceV2: {
                    String invoiceUrl = "";
                    // Expected form is "code,source,baseUrl". CodeValidator decides whether the
                    // code is a ts or tm code, e.g. ts code X from source S gives
                    // "baseUrl?tsCode=X&source=S". A code of neither type leaves invoiceUrl at its
                    // initial value before invoiceV2Url wraps it.
                    String[] params = customField1.split(",");

                    if (CodeValidator.isCodeType(params[0],"ts")) {
                        invoiceUrl = String.format("%s?tsCode=%s&source=%s", params[2], params[0], params[1]);
                    } else if (CodeValidator.isCodeType(params[0],"tm")) {
                        invoiceUrl = String.format("%s?tmCode=%s&source=%s", params[2], params[0], params[1]);
                    }

                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url", UrlPatterns.invoiceV2Url(invoiceUrl));
                        return CouponNavigator.toWebPage(InvoiceV2WebFragment.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.torlanix.extra.url", UrlPatterns.invoiceV2Url(invoiceUrl));
                        return CouponNavigator.toFragment(
                                InvoiceV2WebFragment.class.getName(), bundle, false);
                    }
                }
                case ECoupon:
                    // Integer.valueOf throws on a non-numeric field, which the catch turns into
                    // null.
                    return NavigationTargets.toEcoupon(Integer.valueOf(customField1), 0L,
                            "arg_from_other");
                case MyECoupon:
                    return NavigationTargets.toMyEcoupon();
                case ECouponList:
                    return NavigationTargets.toEcouponList();
                case HotSaleWeekly:
                    return NavigationTargets.toHotSaleRanking();
                case HotSaleDaily:
                    // HotSaleDaily deliberately has no target, unlike HotSaleWeekly.
                    return null;
                case Search:
                    // The query is customField1 as sent, searched in the configured shop with
                    // default category and filter.
                    return CouponNavigator.toSearch(customField1, -1,
                            SalePageScope.Shop,
                            SearchCategory.DEFAULT,
                            CategoryFilter.DEFAULT,
                            AppConfig.getInstance().getShopId());
                case ArticleList: {
                    return NavigationTargets.toContentList(ContentType.Article,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Article"));
                }
                case VideoList: {
                    return NavigationTargets.toContentList(ContentType.Video,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Video"));
                }
                case AlbumList: {
                    return NavigationTargets.toContentList(ContentType.Album,
                            AppConfig.getInstance().getLocalizedValue(TorlaNixApplication.application, "Album"));
                }
                case Promotion:
                    return NavigationTargets.toPromotion(Integer.valueOf(customField1), false);
                case PromotionList:
                    return NavigationTargets.toPromotionList();
                case Activity:
                    // Activity detail opens as a separate Android activity through ActivityTarget,
                    // with the id in extras under "activityId".
                    Bundle activityDetailBundle = new Bundle();
                    activityDetailBundle.putInt("activityId", MessageUtils.parseId(customField1));

                    ActivityTarget activityTarget = new ActivityTarget();
                    activityTarget.activityClass = ActivityDetailActivity.class;
                    activityTarget.extras = activityDetailBundle;
                    return activityTarget;
                case LocationRewardPoint:

                    // As in the URL path, the event is tracked before the login check.
                    AnalyticsTracker.trackEvent(
                            TorlaNixApplication.application.getString(R.string.ga_category_reward_point),
                            TorlaNixApplication.application.getString(R.string.ga_action_push_press),
                            TorlaNixApplication.application.getString(R.string.ga_label_receive_and_click_notify_sms));

                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        // The logged-in path parses the id with Integer.valueOf, while the guest
                        // path uses MessageUtils.parseId.
                        return CouponNavigator.toRewardPoint(0, Integer.valueOf(customField1));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("rewardpoint.activity.id", MessageUtils.parseId(customField1));
                        return CouponNavigator.toFragment(LocationRewardPointFragment.class.getName(), bundle, false);
                    }
                case MyCouponList:
                    // MyCouponList and the store tab share the "store" key; the gift tab uses
                    // "gift".
                    return NavigationTargets.toMyCouponList("store");
                case MyECouponStoreTab:
                    return NavigationTargets.toMyCouponList("store");
                case MyECouponGiftTab:
                    return NavigationTargets.toMyCouponList("gift");
                case MemberProfile:
                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        return ClassTarget.of(MemberProfileFragment.class);
                    } else {
                        return CouponNavigator.toFragment(MemberProfileFragment.class.getName(), new Bundle(), false);
                    }
                case LoyaltyPoint:
                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        return NavigationTargets.toLoyaltyPoint();
                    } else {
                        return NavigationTargets.toFragment(LoyaltyPointFragment.class.getName(), new Bundle());
                    }

                case RegularOrder:
                    if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                        return CouponNavigator.toRegularOrder();
                    } else {
                        return NavigationTargets.toFragment(RegularOrderFragment.class.getName(), new Bundle());
                    }

                // The four payment-result cases share one redirect target built from customField1.
                case LinePayConfirm:
                case LinePayCancel:
                case PXPayConfirm:
                case PXPayCancel:
                    // For PX Payment and LINE Payment result
                    return NavigationTargets.toPaymentRedirect(customField1);

                case JKOPay: {
                    ThirdPartyPayType payType = ThirdPartyPayType.JKOPay;
                    // The bundle carries the pay type name and the raw customField1 data for
                    // ThirdPartyPaymentFragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("com.torlanix.thirdpartypaymentredirect.type", payType.name());
                    bundle.putString("com.torlanix.thirdpartypaymentredirect.data", customField1);
                    return CouponNavigator.toWebPage(ThirdPartyPaymentFragment.class, bundle);
                }

                case FullUrl:
                    // Same fallback as layout links: resolveUrl first, then a plain URL; a
                    // NumberFormatException from resolveUrl lands in the catch below.
                    ResolvedTarget resolvedTarget = resolveUrl(customField1);
                    if (resolvedTarget != null) {
                        return resolvedTarget;
                    } else {
                        return CouponNavigator.toUrl(customField1, false);
                    }
                case CmsCustomPage:
                    return CouponNavigator.toCmsCustomPage(customField1);
                case CmsHiddenPage:
                    return CouponNavigator.toCmsHiddenPage(customField1);
                case PromotionEngine:
                    return NavigationTargets.toPromotionEngine(Integer.valueOf(customField1), false);
                case PartialPickupHistory:
                case PartialPickupList:
                    // Both partial-pickup types open the relay page with customField1 as its URL.
                    return CouponNavigator.toRelayPage(customField1);
                default:
                    return null;
            }

            // Reached only through break, from QuestionList or a SalePage field that matched
            // neither id form; both open customer service, split by login.
            if (TorlaNixApplication.getSessionManager().isLoggedIn()) {
                return CouponNavigator.toCustomerService();
            } else {
                return CouponNavigator.toFragment(
                        CustomerServiceFragment.class.getName(), null, false);
            }
        } catch (Exception e) {
            // The exception is wrapped in a new Exception before logging, and the method then
            // returns null.
            Crashlytics.logException(new Exception(e));
        }
        return null;
    }

    /**
     * Places the fragment in content_frame and returns the transaction after commit(), for the
     * category and location-list layout cases.
     */
    private static ContentTransaction wrapFragment(Fragment fragment) {
        ContentTransaction transaction = ContentTransaction.create();
        transaction.fragment = fragment;
        transaction.containerId = R.id.content_frame;
        return transaction.commit();
    }

    /**
     * Called with a URL path, not a full URL. True only when the whole path starts with a ref
     * prefix.
     */
    private static boolean isRefUrl(String urlString) {
        String path = null;
        URI uri;
        try {
            // URI.create throws IllegalArgumentException on characters such as spaces; such input
            // counts as not a ref URL.
            uri = URI.create(urlString);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (uri != null && uri.getPath() != null) {
            path = uri.getPath();

            // "\\S*" allows anything without whitespace after the prefix: "/ref/12/salepage/3"
            // matches, and "/shop/ref/12" does not because the prefix must begin the path.
            Pattern pattern = Pattern.compile("/(ref|v2/official/ref)/\\S*");
            Matcher matcher = pattern.matcher(path);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isShopRefPath(String path) {
        // With shop id 12, "/ref/12", "/ref/12/" and "/ref/12/x" match but "/ref/123" does not,
        // because the id must be followed by a slash or the end.
        Pattern p = Pattern.compile("/(ref|v2/official/ref)/" + AppConfig.getInstance().getShopId() + "(/|/\\S*|)");
        Matcher m = p.matcher(path);
        return m.matches();
    }

    private static CategoryType parseCategoryType(LayoutTargetInfo info) {
        if (info == null || info.getTargetProperty() == null) return null;

        // The third character names a CategoryType constant; valueOf throws
        // IllegalArgumentException for an unknown name, and the property must have at least three
        // characters.
        return CategoryType.valueOf(info.getTargetProperty().substring(2, 3));
    }

    private static SearchCategory parseCategoryProperty(LayoutTargetInfo info) {
        if (info == null || info.getTargetProperty() == null) return null;

        // The seventh character is handed to SearchCategory.parse, so the property must have at
        // least seven characters.
        return SearchCategory.parse(info.getTargetProperty().substring(6, 7));
    }

    private static boolean isValidId(int id) {
        // Compares against the -999 sentinel that parseIdFromPath returns when nothing matched.
        return id != -999;
    }

    private static boolean isHostOf(String host, String expectedHost) {
        // A null or empty expected host never matches, so an unset host setting admits no URL
        // through that slot.
        if (host == null || expectedHost == null || expectedHost.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase();
        String expected = expectedHost.toLowerCase();
        // The leading dot blocks lookalike hosts: with expected host "b.c", "a.b.c" matches but
        // "ab.c" does not.
        return h.equals(expected) || h.endsWith("." + expected);
    }
}
