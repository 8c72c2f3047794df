package com.torlanix.data.model.shoppingcart.v4;

/**
 * An area (country) the cart can ship to.
 */
public class ShippingArea {

    public String Code;
    public String Name;
    public boolean IsSelected;
}
