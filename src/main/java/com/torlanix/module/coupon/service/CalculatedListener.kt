/*
 * Single-method callback that hands a ShoppingCartV4 to its implementer.
 */
package com.torlanix.module.coupon.service

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4

interface CalculatedListener {
    fun onCalculated(shoppingCart: ShoppingCartV4)
}
