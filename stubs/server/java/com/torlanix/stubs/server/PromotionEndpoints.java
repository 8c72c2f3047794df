/*
 * Stand-in for the shop's servers, written for this project's tests.
 * It is not the shop's code and does not reproduce the real servers.
 */
package com.torlanix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;

/**
 * Promotion-engine endpoints, answered from the "promotions" section of the data file. A
 * promotion's period is given relative to the request ("startsInSeconds", "endsInSeconds"), so the
 * data stays current; its rules are "spend threshold, get discount off".
 */
final class PromotionEndpoints {

    private PromotionEndpoints() {
    }

    /** GET /webapi/PromotionEngine/GetDetail?promotionId=N. */
    static StandInServer.Reply detail(ShopState state, Recorded request) {
        JsonObject p = find(state, request.queryParam("promotionId"));
        if (p == null) {
            return reply(200, "API2404", "No such promotion", null);
        }
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("PromotionId", p.get("id").getAsInt());
        data.addProperty("Name", p.get("name").getAsString());
        data.addProperty("Description", p.get("description").getAsString());
        data.add("BannerUrl", p.get("bannerUrl"));
        data.add("MemberLevel", p.get("memberLevel"));
        data.addProperty("StartDateTime", now + p.get("startsInSeconds").getAsLong() * 1000);
        data.addProperty("EndDateTime", now + p.get("endsInSeconds").getAsLong() * 1000);
        JsonArray rules = new JsonArray();
        for (JsonElement rule : p.getAsJsonArray("rules")) {
            rules.add(rule.getAsJsonObject().get("text"));
        }
        data.add("RuleList", rules);
        JsonArray pages = new JsonArray();
        for (JsonElement page : p.getAsJsonArray("salePages")) {
            JsonObject in = page.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("SalePageId", in.get("salePageId"));
            out.add("SkuId", in.get("skuId"));
            out.add("Title", in.get("title"));
            out.add("SkuProperty", in.get("skuProperty"));
            out.add("Price", in.get("price"));
            out.add("ImageUrl", in.get("imageUrl"));
            out.add("CategoryId", in.get("categoryId"));
            pages.add(out);
        }
        data.add("SalePageList", pages);
        return reply(200, StandInServer.OK, "", data);
    }

    /**
     * POST /webapi/PromotionEngine/Calculate?promotionIds=N with the basket as JSON: the total of
     * the basket's lines at the data file's prices, the best rule it reaches and the next one.
     * An unknown promotion, one not running, or a sale page not in it answers HTTP 400.
     */
    static StandInServer.Reply calculate(ShopState state, Recorded request) {
        JsonObject p = find(state, request.queryParam("promotionIds"));
        if (p == null) {
            return reply(400, "API2404", "No such promotion", null);
        }
        if (p.get("startsInSeconds").getAsLong() > 0 || p.get("endsInSeconds").getAsLong() <= 0) {
            return reply(400, "API2410", "The promotion is not running", null);
        }
        JsonObject basket = new Gson().fromJson(request.body(), JsonObject.class);
        int totalQty = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement line : basket.getAsJsonArray("salePageList")) {
            JsonObject item = line.getAsJsonObject();
            JsonObject page = salePage(p, item.get("salePageId").getAsLong(), item.get("saleProductSKUId").getAsLong());
            int qty = item.get("qty").getAsInt();
            if (page == null || qty < 1) {
                return reply(400, "API2400", "Sale page " + item.get("salePageId") + " is not in the promotion", null);
            }
            totalQty += qty;
            total = total.add(page.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(qty)));
        }
        JsonObject reached = null;
        JsonObject next = null;
        for (JsonElement element : p.getAsJsonArray("rules")) {
            JsonObject rule = element.getAsJsonObject();
            BigDecimal threshold = rule.get("threshold").getAsBigDecimal();
            if (threshold.compareTo(total) <= 0) {
                if (reached == null || threshold.compareTo(reached.get("threshold").getAsBigDecimal()) > 0) {
                    reached = rule;
                }
            } else if (next == null || threshold.compareTo(next.get("threshold").getAsBigDecimal()) < 0) {
                next = rule;
            }
        }
        BigDecimal discount = reached == null ? BigDecimal.ZERO : reached.get("discount").getAsBigDecimal();
        JsonObject data = new JsonObject();
        data.addProperty("TotalQty", totalQty);
        data.addProperty("TotalPrice", total);
        data.addProperty("DiscountPrice", discount);
        data.addProperty("PayPrice", total.subtract(discount));
        data.add("ReachedRule", reached == null ? null : reached.get("text"));
        data.add("NextRule", next == null ? null : next.get("text"));
        data.addProperty("NextRuleGap", next == null ? null : next.get("threshold").getAsBigDecimal().subtract(total));
        return reply(200, StandInServer.OK, "", data);
    }

    private static JsonObject find(ShopState state, String id) {
        JsonElement promotions = state.section("promotions");
        if (promotions == null || id == null) {
            return null;
        }
        for (JsonElement p : promotions.getAsJsonArray()) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject salePage(JsonObject promotion, long salePageId, long skuId) {
        for (JsonElement page : promotion.getAsJsonArray("salePages")) {
            JsonObject o = page.getAsJsonObject();
            if (o.get("salePageId").getAsLong() == salePageId && o.get("skuId").getAsLong() == skuId) {
                return o;
            }
        }
        return null;
    }

    private static StandInServer.Reply reply(int status, String code, String message, JsonElement data) {
        return new StandInServer.Reply(status, StandInServer.envelope(code, message, data));
    }
}
