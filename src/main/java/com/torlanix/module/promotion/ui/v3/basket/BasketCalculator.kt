/*
 * Sends a basket to the promotion engine: calculate serializes the basket to JSON, requests the
 * single promotion id, and passes the result to the listener through CallbackSubscriber. Each
 * subscription is held so clear can dispose those still running.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.content.Context

import com.torlanix.base.config.NyConfig
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.retrofit.TorlaNixApiClient

/**
 * 購物車計算.
 */
class BasketCalculator(private val context: Context) {
    private val disposables = CompositeDisposableHelper()

    fun calculate(promotionId: Int, listener: BasketCallback, basket: BasketCalculateRequest) {
        val promotionIds = arrayListOf(promotionId)
        val api = TorlaNixApiClient.getPromotionsByIds(promotionIds, basket.toJson())
        // Keeping the subscription lets clear stop it before the listener is called.
        disposables.add(api.subscribeWith(CallbackSubscriber(listener)))
    }

    /** Disposes the calls still running, for the screen that owns the calculator when it closes. */
    fun clear() = disposables.clear()

    companion object {

        // Read from the NyConfig singleton on each call; BasketCalculateRequest uses it on the
        // first add.
        fun getShopId(): Int {
            return NyConfig.getInstance().shopId
        }
    }
}
