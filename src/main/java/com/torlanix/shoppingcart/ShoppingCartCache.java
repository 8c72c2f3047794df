package com.torlanix.shoppingcart;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.TorlaNixApplication;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.HashMap;

/**
 * Shopping Cart Cache
 */
public final class ShoppingCartCache {

    /**
     * Created lazily in getInstance. The constructor reads TorlaNixApplication.application, so that must
     * be set before the first call.
     */
    private static ShoppingCartCache instance = null;
    private SharedPreferences preferences;

    private ShoppingCartCache() {
        this.preferences = TorlaNixApplication.application.getSharedPreferences(
                "com.torlanix.shoppingcart", Context.MODE_PRIVATE);

        this.dataSource = CartDataSource.FromJson;
    }

    public synchronized static ShoppingCartCache getInstance() {
        if (instance == null) {
            instance = new ShoppingCartCache();
        }
        return instance;
    }

    /**
     * Set the data source
     *
     * @param dataSource
     */
    public final void setDataSource(CartDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public CartDataSource dataSource;

    /**
     * Save the shopping cart json
     *
     * @param json
     */
    public void saveCartJson(String json) {
        // commit() writes synchronously and blocks the caller until the preferences are stored.
        this.preferences.edit().putString("com.torlanix.shoppingcart.default.data", json).commit();
    }


    /**
     * Load shopping cart json
     *
     * @return the cart json
     */
    private String loadCartJson() {
        return this.preferences.getString("com.torlanix.shoppingcart.default.data", null);
    }


    public final String getCartJson() {
        return JsonHelper.gson.toJson(getCartData(getCartJsonObject()));
    }

    /**
     * Get Shopping Cart
     */
    public final ShoppingCartV4 getShoppingCart() {
        String json = loadCartJson();
        // Gson returns null for a null string, so this is null before any cart has been saved.
        return JsonHelper.gson.fromJson(json, ShoppingCartV4.class);
    }

    /**
     * Get the "Data" part from the cart json object
     *
     * @param returnJsonObject the cart json object
     * @return the "Data" json object
     */
    public static JsonObject getCartData(JsonObject returnJsonObject){
        return returnJsonObject.get("Data").getAsJsonObject();
    }

    /**
     * Get shopping cart json object from cached json
     *
     * @return the json object
     */
    public JsonObject getCartJsonObject() {
        // Requires a saved cart. Each call parses a fresh tree, so edits persist only if saved
        // back with saveCartJson.
        return new JsonParser().parse(loadCartJson()).getAsJsonObject();
    }


    /**
     * Updates the IsSelected flags of the delivery types in one display shipping type
     * and sets that shipping type as the selected group.
     * @param updatePosition position in the display shipping type list
     * @param returnJsonObject shopping cart json object
     * @param isShippingSelectedIdHashMap selection flags by delivery type id
     */
    public void updateSelectedShippingType(int updatePosition,@NonNull JsonObject returnJsonObject,@NonNull HashMap<String, Boolean> isShippingSelectedIdHashMap){

        // Expects the "Data" object, which holds "CheckoutType". updatePosition must be within
        // DisplayShippingTypeList, and changes stay in memory until the caller saves.
        JsonObject checkoutTypeObject = returnJsonObject.get("CheckoutType").getAsJsonObject();
        JsonArray displayShippingTypeList = checkoutTypeObject.get("DisplayShippingTypeList").getAsJsonArray();
        JsonObject displayShippingTypeObject = displayShippingTypeList.get(updatePosition).getAsJsonObject();
        JsonArray shippingGroupArray = displayShippingTypeObject.get("DeliveryTypeList").getAsJsonArray();

        for(int i = 0 ; i < shippingGroupArray.size() ; i++) {
            JsonObject obj = shippingGroupArray.get(i).getAsJsonObject();
            // An id missing from the map stores a JSON null for IsSelected.
            obj.addProperty("IsSelected",isShippingSelectedIdHashMap.get(obj.get("Id").getAsString()));
        }

        // The same element object, already updated above, is also stored as the selected group.
        setSelectedShippingGroup(returnJsonObject,displayShippingTypeList.get(updatePosition));
    }

    private static void setSelectedShippingGroup(JsonObject jsonObject,JsonElement shippingParam){
        jsonObject.add("SelectedCheckoutShippingTypeGroup",shippingParam);
    }

    /**
     * Compares sale page id, SKU id and group seq, and all three must match the item.
     */
    public static void removeSalePageItem(@Nullable JsonArray jsonArray, @NonNull ShoppingCartItem item) {
        if (jsonArray == null) {
            return;
        }
        for(int index = 0; index < jsonArray.size(); index++) {
            JsonObject salePageQtyObject = jsonArray.get(index).getAsJsonObject();
            int salePageId = salePageQtyObject.get("SalePageId").getAsInt();
            int skuId = salePageQtyObject.get("SaleProductSKUId").getAsInt();
            int salePageGroupSeq = salePageQtyObject.get("SalePageGroupSeq").getAsInt();
            if (salePageId == item.getSalePageId()
                    && skuId == item.getSaleProductSkuId()
                    && salePageGroupSeq == item.getSalePageGroupSeq()) {
                // The index steps back, so the entry that moves into this place is checked too.
                jsonArray.remove(index--);
            }
        }
    }

    /**
     * Returns the first entry whose SKU id equals skuId, or null if none does.
     * SelectedDeliveryPeriodList must be present.
     */
    public final SelectedDeliveryPeriod getSelectedDeliveryPeriod(long skuId) {
        JsonObject cartJsonObject = this.getCartJsonObject();
        JsonObject dataObject = getCartData(cartJsonObject);
        JsonArray deliveryPeriods = dataObject.get(
                "SelectedDeliveryPeriodList").getAsJsonArray();

        for (JsonElement element : deliveryPeriods) {
            JsonObject object = element.getAsJsonObject();
            if (object.get("SaleProductSKUId").getAsInt()
                    == skuId) {
                // A plain Gson instance, so settings on JsonHelper.gson do not apply here.
                return new Gson().fromJson(object, SelectedDeliveryPeriod.class);
            }
        }

        return null;
    }

    public final void clearSelectedCheckoutGroups() {
        JsonObject cartJsonObject = this.getCartJsonObject();
        JsonObject dataObject = getCartData(cartJsonObject);

        // Adding null stores a JSON null, so both keys remain but hold no group.
        dataObject.add("SelectedCheckoutShippingTypeGroup", null);
        dataObject.add("SelectedCheckoutPayTypeGroup", null);

        this.saveCartJson(JsonHelper.gson.toJson(cartJsonObject));
    }

    /**
     * The data source of Shopping Cart
     *
     */
    public enum CartDataSource {
        FromJson,

        GetShoppingCart,

        Calculate
    }

}
