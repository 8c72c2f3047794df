/*
 * Builds regex strings for matching shop link paths and format strings for shop web-page
 * addresses. Each pattern goes through ref(), which puts the shop's ref prefix in front and an
 * optional tail after. Group 1 is the prefix alternation, so the first group inside a path is
 * group 2. The web addresses read the host each time they are built.
 */
package com.torlanix.data;

import com.torlanix.base.config.AppConfig;

/**
 * Path patterns of the shop's web links (lower-case paths; ref links of shop 35690) and the
 * addresses of its web pages.
 */
public final class UrlPatterns {

    /**
     * Matches either "/ref/35690" or "/v2/official/ref/35690".
     */
    private static final String REF = "/(ref|v2/official/ref)/35690";
    /**
     * Accepts the end of the path or a slash followed by anything, e.g.
     * "/ref/35690/coupon/12/detail" still matches couponPattern.
     */
    private static final String END = "(/.*|)";

    private UrlPatterns() {
    }

    private static String ref(String path) {
        // E.g. ref("/video/\\d+") gives "/(ref|v2/official/ref)/35690/video/\d+(/.*|)".
        return REF + path + END;
    }

    private static String web() {
        // Read on each call, so a change to the web host shows up in every later address.
        return "https://" + AppConfig.getWebHost();
    }

    public static String salePagePattern() {
        // Without (?i), this and the other lowercase patterns do not match mixed-case paths.
        return ref("/salepage/\\d+");
    }

    /** Group 2 is the page's code, in the link's own case. */
    public static String salePageRefPattern() {
        return "(?i)" + ref("/page/([^/\\s]+)");
    }

    public static String hiddenPagePattern() {
        // Group 2 is the hidden page's code.
        return "(?i)" + ref("/hidden/([^/\\s]+)");
    }

    public static String salePageIndexPattern() {
        // Group 2 is the sale page's code, case-insensitive like salePageRefPattern.
        return "(?i)" + ref("/salepage/index/([^/\\s]+)");
    }

    public static String mallSalePageCategoryPattern() {
        return ref("/mallsalepagecategory/\\d+");
    }

    public static String shopSalePageCategoryPattern() {
        return ref("/shopsalepagecategory/\\d+");
    }

    public static String shopHomeRefPattern() {
        return ref("/shophome");
    }

    public static String storePattern() {
        return ref("/coupon/list");
    }

    public static String couponPattern() {
        return ref("/coupon/\\d+");
    }

    public static String articlePattern() {
        return ref("/article/\\d+");
    }

    public static String videoPattern() {
        return ref("/video/\\d+");
    }

    public static String albumPattern() {
        return ref("/album/\\d+");
    }

    public static String ecouponPattern() {
        return ref("/ecoupon/\\d+");
    }

    public static String ecouponListPattern() {
        return ref("/ecoupon/list");
    }

    public static String myEcouponPattern() {
        return ref("/ecoupon/myecoupon");
    }

    public static String hotSaleRankingWordPattern() {
        // Needs one or more word characters after the slash.
        return ref("/hotsaleranking/\\w+");
    }

    public static String hotSaleRankingPattern() {
        // Because of the optional tail, any link that matches hotSaleRankingWordPattern matches
        // this one too, so which is tried first decides the result.
        return ref("/hotsaleranking");
    }

    public static String articleInfoPattern() {
        // "list" is not digits, so list links do not match articlePattern.
        return ref("/article/list");
    }

    public static String videoInfoPattern() {
        return ref("/video/list");
    }

    public static String albumInfoPattern() {
        return ref("/album/list");
    }

    public static String promotionPattern() {
        return ref("/promotion/\\d+");
    }

    public static String officialHomePattern() {
        return ref("/officialhome");
    }

    public static String hotSaleWeeklyPattern() {
        return ref("/hotsaleweekly");
    }

    public static String articleDetailPattern() {
        return ref("/articledetail/\\d+/\\d+");
    }

    public static String videoDetailPattern() {
        return ref("/videodetail/\\d+/\\d+");
    }

    public static String albumDetailPattern() {
        return ref("/albumdetail/\\d+/\\d+");
    }

    public static String activityPattern() {
        return ref("/activity/\\d+");
    }

    public static String tradesOrderListPattern() {
        return ref("/tradesorder/tradesorderlist");
    }

    public static String customerServicePattern() {
        return ref("/question/customerservicecenter");
    }

    public static String locationRewardPattern() {
        return ref("/locationrewardpoint/\\d+");
    }

    public static String promotionListPattern() {
        return ref("/promotion/list");
    }

    public static String loyaltyPointPattern() {
        return ref("/loyaltypoint/index");
    }

    public static String regularOrderPattern() {
        return ref("/regularorder");
    }

    public static String promotionEnginePattern() {
        return ref("/promotionengine/\\d+");
    }

    /** A literal path, the shop's ref root. */
    public static String rootPattern() {
        // Unlike the others, this has no alternation or tail.
        return "/ref/35690";
    }

    /** Layout page id, page number. */
    public static String customUrlFormat() {
        // Both placeholders take integers, e.g. 12 and 2 give ".../V2/Layout/Custom/12?page=2".
        return web() + "/V2/Layout/Custom/%d?page=%d";
    }

    /** Order code, shop id, trade-group code. */
    public static String tradesOrderDetailFormat() {
        // Every placeholder is %s, so each argument is put in through its string form.
        return web() + "/TradesOrder/TradesOrderDetail/%s?shopId=%s&tgCode=%s";
    }

    /** Invoice number, order code, source, date, type. */
    public static String invoiceFormat() {
        return web() + "/Invoice/Detail/%s?tsCode=%s&source=%s&date=%s&type=%s";
    }

    public static String tradesOrderDetailV2Url(String code) {
        // The code is appended as given, with no encoding.
        return web() + "/V2/TradesOrder/Detail/" + code;
    }

    public static String invoiceV2Url(String query) {
        // query is appended as given after the invoice path.
        return web() + "/V2/Invoice/" + query;
    }
}
