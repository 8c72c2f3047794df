package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;

/**
 * The member's loyalty points, whether the cart uses them and the discount they give.
 */
public class LoyaltyPoint {

    public boolean IsUsing;
    public int Point;
    public BigDecimal DiscountPrice = BigDecimal.ZERO;
}
