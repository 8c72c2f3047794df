/*
 * Handles the confirm button of the sold-out dialog opened from ShoppingCartCheckSalePageFragment.
 * It sends a delete for each sold-out sale page of the last rendered cart. Its completion listener
 * then sends checkout analytics and opens CheckoutAndDeliveryFragment in the cart content frame.
 */
package com.torlanix.module.shoppingcart.ui;

import android.content.DialogInterface;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.base.utils.navigator.ContentTransaction;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.listener.OnCompleteListener;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;

import io.reactivex.Flowable;

import java.util.List;

final class SoldoutCheckoutClickListener implements DialogInterface.OnClickListener {

	final ShoppingCartCheckSalePageFragment fragment;

	SoldoutCheckoutClickListener(ShoppingCartCheckSalePageFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Checkout navigation waits in this listener; it is handed to SoldoutDeleteSubscriber,
		// which decides when it runs.
		OnCompleteListener listener = new OnCompleteListener() {

			@Override
			public void onComplete() {

				AnalyticsTracker.sendGaEvent(
					fragment.getString(R.string.ga_category_shoppingcart),
					fragment.getString(R.string.ga_btn_press),
					fragment.getString(R.string.ga_lable_shoppingcart_next_step));

				AnalyticsTracker.sendCheckoutStep(fragment.getContext(), fragment.shoppingCart);
				AnalyticsTracker.sendInitiateCheckout(fragment.shoppingCart);

				CheckoutAndDeliveryFragment checkoutAndDelivery = new CheckoutAndDeliveryFragment();
				ContentTransaction transaction = ContentTransaction.create().prepare();
				transaction.fragment = checkoutAndDelivery;
				transaction.tag = ShoppingCartCheckSalePageFragment.class.getSimpleName();
				transaction.containerId = R.id.shoppingcart_content_frame;
				transaction.commit(fragment.getActivity());

			}
		};

		// remove every sold out item before going on to checkout
		List<SalePageList> soldoutSalePageList = fragment.cartState.shoppingCart.getShoppingCartData().getSoldoutSalePageList();
		// Each sold-out entry becomes a delete request through SoldoutItemDeleteFunction, and
		// SoldoutDeleteResultFunction maps each result. The subscription is kept in the fragment's
		// compositeDisposable alongside its other requests.
		fragment.compositeDisposable.add(Flowable.fromIterable(soldoutSalePageList)
			.flatMap(new ShoppingCartBaseFragment.SoldoutItemDeleteFunction(fragment))
			.flatMap(new ShoppingCartBaseFragment.SoldoutDeleteResultFunction(fragment))
			.subscribeWith(new ShoppingCartBaseFragment.SoldoutDeleteSubscriber(fragment, listener)));

	}
}
