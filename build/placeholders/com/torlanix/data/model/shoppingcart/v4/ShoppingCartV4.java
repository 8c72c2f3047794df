// BUILD PLACEHOLDER (owned by cart): replaced when the real class lands; not app code.
package com.torlanix.data.model.shoppingcart.v4;

public class ShoppingCartV4 {
}
