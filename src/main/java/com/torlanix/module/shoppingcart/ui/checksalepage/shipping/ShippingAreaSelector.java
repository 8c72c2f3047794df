/*
 * Lists the cart's shipping areas and records a choice. select rewrites the IsSelected flags in
 * the cached cart JSON so that only entries whose code matches are true. It saves the JSON back
 * and then tells the listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shipping;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.shoppingcart.ShoppingCartCache;

import java.util.List;

/**
 * The areas the cart can ship to; choosing one marks it selected in the cached cart.
 */
public final class ShippingAreaSelector {

    private final ShoppingCartCache cache;
    private final ShoppingCartData data;
    private final ShippingAreaView.OnAreaSelectedListener listener;

    public ShippingAreaSelector(ShoppingCartCache cache, ShoppingCartData data,
                                ShippingAreaView.OnAreaSelectedListener listener) {
        this.cache = cache;
        this.data = data;
        this.listener = listener;
    }

    public List<ShippingArea> getAreas() {
        // The list comes from the cart data given at construction; select writes to the cached
        // JSON, not to this object.
        return data.getShippingAreaList();
    }

    public void select(ShippingArea area) {
        JsonObject json = cache.getCartJsonObject();
        // Each area entry gets IsSelected from a code comparison. For areas with codes A, B and C,
        // choosing B sets the flags to false, true, false. area.Code and each entry's Code must be
        // present, or the comparison throws.
        for (JsonElement each : ShoppingCartCache.getCartData(json).getAsJsonArray("ShippingAreaList")) {
            each.getAsJsonObject().addProperty("IsSelected", area.Code.equals(each.getAsJsonObject().get("Code").getAsString()));
        }
        // The JSON is saved before the listener runs, so a listener that reloads the cached cart
        // sees the new choice.
        cache.saveCartJson(JsonHelper.toJson(json));
        listener.onAreaSelected(area);
    }
}
