/*
 * Two-state verdict on whether a cart is compatible; carries no data.
 */
package com.torlanix.shoppingcart;

public enum CartCompatibility {
    Compatible,

    Incompatible
}
