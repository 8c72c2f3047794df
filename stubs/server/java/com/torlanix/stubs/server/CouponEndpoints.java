/*
 * Stand-in for the shop's servers, written for this project's tests.
 * It is not the shop's code and does not reproduce the real servers.
 */
package com.torlanix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon endpoints: e-coupons (detail, the member's copies and points, exchange, lists) on
 * the e-coupon host, store coupons (detail, take, use, use status, usable list) on the web API
 * host, and the CouponListPage GraphQL query. Answers come from the "coupons" section of
 * shop-data.json and from {@link State}.
 */
final class CouponEndpoints {

    /** What members did with coupons since the last reset, and their points. */
    static final class State {
        final Map<String, Double> points = new LinkedHashMap<>();
        /** Member guid to their e-coupon copies: {ECouponId, SlaveId, IsExchanged, IsUsed}. */
        final Map<String, List<JsonObject>> ecoupons = new LinkedHashMap<>();
        /** Member guid to their store coupons: {couponId, userCouponId, used}. */
        final Map<String, List<JsonObject>> storeCoupons = new LinkedHashMap<>();
        int nextUserCouponId = 5001;

        State(JsonObject section) {
            if (section == null) {
                return;
            }
            section.getAsJsonObject("memberPoints").entrySet()
                    .forEach(e -> points.put(e.getKey(), e.getValue().getAsDouble()));
            section.getAsJsonObject("memberECoupons").entrySet().forEach(e -> ecoupons.put(e.getKey(), objects(e.getValue())));
            section.getAsJsonObject("memberStoreCoupons").entrySet().forEach(e -> {
                List<JsonObject> list = objects(e.getValue());
                list.forEach(c -> nextUserCouponId = Math.max(nextUserCouponId, c.get("userCouponId").getAsInt() + 1));
                storeCoupons.put(e.getKey(), list);
            });
        }
    }

    private static final Gson GSON = new Gson();

    private final StandInServer server;

    CouponEndpoints(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "/api/ECoupon/GetDetail", this::eCouponDetail);
        server.route("GET", "/api/ECoupon/GetMemberStatus", this::eCouponMemberStatus);
        server.route("GET", "/api/ECoupon/GetMemberPoint", this::memberPoint);
        server.route("POST", "/api/ECoupon/Exchange", this::exchange);
        server.route("GET", "/api/ECoupon/GetList", r -> ok(eCouponRows(section("ecoupons"), member(r))));
        server.route("GET", "/api/ECoupon/GetMemberList", this::memberECoupons);
        server.route("GET", "/api/ECoupon/GetDisplaySettings", r -> ok(coupons().get("displaySettings")));
        server.route("GET", "/api/ECoupon/GetProducts", this::products);
        server.route("GET", "/api/coupon/detail", this::storeCouponDetail);
        server.route("POST", "/api/coupon/take", this::take);
        server.route("POST", "/api/coupon/use", this::use);
        server.route("GET", "/api/coupon/use-status", this::useStatus);
        server.route("GET", "/api/coupon/usable", this::usable);
        server.graphQlOperation("CouponListPage", this::graphQl);
    }

    // e-coupons

    private StandInServer.Reply eCouponDetail(Recorded request) {
        int id = intParam(request.queryParam("couponId"));
        if (id <= 0) {
            return new StandInServer.Reply(400, StandInServer.envelope("API9400", "Bad coupon id", null));
        }
        JsonObject coupon = eCoupon(id);
        if (coupon != null && coupon.has("Suspended") && coupon.get("Suspended").getAsBoolean()) {
            return ok("API2001", "This coupon is suspended", null);
        }
        return ok(coupon);
    }

    private StandInServer.Reply eCouponMemberStatus(Recorded request) {
        int id = intParam(request.queryParam("couponId"));
        JsonArray list = new JsonArray();
        copies(member(request)).stream().filter(c -> c.get("ECouponId").getAsInt() == id).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("List", list);
        return ok(data);
    }

    private StandInServer.Reply memberPoint(Recorded request) {
        ShopState.Member member = member(request);
        return ok(new JsonPrimitive(member == null ? 0 : state().points.getOrDefault(member.guid, 0d)));
    }

    /** Takes the coupon for the member, spending its points (none for a free coupon). */
    private synchronized StandInServer.Reply exchange(Recorded request) {
        ShopState.Member member = member(request);
        JsonObject coupon = eCoupon(intParam(Recorded.parseForm(request.body()).get("couponId")));
        long now = System.currentTimeMillis();
        if (member == null) {
            return ok("API1002", "Please sign in first", null);
        } else if (coupon == null) {
            return ok("API2004", "No such coupon", null);
        } else if (copy(member, coupon.get("Id").getAsInt()) != null) {
            return ok("API2002", "You already have this coupon", null);
        } else if (now < time(coupon, "StartDateTime") || now > time(coupon, "EndDateTime")) {
            return ok("API2005", "This coupon cannot be taken now", null);
        } else if (coupon.get("RemainingQty").getAsInt() <= 0) {
            return ok("API2003", "All coupons have been taken", null);
        }
        double price = coupon.get("ExchangePoint").getAsDouble();
        double points = state().points.getOrDefault(member.guid, 0d);
        if (points < price) {
            return ok("API2006", "Not enough points: " + (int) price + " needed, " + (int) points + " held", null);
        }
        state().points.put(member.guid, points - price);
        JsonObject copy = new JsonObject();
        copy.addProperty("ECouponId", coupon.get("Id").getAsInt());
        copy.addProperty("SlaveId", coupon.get("SlaveId").getAsLong());
        copy.addProperty("IsExchanged", price > 0);
        copy.addProperty("IsUsed", false);
        state().ecoupons.computeIfAbsent(member.guid, k -> new ArrayList<>()).add(copy);
        return ok(null);
    }

    /** The member's e-coupons: "gift" ones or the others. */
    private StandInServer.Reply memberECoupons(Recorded request) {
        boolean gift = "gift".equals(request.queryParam("type"));
        JsonArray held = new JsonArray();
        for (JsonObject copy : copies(member(request))) {
            JsonObject coupon = eCoupon(copy.get("ECouponId").getAsInt());
            if (coupon != null && gift == "Gift".equals(coupon.get("TypeDef").getAsString())) {
                held.add(coupon);
            }
        }
        return ok(eCouponRows(held, member(request)));
    }

    /** Each coupon with the member's copy of it: [{Coupon, Status}]. */
    private JsonArray eCouponRows(JsonArray coupons, ShopState.Member member) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : coupons) {
            JsonObject coupon = eCoupon(element.getAsJsonObject().get("Id").getAsInt());
            JsonObject row = new JsonObject();
            row.add("Coupon", coupon);
            row.add("Status", member == null ? null : copy(member, coupon.get("Id").getAsInt()));
            rows.add(row);
        }
        return rows;
    }

    /** The coupon with RemainingQty: its total less the copies members hold. */
    private JsonObject eCoupon(int id) {
        for (JsonElement element : section("ecoupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("Id").getAsInt() == id) {
                long held = state().ecoupons.values().stream().flatMap(List::stream)
                        .filter(c -> c.get("ECouponId").getAsInt() == id).count();
                coupon.addProperty("RemainingQty", coupon.get("TotalQty").getAsInt() - held);
                return coupon;
            }
        }
        return null;
    }

    private JsonObject copy(ShopState.Member member, int id) {
        return copies(member).stream().filter(c -> c.get("ECouponId").getAsInt() == id).findFirst().orElse(null);
    }

    private List<JsonObject> copies(ShopState.Member member) {
        return member == null ? List.of() : state().ecoupons.getOrDefault(member.guid, List.of());
    }

    /** The sale pages of the coupon's categories (or of one of them), and the categories with counts. */
    private StandInServer.Reply products(Recorded request) {
        JsonObject coupon = eCoupon(intParam(request.queryParam("couponId")));
        int categoryId = intParam(request.queryParam("categoryId"));
        JsonArray categories = new JsonArray();
        JsonArray salePages = new JsonArray();
        for (JsonElement id : coupon == null ? new JsonArray() : coupon.getAsJsonArray("CategoryIds")) {
            JsonObject category = null;
            for (JsonElement c : section("categories")) {
                if (c.getAsJsonObject().get("id").equals(id)) {
                    category = c.getAsJsonObject();
                }
            }
            int count = 0;
            for (JsonElement page : section("salePages")) {
                if (page.getAsJsonObject().get("categoryId").equals(id)) {
                    count++;
                    if (categoryId == 0 || categoryId == id.getAsInt()) {
                        salePages.add(page);
                    }
                }
            }
            category.addProperty("count", count);
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("Categories", categories);
        data.add("SalePages", salePages);
        return ok(data);
    }

    // store coupons

    private StandInServer.Reply storeCouponDetail(Recorded request) {
        JsonObject item = storeCoupon(intParam(request.queryParam("couponId")), member(request));
        JsonArray feed = new JsonArray();
        if (item != null) {
            feed.add(item);
        }
        return feed(feed);
    }

    private synchronized StandInServer.Reply take(Recorded request) {
        ShopState.Member member = member(request);
        int id = intParam(Recorded.parseForm(request.body()).get("couponId"));
        JsonObject item = storeCoupon(id, member);
        if (member == null) {
            return status("fail", "API1002", "Please sign in first", null);
        } else if (item == null) {
            return status("fail", "API2004", "No such coupon", null);
        }
        JsonObject coupon = item.getAsJsonObject("coupon");
        if (coupon.get("user_take_status").getAsBoolean()) {
            return status("fail", "API2002", "You already took this coupon", null);
        } else if (coupon.get("type_id").getAsInt() == 1
                && coupon.get("usage_limit").getAsInt() >= coupon.get("count_limit").getAsInt()) {
            return status("fail", "API2003", "All coupons have been taken", null);
        } else if ("qualification".equals(coupon.get("kind").getAsString()) && !coupon.get("isEnabled").getAsBoolean()) {
            return status("fail", "APIC2001", "Your membership does not qualify for this coupon", null);
        }
        JsonObject taken = new JsonObject();
        taken.addProperty("couponId", id);
        taken.addProperty("userCouponId", state().nextUserCouponId++);
        taken.addProperty("used", false);
        state().storeCoupons.computeIfAbsent(member.guid, k -> new ArrayList<>()).add(taken);
        return status("success", StandInServer.OK, "", null);
    }

    /** Uses the member's taken coupon and gives its serial numbers. */
    private synchronized StandInServer.Reply use(Recorded request) {
        ShopState.Member member = member(request);
        int id = intParam(Recorded.parseForm(request.body()).get("couponId"));
        JsonObject taken = taken(member, t -> t.get("couponId").getAsInt() == id);
        if (member == null) {
            return status("fail", "API1002", "Please sign in first", null);
        } else if (taken == null) {
            return status("fail", "API2007", "Take the coupon before using it", null);
        } else if (taken.get("used").getAsBoolean()) {
            return status("fail", "API2008", "This coupon has already been used", null);
        }
        taken.addProperty("used", true);
        return status("success", StandInServer.OK, "", serialNumbers(taken));
    }

    private StandInServer.Reply useStatus(Recorded request) {
        int userCouponId = intParam(request.queryParam("userCouponId"));
        JsonObject taken = taken(member(request), t -> t.get("userCouponId").getAsInt() == userCouponId);
        if (taken == null || !taken.get("used").getAsBoolean()) {
            return status("fail", "API2009", "No used coupon of yours has this number", null);
        }
        return status("success", StandInServer.OK, "", serialNumbers(taken));
    }

    /** The member's taken store coupons. */
    private StandInServer.Reply usable(Recorded request) {
        ShopState.Member member = member(request);
        JsonArray feed = new JsonArray();
        if (member != null) {
            state().storeCoupons.getOrDefault(member.guid, List.of())
                    .forEach(t -> feed.add(storeCoupon(t.get("couponId").getAsInt(), member)));
        }
        return feed(feed);
    }

    /** The coupon of a taken copy, with its serial numbers (one per serial_number_limit). */
    private JsonObject serialNumbers(JsonObject taken) {
        JsonObject coupon = storeCoupon(taken.get("couponId").getAsInt(), null).getAsJsonObject("coupon");
        int count = coupon.get("serial_number_limit").getAsInt();
        for (int i = 1; i <= Math.min(count, 3); i++) {
            coupon.addProperty("serial_number" + i, String.format("TNX%05d%d%02d",
                    taken.get("userCouponId").getAsInt(), i, taken.get("couponId").getAsInt() % 100));
        }
        return coupon;
    }

    /** The store coupon with how many are taken, and the member's take and use of it. */
    private JsonObject storeCoupon(int id, ShopState.Member member) {
        for (JsonElement element : section("store")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("id").getAsInt() == id) {
                long takenCount = state().storeCoupons.values().stream().flatMap(List::stream)
                        .filter(t -> t.get("couponId").getAsInt() == id).count();
                JsonObject mine = taken(member, t -> t.get("couponId").getAsInt() == id);
                JsonObject coupon = item.getAsJsonObject("coupon");
                coupon.addProperty("usage_limit", takenCount);
                coupon.addProperty("user_take_status", mine != null);
                coupon.addProperty("user_usage_status", mine != null && mine.get("used").getAsBoolean());
                coupon.addProperty("user_coupon_id", mine == null ? 0 : mine.get("userCouponId").getAsInt());
                return item;
            }
        }
        return null;
    }

    private JsonObject taken(ShopState.Member member, java.util.function.Predicate<JsonObject> which) {
        if (member == null) {
            return null;
        }
        return state().storeCoupons.getOrDefault(member.guid, List.of()).stream().filter(which).findFirst().orElse(null);
    }

    /** The CouponListPage GraphQL query: the shop's store coupons for the member. */
    private StandInServer.Reply graphQl(Recorded request) {
        ShopState.Member member = member(request);
        JsonArray feed = new JsonArray();
        section("store").forEach(e -> feed.add(storeCoupon(e.getAsJsonObject().get("id").getAsInt(), member)));
        JsonObject page = new JsonObject();
        page.add("couponListPage", feedOf(feed));
        JsonObject data = new JsonObject();
        data.add("page", page);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return new StandInServer.Reply(200, answer);
    }

    // helpers

    private ShopState.Member member(Recorded request) {
        return server.state().sessionMember(StandInServer.authCookie(request));
    }

    private State state() {
        return server.state().coupons;
    }

    private JsonObject coupons() {
        return server.state().section("coupons").getAsJsonObject();
    }

    private JsonArray section(String name) {
        return coupons().getAsJsonArray(name);
    }

    private static long time(JsonObject coupon, String field) {
        return coupon.getAsJsonObject(field).get("timeLong").getAsLong();
    }

    private static int intParam(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        array.getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static StandInServer.Reply ok(JsonElement data) {
        return ok(StandInServer.OK, "", data);
    }

    private static StandInServer.Reply ok(String code, String message, JsonElement data) {
        return new StandInServer.Reply(200, StandInServer.envelope(code, message, data));
    }

    private static JsonObject feedOf(JsonArray feed) {
        JsonObject list = new JsonObject();
        list.add("feed", feed);
        return list;
    }

    private static StandInServer.Reply feed(JsonArray feed) {
        return new StandInServer.Reply(200, feedOf(feed));
    }

    private static StandInServer.Reply status(String status, String code, String message, JsonObject coupon) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("ReturnCode", code);
        answer.addProperty("msg", message);
        answer.add("coupon", coupon);
        return new StandInServer.Reply(200, answer);
    }
}
