package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * A promotion row of a "spend this much, get an item at a special price" promotion.
 */
public final class PromotionTotalPriceItem extends PromotionItem {

    public PromotionTotalPriceItem(PromotionList promotion, PromotionTypeDef type) {
        super(promotion, type);
    }

    @Override
    public int getViewType() { return 10011; }
}
