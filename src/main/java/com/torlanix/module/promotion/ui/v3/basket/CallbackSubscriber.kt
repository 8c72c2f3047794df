/*
 * Bridges the API stream to BasketCallback, passing each result to onCalculateSuccess and any
 * failure to onCalculateError.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode

internal class CallbackSubscriber(private val callback: BasketCallback) : ApiSubscriber<PromotionEngineCalculateReturnCode>() {

    override fun onNext(result: PromotionEngineCalculateReturnCode) {
        callback.onCalculateSuccess(result)
    }

    /**
     * The throwable is dropped; the listener learns only that the call failed.
     */
    override fun onError(e: Throwable?) {
        callback.onCalculateError()
    }
}
