/*
 * Receives a basket calculation's result: the engine's return code on success, or a bare error
 * signal.
 */
package com.torlanix.module.promotion.ui.v3.basket

import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode

interface BasketCallback {

    fun onCalculateSuccess(code: PromotionEngineCalculateReturnCode)

    fun onCalculateError()
}
