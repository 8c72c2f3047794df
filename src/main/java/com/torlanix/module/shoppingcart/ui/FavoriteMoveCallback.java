/*
 * Runs after a cart item has been added to favorites and removed from the cart on the server. It
 * records the sale page as traced and posts a trace-change event on the default EventBus. It then
 * removes the item from the cached cart JSON the same way DeleteItemCallback does, and finally
 * reloads the cart and sends favorite and removal analytics. The viewType passed by
 * showRemoveDialog selects which cached lists are edited.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.listener.OnCompleteListener;
import com.torlanix.shoppingcart.SalePageCartItem;
import com.torlanix.shoppingcart.SalePageCartItemBasic;
import com.torlanix.shoppingcart.SalePageCartItemWithLabel;
import com.torlanix.shoppingcart.ShoppingCartCache;
import com.torlanix.shoppingcart.ShoppingCartItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.data.JsonHelper;

import de.greenrobot.event.EventBus;

/**
 * Created for the move-to-favorites button in showRemoveDialog and given to AddFavoriteSubscriber
 * after the add-favorite and remove-item requests are chained.
 */
final class FavoriteMoveCallback implements OnCompleteListener {

	final ShoppingCartCheckSalePageFragment fragment;
	final ShoppingCartItem item;
	final int viewType;

	FavoriteMoveCallback(ShoppingCartCheckSalePageFragment fragment, ShoppingCartItem item, int viewType) {

		this.fragment = fragment;
		this.item = item;
		this.viewType = viewType;
	}

	@Override
	public void onComplete() {

		// The trace is recorded through the helper the fragment creates in onCreateView, then
		// announced as a plain string event on the default bus.
		fragment.favoriteTraceHelper.addTrace(item.getSalePageId());
		EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");

		// 10003 is the type onSwiped gives GroupSalePageItem rows, whose entries live in the
		// SalePageList of each SalePageGroupList group.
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
					// A group left without sale pages is dropped from the cached cart.
					if (cartItems.size() == 0) {
						salePageGroupList.remove(salePageGroupList.get(i).getAsJsonObject());
					}
				}
			}

			// 定期清單
			{
				// The item's delivery-period selection, matched by SKU id, is removed as well.
				// Only the first match is removed, and the break stops the for-each right after
				// the removal.
				JsonArray selectedDeliveryPeriodList = cartData.get("SelectedDeliveryPeriodList").getAsJsonArray();
				for (JsonElement element : selectedDeliveryPeriodList) {
					JsonObject period = element.getAsJsonObject();
					if (period.get("SaleProductSKUId").getAsLong() == item.getSkuId()) {
						selectedDeliveryPeriodList.remove(period);
						break;
					}
				}
			}

			// Saved back as serialized JSON so that reloadCart works from the edited cart.
			cache.saveCartJson(JsonHelper.toJson(json));
		}
		else if (viewType == 10004 || viewType == 10007 || viewType == 10020) {
			// delete item success
			ShoppingCartCache cache = ShoppingCartCache.getInstance();
			JsonObject json = cache.getCartJsonObject();
			JsonObject cartData = json.get("Data").getAsJsonObject();
			JsonArray cartItems = null;

			// Checked in this order, so the first matching class chooses the list: sold-out,
			// unmapped-checkout or under-threshold. Any other class leaves cartItems null and
			// nothing changes.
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

		// Re-renders from a fresh calculation and refetches the trace list, so the moved item
		// shows as traced.
		fragment.reloadCart();
		fragment.checkFavoriteTrace();
		AnalyticsTracker.sendGaEvent(
			fragment.getString(R.string.ga_data_category_favorite_shoppingcart),
			fragment.getString(app.config.R.string.ga_data_action_favorite_add_trace),
			String.valueOf(item.getSalePageId()));

		// Two removal events are sent: this one tagged with the cart screen name, and the next one
		// with SKU, properties and quantity.
		AnalyticsTracker.sendRemoveFromCart(
			String.valueOf(item.getSalePageId()),
			item.getTitle(),
			item.getPrice().doubleValue(),
			fragment.getString(R.string.fa_shopping_cart));

		AnalyticsTracker.sendCartItemRemoved(
			String.valueOf(item.getSalePageId()),
			item.getTitle(),
            item.getPrice().doubleValue(),
			String.valueOf(item.getSkuId()),
            item.getSkuPropertyName(),
			Long.valueOf(item.getQty()));
	}
}
