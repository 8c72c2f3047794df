/*
 * Promotion row for a promotion-engine promotion: the type is always PromotionEngine, the view
 * type is 10014, and the text and tap handling come from PromotionItem.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

/**
 * A promotion row of a promotion-engine promotion.
 */
public final class PromotionEngineItem extends PromotionItem {

    public PromotionEngineItem(PromotionList promotion) {
        super(promotion, PromotionTypeDef.PromotionEngine);
    }

    @Override
    public int getViewType() { return 10014; }
}
