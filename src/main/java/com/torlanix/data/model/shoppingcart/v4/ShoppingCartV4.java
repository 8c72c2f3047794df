package com.torlanix.data.model.shoppingcart.v4;

/**
 * The shop's cart answer (version 4): a return code, a message and the cart data.
 */
public class ShoppingCartV4 {

    public String ReturnCode;
    public String Message;
    public ShoppingCartData Data;

    public String getReturnCode() { return ReturnCode; }

    public String getMessage() { return Message; }

    public ShoppingCartData getShoppingCartData() { return Data; }
}
