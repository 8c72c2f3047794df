package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.base.retrofit.ApiSubscriber
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode

/**
 * Maps each response to onCalculateSuccess; any error, whatever its cause, becomes
 * onCalculateError without the throwable.
 */
internal class CallbackSubscriber(private val callback: BasketCallback) : ApiSubscriber<PromotionEngineCalculateReturnCode>() {

    override fun onNext(basket: PromotionEngineCalculateReturnCode) {
        callback.onCalculateSuccess(basket)
    }

    override fun onError(e: Throwable?) {
        callback.onCalculateError()
    }
}
