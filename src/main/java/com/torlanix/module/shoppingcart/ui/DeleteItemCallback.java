/*
 * Runs after the server confirms that a cart item was deleted. It removes the item from the cached
 * cart JSON in ShoppingCartCache and writes the JSON back. It then asks the owning
 * ShoppingCartCheckSalePageFragment to recalculate the cart and refetch favorite traces, and sends
 * delete analytics. The viewType given by showRemoveDialog decides which JSON lists are edited;
 * any other value skips the cache edit but still reloads and reports.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.module.shoppingcart.listener.OnDeleteCompleteListener;
import com.torlanix.shoppingcart.SalePageCartItem;
import com.torlanix.shoppingcart.SalePageCartItemBasic;
import com.torlanix.shoppingcart.SalePageCartItemWithLabel;
import com.torlanix.shoppingcart.ShoppingCartCache;
import com.torlanix.shoppingcart.ShoppingCartItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.data.JsonHelper;

/**
 * Built per delete request in showRemoveDialog and handed to DeleteItemSubscriber, which calls
 * onDeleted once the delete call succeeds.
 */
final class DeleteItemCallback implements OnDeleteCompleteListener {

	final ShoppingCartItem item;
	final int viewType;
	final ShoppingCartCheckSalePageFragment fragment;

	DeleteItemCallback(ShoppingCartCheckSalePageFragment fragment, ShoppingCartItem item, int viewType) {

		this.item = item;
		this.viewType = viewType;
		this.fragment = fragment;
	}

	@Override
	public void onDeleted() {

		// 10003 is the type onSwiped assigns to GroupSalePageItem rows. Those entries sit inside
		// the groups of SalePageGroupList, so the item is removed from each group's SalePageList.
		if (viewType == 10003) {
			// delete item success
			ShoppingCartCache cache = ShoppingCartCache.getInstance();
			JsonObject json = cache.getCartJsonObject();
			JsonObject cartData = json.get("Data").getAsJsonObject();
			JsonArray salePageGroupList = cartData.get("SalePageGroupList").getAsJsonArray();

			if (salePageGroupList != null) {
				for (int i = 0; i < salePageGroupList.size(); i++) {
					JsonArray cartItems = salePageGroupList.get(i).getAsJsonObject()
						.getAsJsonArray("SalePageList");

					ShoppingCartCache.removeSalePageItem(cartItems, item);
					// A group whose SalePageList became empty is dropped from the cached cart as
					// well.
					if (cartItems.size() == 0) {
						salePageGroupList.remove(salePageGroupList.get(i).getAsJsonObject());
					}
				}
			}

			// 定期清單
			{
				// The delivery-period selection stored for the item's SKU id is removed too, and
				// only the first matching entry is removed. The break ends the for-each right
				// after the removal, so the iterator does not go on over the changed array.
				JsonArray selectedDeliveryPeriodList = cartData.get("SelectedDeliveryPeriodList").getAsJsonArray();
				for (JsonElement element : selectedDeliveryPeriodList) {
					JsonObject period = element.getAsJsonObject();
					if (period.get("SaleProductSKUId").getAsLong() == item.getSkuId()) {
						selectedDeliveryPeriodList.remove(period);
						break;
					}
				}
			}

			// The cache keeps the serialized cart, so the edited tree is written back as a string
			// before reloadCart recalculates from it.
			cache.saveCartJson(JsonHelper.toJson(json));
		}
		else if (viewType == 10004 || viewType == 10007 || viewType == 10020) {
			// delete item success
			ShoppingCartCache cache = ShoppingCartCache.getInstance();
			JsonObject json = cache.getCartJsonObject();
			JsonObject cartData = json.get("Data").getAsJsonObject();
			JsonArray cartItems = null;

			// The item's class picks the top-level list, checked in this order so the first match
			// wins. SalePageCartItem uses SoldoutSalePageList, SalePageCartItemWithLabel uses
			// UnMappingCheckoutSalePageList and SalePageCartItemBasic uses
			// UnReachPurchaseExtraAmountThresholdSalePageList. Any other class leaves cartItems
			// null and nothing is removed.
			if (item instanceof SalePageCartItem) {
				cartItems = cartData.get("SoldoutSalePageList").getAsJsonArray();
			}
			else if (item instanceof SalePageCartItemWithLabel) {
				cartItems = cartData.get("UnMappingCheckoutSalePageList").getAsJsonArray();
			}
			else if (item instanceof SalePageCartItemBasic) {
				cartItems = cartData.get("UnReachPurchaseExtraAmountThresholdSalePageList").getAsJsonArray();
			}

			if (cartItems != null) {
				for (int i = 0; i < cartItems.size(); i++) {
					ShoppingCartCache.removeSalePageItem(cartItems, item);
				}
			}

			cache.saveCartJson(JsonHelper.toJson(json));
		}

		// The recalculation re-renders the list from the edited cache through handleShoppingCart.
		fragment.reloadCart();
		fragment.checkFavoriteTrace();
		AnalyticsTracker.sendGaEvent(
			fragment.getString(R.string.ga_data_category_shopingcart),
			fragment.getString(R.string.ga_data_action_shoppingcart_delete),
			String.valueOf(item.getSalePageId()));

		AnalyticsTracker.sendCartItemRemoved(
			String.valueOf(item.getSalePageId()),
			item.getTitle(),
            item.getPrice().doubleValue(),
			String.valueOf(item.getSkuId()),
            item.getSkuPropertyName(),
			Long.valueOf(item.getQty()));
	}
}
