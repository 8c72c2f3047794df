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
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * The cart endpoints: each member's cart (and the guests' one) lives in the state; the answer's
 * totals are computed from the data file's products, shipping types and pay types.
 */
public final class CartEndpoints {

    /** Registers a route, as StandInServer.route does. */
    interface Router {
        void route(String method, String path, StandInServer.Endpoint endpoint);
    }

    private static final Map<ShopState, Map<String, JsonObject>> CARTS = new WeakHashMap<>();
    private static final String[] TEMPS = {"Normal", "Refrigerator", "Freezer"};

    private final Supplier<ShopState> state;

    private CartEndpoints(Supplier<ShopState> state) {
        this.state = state;
    }

    static void install(Router router, Supplier<ShopState> state) {
        CartEndpoints cart = new CartEndpoints(state);
        String base = "/webapi/ShoppingCartV4/";
        router.route("GET", base + "GetShoppingCart", r -> ok(cart.answer(cart.cartOf(r), null)));
        router.route("POST", base + "Calculate", r -> ok(cart.answer(cart.cartOf(r),
                new Gson().fromJson(r.body(), JsonObject.class))));
        router.route("POST", base + "UpdateItemQty", cart::updateQty);
        router.route("POST", base + "DeleteItem", cart::delete);
        router.route("POST", base + "AddItem", cart::add);
        router.route("GET", base + "GetPurchaseExtraSalePages", cart::purchaseExtra);
        router.route("POST", "/webapi/Favorite/Add", cart::addFavorite);
        router.route("GET", "/webapi/Favorite/GetList", cart::favorites);
    }

    /** The mutable cart of an owner ("guest" or a member guid) in this state; made empty if absent. */
    public static synchronized JsonObject cart(ShopState state, String owner) {
        Map<String, JsonObject> carts = CARTS.computeIfAbsent(state, s -> {
            Map<String, JsonObject> m = new java.util.HashMap<>();
            JsonElement listed = s.section("carts");
            if (listed != null) {
                listed.getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsJsonObject()));
            }
            return m;
        });
        return carts.computeIfAbsent(owner, o -> {
            JsonObject c = new JsonObject();
            c.add("Lines", new JsonArray());
            return c;
        });
    }

    private JsonObject cartOf(Recorded r) {
        ShopState.Member member = state.get().sessionMember(StandInServer.authCookie(r));
        return cart(state.get(), member == null ? "guest" : member.guid);
    }

    private JsonArray section(String name) {
        JsonElement e = state.get().section(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private JsonObject product(int salePageId, int skuId) {
        for (JsonElement e : section("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("SalePageId").getAsInt() == salePageId && p.get("SaleProductSKUId").getAsInt() == skuId) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject findLine(JsonObject cart, Map<String, String> f) {
        for (JsonElement e : cart.getAsJsonArray("Lines")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("SalePageId").getAsString().equals(f.get("salePageId"))
                    && l.get("SaleProductSKUId").getAsString().equals(f.get("skuId"))
                    && l.get("SalePageGroupSeq").getAsString().equals(f.get("salePageGroupSeq"))) {
                return l;
            }
        }
        return null;
    }

    private synchronized StandInServer.Reply updateQty(Recorded r) {
        Map<String, String> f = Recorded.parseForm(r.body());
        JsonObject line = findLine(cartOf(r), f);
        if (line == null) {
            return code("API5102", "The item is no longer in the cart");
        }
        int qty = Integer.parseInt(f.get("qty"));
        int limit = num(product(line.get("SalePageId").getAsInt(), line.get("SaleProductSKUId").getAsInt()),
                "QtyLimit").intValue();
        if (qty < 1 || qty > limit) {
            return code("API5101", "Quantity must be 1 to " + limit);
        }
        line.addProperty("Qty", qty);
        return code(StandInServer.OK, "");
    }

    private synchronized StandInServer.Reply delete(Recorded r) {
        JsonObject cart = cartOf(r);
        JsonObject line = findLine(cart, Recorded.parseForm(r.body()));
        if (line == null) {
            return code("API5102", "The item is no longer in the cart");
        }
        cart.getAsJsonArray("Lines").remove(line);
        return code(StandInServer.OK, "");
    }

    private synchronized StandInServer.Reply add(Recorded r) {
        Map<String, String> f = Recorded.parseForm(r.body());
        f.putIfAbsent("salePageGroupSeq", "0");
        JsonObject cart = cartOf(r);
        JsonObject line = findLine(cart, f);
        if (product(Integer.parseInt(f.get("salePageId")), Integer.parseInt(f.get("skuId"))) == null) {
            return code("API5102", "No such product");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("SalePageId", Integer.parseInt(f.get("salePageId")));
            line.addProperty("SaleProductSKUId", Integer.parseInt(f.get("skuId")));
            line.addProperty("SalePageGroupSeq", Integer.parseInt(f.get("salePageGroupSeq")));
            line.addProperty("Qty", 0);
            cart.getAsJsonArray("Lines").add(line);
        }
        line.addProperty("Qty", line.get("Qty").getAsInt() + Integer.parseInt(f.getOrDefault("qty", "1")));
        return code(StandInServer.OK, "");
    }

    private StandInServer.Reply purchaseExtra(Recorded r) {
        JsonArray pages = new JsonArray();
        for (JsonElement e : section("products")) {
            if (e.getAsJsonObject().has("BuyExtra")) {
                pages.add(line(e.getAsJsonObject(), 1, 0));
            }
        }
        JsonObject data = new JsonObject();
        data.add("SalePageList", pages);
        return ok(StandInServer.envelope(StandInServer.OK, "", data));
    }

    private synchronized StandInServer.Reply addFavorite(Recorded r) {
        if (state.get().sessionMember(StandInServer.authCookie(r)) == null) {
            return code("API1002", "Sign in to keep favourites");
        }
        JsonObject cart = cartOf(r);
        if (!cart.has("Favorites")) {
            cart.add("Favorites", new JsonArray());
        }
        cart.getAsJsonArray("Favorites").add(Integer.parseInt(Recorded.parseForm(r.body()).get("salePageId")));
        return code(StandInServer.OK, "");
    }

    private synchronized StandInServer.Reply favorites(Recorded r) {
        JsonElement ids = cartOf(r).get("Favorites");
        return ok(StandInServer.envelope(StandInServer.OK, "", ids == null ? new JsonArray() : ids.deepCopy()));
    }

    /** The cart answer: the lines sorted into lists, the checkout options and the totals. */
    synchronized JsonObject answer(JsonObject cart, JsonObject body) {
        applyChoices(cart, body);
        String area = str(cart, "Area", "TW");
        List<JsonObject> offered = new ArrayList<>();
        for (JsonElement e : section("shippingTypes")) {
            for (JsonElement d : e.getAsJsonObject().getAsJsonArray("DeliveryTypeList")) {
                JsonObject byArea = d.getAsJsonObject().getAsJsonObject("FeeByArea");
                if (byArea != null && byArea.has(area)) {
                    d.getAsJsonObject().add("Fee", byArea.get(area));
                }
            }
            offered.add(e.getAsJsonObject());
        }
        JsonObject group = offered.get(0);
        for (JsonObject g : offered) {
            if (g.get("ShippingProfileTypeDef").getAsString().equals(str(cart, "Shipping", ""))) {
                group = g;
            }
        }
        JsonObject data = new JsonObject();
        JsonArray soldout = new JsonArray();
        JsonArray unmapped = new JsonArray();
        JsonArray unreach = new JsonArray();
        JsonArray periods = new JsonArray();
        List<JsonObject> extras = new ArrayList<>();
        JsonObject[] groups = new JsonObject[3];
        BigDecimal subTotal = BigDecimal.ZERO;
        int qtyTotal = 0;
        for (JsonElement e : cart.getAsJsonArray("Lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = product(l.get("SalePageId").getAsInt(), l.get("SaleProductSKUId").getAsInt());
            JsonObject row = line(p, l.get("Qty").getAsInt(), l.get("SalePageGroupSeq").getAsInt());
            if ("RegularOrder".equals(str(p, "SaleProductShippingTypeDef", ""))) {
                JsonObject period = new JsonObject();
                period.addProperty("SaleProductSKUId", l.get("SaleProductSKUId").getAsLong());
                period.addProperty("PeriodValue", l.has("PeriodValue") ? l.get("PeriodValue").getAsInt() : 0);
                periods.add(period);
            }
            int temp = List.of(TEMPS).indexOf(str(p, "TemperatureTypeDef", "Normal"));
            if (num(p, "Stock").signum() == 0) {
                soldout.add(row);
            } else if (deliveryTypes(group, TEMPS[temp]).isEmpty() || (p.has("Shipping")
                    && !p.get("Shipping").toString().contains(group.get("ShippingProfileTypeDef").getAsString()))) {
                unmapped.add(row);
            } else if (p.has("PurchaseExtraAmountThreshold")) {
                extras.add(row);
            } else {
                subTotal = subTotal.add(addToGroup(groups, temp, row));
                qtyTotal += row.get("Qty").getAsInt();
            }
        }
        for (JsonObject row : extras) {
            if (subTotal.compareTo(num(row, "PurchaseExtraAmountThreshold")) < 0) {
                unreach.add(row);
            } else {
                subTotal = subTotal.add(addToGroup(groups, 0, row));
            }
        }
        JsonArray groupList = new JsonArray();
        for (JsonObject g : groups) {
            if (g != null) {
                groupList.add(g);
            }
        }
        JsonArray shippingList = new JsonArray();
        JsonObject selectedGroup = null;
        for (JsonObject g : offered) {
            JsonObject shown = shippingRow(g, groups, g == group ? cart.getAsJsonArray("DeliveryIds") : null);
            shippingList.add(shown);
            if (g == group) {
                selectedGroup = shown;
            }
        }
        BigDecimal promotionDiscount = BigDecimal.ZERO;
        JsonArray promotions = new JsonArray();
        for (JsonElement e : section("cartPromotions")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            boolean money = "TotalPrice".equals(p.get("PromotionConditionTypeDef").getAsString());
            boolean match = (money ? subTotal : BigDecimal.valueOf(qtyTotal)).compareTo(num(p, "Condition")) >= 0;
            p.addProperty("IsPromotionMatchCondition", match);
            p.addProperty("DiscountPrice", match ? num(p, "Discount") : BigDecimal.ZERO);
            promotionDiscount = promotionDiscount.add(num(p, "DiscountPrice"));
            promotions.add(p);
        }
        BigDecimal pointDiscount = BigDecimal.ZERO;
        if (cart.has("Points")) {
            JsonObject loyalty = new JsonObject();
            boolean using = cart.has("UsePoints") && cart.get("UsePoints").getAsBoolean();
            pointDiscount = using ? num(cart, "Points").min(subTotal.subtract(promotionDiscount).max(BigDecimal.ZERO))
                    : BigDecimal.ZERO;
            loyalty.addProperty("IsUsing", using);
            loyalty.addProperty("Point", cart.get("Points").getAsInt());
            loyalty.addProperty("DiscountPrice", pointDiscount);
            data.add("LoyaltyPoint", loyalty);
        }
        BigDecimal shippingFee = num(selectedGroup, "TotalFee");
        BigDecimal total = subTotal.subtract(promotionDiscount).subtract(pointDiscount).add(shippingFee);
        JsonArray payList = new JsonArray();
        JsonObject pay = null;
        for (JsonElement e : section("payTypes")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (pay == null || p.get("StatisticsTypeDef").getAsString().equals(str(cart, "PayType", ""))) {
                pay = p;
            }
            if (p.has("Installments")) {
                JsonObject plan = new JsonObject();
                plan.addProperty("EachInstallmentPrice",
                        total.divide(num(p, "Installments"), 0, RoundingMode.HALF_UP));
                plan.add("BankList", p.get("Banks"));
                p.add("InstallmentType", plan);
            }
            payList.add(p);
        }
        for (JsonElement e : payList) {
            e.getAsJsonObject().addProperty("IsSelected", e == pay);
        }
        JsonObject checkout = new JsonObject();
        checkout.add("DisplayShippingTypeList", shippingList);
        checkout.add("DisplayPayTypeList", payList);
        checkout.add("ShopShippingTypeDisplaySettingList", section("shippingTypeDisplaySettings"));
        checkout.add("ShopPayTypeDisplaySettingList", section("payTypeDisplaySettings"));
        limit(checkout, "IsTotalPriceOverShippingLimit", "ShippingMaxPriceLimit", group, "MaxPrice",
                subTotal, 1);
        limit(checkout, "IsTotalPriceOverPayTypeLimit", "MaxOverLimitPayTypePrice", pay, "MaxPrice", total, 1);
        limit(checkout, "TotalPriceUnderPayTypeLowerLimit", "MinUnderLimitPayTypePrice", pay, "MinPrice", total, -1);

        data.add("SalePageGroupList", groupList);
        data.add("SoldoutSalePageList", soldout);
        data.add("UnMappingCheckoutSalePageList", unmapped);
        data.add("UnReachPurchaseExtraAmountThresholdSalePageList", unreach);
        data.add("SelectedDeliveryPeriodList", periods);
        data.add("PromotionList", promotions);
        data.add("ShippingAreaList", areas(area));
        data.addProperty("CanOverseaShipping", data.getAsJsonArray("ShippingAreaList").size() > 0);
        data.addProperty("TotalSalePageCount", cart.getAsJsonArray("Lines").size());
        data.addProperty("SubTotalPayment", subTotal);
        data.addProperty("PromotionDiscount", promotionDiscount);
        data.addProperty("ShippingFee", shippingFee);
        data.addProperty("TotalPayment", total);
        data.addProperty("UnReachPurchaseExtraAmount", freeShippingGap(selectedGroup, groups));
        data.add("CheckoutType", checkout);
        data.add("SelectedCheckoutShippingTypeGroup", selectedGroup);
        data.add("SelectedCheckoutPayTypeGroup", pay);
        if (cart.getAsJsonArray("Lines").size() == 0) {
            return StandInServer.envelope("API5002", "Your cart is empty", data);
        }
        return StandInServer.envelope(str(cart, "ReturnCode", "API5001"), str(cart, "Message", ""), data);
    }

    /** Takes the buyer's choices (shipping, pay type, points, area, periods) from a sent cart. */
    private static void applyChoices(JsonObject cart, JsonObject body) {
        if (body == null) {
            return;
        }
        JsonElement shipping = body.get("SelectedCheckoutShippingTypeGroup");
        if (shipping != null && shipping.isJsonObject()) {
            cart.addProperty("Shipping", shipping.getAsJsonObject().get("ShippingProfileTypeDef").getAsString());
            JsonArray ids = new JsonArray();
            for (JsonElement d : shipping.getAsJsonObject().getAsJsonArray("DeliveryTypeList")) {
                if (d.getAsJsonObject().has("IsSelected") && d.getAsJsonObject().get("IsSelected").getAsBoolean()) {
                    ids.add(d.getAsJsonObject().get("Id"));
                }
            }
            cart.add("DeliveryIds", ids);
        }
        JsonElement pay = body.get("SelectedCheckoutPayTypeGroup");
        if (pay != null && pay.isJsonObject()) {
            cart.addProperty("PayType", pay.getAsJsonObject().get("StatisticsTypeDef").getAsString());
        }
        JsonElement loyalty = body.get("LoyaltyPoint");
        if (loyalty != null && loyalty.isJsonObject()) {
            cart.addProperty("UsePoints", loyalty.getAsJsonObject().get("IsUsing").getAsBoolean());
        }
        if (body.has("ShippingAreaList")) {
            for (JsonElement a : body.getAsJsonArray("ShippingAreaList")) {
                if (a.getAsJsonObject().get("IsSelected").getAsBoolean()) {
                    cart.addProperty("Area", a.getAsJsonObject().get("Code").getAsString());
                }
            }
        }
        if (body.has("SelectedDeliveryPeriodList")) {
            for (JsonElement p : body.getAsJsonArray("SelectedDeliveryPeriodList")) {
                for (JsonElement l : cart.getAsJsonArray("Lines")) {
                    if (l.getAsJsonObject().get("SaleProductSKUId").getAsLong()
                            == p.getAsJsonObject().get("SaleProductSKUId").getAsLong()) {
                        l.getAsJsonObject().add("PeriodValue", p.getAsJsonObject().get("PeriodValue"));
                    }
                }
            }
        }
    }

    /** A shipping type as shown for this cart: per temperature the chosen delivery type and its fee. */
    private static JsonObject shippingRow(JsonObject g, JsonObject[] groups, JsonArray chosenIds) {
        JsonObject row = g.deepCopy();
        BigDecimal totalFee = BigDecimal.ZERO;
        for (int t = 0; t < TEMPS.length; t++) {
            List<JsonObject> types = deliveryTypes(row, TEMPS[t]);
            JsonObject chosen = types.isEmpty() ? null : types.get(0);
            for (JsonObject d : types) {
                if (chosenIds != null && chosenIds.contains(d.get("Id"))) {
                    chosen = d;
                }
            }
            for (JsonObject d : types) {
                BigDecimal sub = groups[t] == null ? null : num(groups[t], "TotalPayment");
                boolean reached = d.has("OverPrice") && sub != null && sub.compareTo(num(d, "OverPrice")) >= 0;
                d.addProperty("IsSelected", d == chosen && groups[t] != null);
                d.addProperty("IsReachFreeFee", reached);
                d.addProperty("IsCanDefaultSelected", true);
                if (d == chosen && groups[t] != null && !reached && !"Free".equals(str(d, "FeeTypeDef", ""))) {
                    totalFee = totalFee.add(num(d, "Fee"));
                }
            }
        }
        row.addProperty("TotalFee", totalFee);
        return row;
    }

    private static BigDecimal freeShippingGap(JsonObject selectedGroup, JsonObject[] groups) {
        for (JsonObject d : deliveryTypes(selectedGroup, "Normal")) {
            if (d.get("IsSelected").getAsBoolean() && d.has("OverPrice") && groups[0] != null
                    && !d.get("IsReachFreeFee").getAsBoolean()) {
                return num(d, "OverPrice").subtract(num(groups[0], "TotalPayment"));
            }
        }
        return BigDecimal.ZERO;
    }

    private static List<JsonObject> deliveryTypes(JsonObject group, String temp) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("DeliveryTypeList")) {
            if (temp.equals(e.getAsJsonObject().get("TemperatureTypeDef").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonArray areas(String selected) {
        JsonArray areas = section("shippingAreas");
        for (JsonElement a : areas) {
            a.getAsJsonObject().addProperty("IsSelected", a.getAsJsonObject().get("Code").getAsString().equals(selected));
        }
        return areas;
    }

    private static BigDecimal addToGroup(JsonObject[] groups, int temp, JsonObject row) {
        if (groups[temp] == null) {
            groups[temp] = new JsonObject();
            groups[temp].addProperty("TemperatureTypeDef", TEMPS[temp]);
            groups[temp].addProperty("TotalPayment", BigDecimal.ZERO);
            groups[temp].add("SalePageList", new JsonArray());
        }
        groups[temp].getAsJsonArray("SalePageList").add(row);
        BigDecimal amount = num(row, "TotalPayment");
        groups[temp].addProperty("TotalPayment", num(groups[temp], "TotalPayment").add(amount));
        return amount;
    }

    /** A cart line of a product: price × quantity. */
    private static JsonObject line(JsonObject product, int qty, int groupSeq) {
        JsonObject row = product.deepCopy();
        row.remove("Stock");
        row.remove("Shipping");
        row.remove("BuyExtra");
        row.addProperty("Qty", qty);
        row.addProperty("SalePageGroupSeq", groupSeq);
        row.addProperty("SalePageKindDef", "Normal");
        row.addProperty("SaleProductShippingTypeDef", str(product, "SaleProductShippingTypeDef", "Normal"));
        row.addProperty("TemperatureTypeDef", str(product, "TemperatureTypeDef", "Normal"));
        row.addProperty("TotalPayment", num(product, "Price").multiply(BigDecimal.valueOf(qty)));
        row.addProperty("IsPurchaseExtra", product.has("PurchaseExtraAmountThreshold"));
        return row;
    }

    private static void limit(JsonObject checkout, String flag, String price, JsonObject rule, String key,
                              BigDecimal amount, int sign) {
        boolean broken = rule.has(key) && amount.compareTo(num(rule, key)) * sign > 0;
        checkout.addProperty(flag, broken);
        checkout.addProperty(price, rule.has(key) ? num(rule, key) : null);
    }

    private static BigDecimal num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static String str(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }

    private static StandInServer.Reply ok(JsonObject body) {
        return new StandInServer.Reply(200, body);
    }

    private static StandInServer.Reply code(String code, String message) {
        return ok(StandInServer.envelope(code, message, null));
    }
}
