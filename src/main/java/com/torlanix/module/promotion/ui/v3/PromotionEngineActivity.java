package com.torlanix.module.promotion.ui.v3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.BaseActivity;

/**
 * Hosts the promotion-engine page. Extras: EXTRA_PROMOTION_ID (int) and EXTRA_IS_SHOPPING_CART
 * (boolean); the start command's text extras are read as well.
 */
public class PromotionEngineActivity extends BaseActivity {

    public static final String EXTRA_PROMOTION_ID = "promotionId";
    public static final String EXTRA_IS_SHOPPING_CART = "isShoppingCart";

    @Override
    public Fragment createFragment() {
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : Bundle.EMPTY;
        int promotionId = Integer.parseInt(String.valueOf(extras.get(EXTRA_PROMOTION_ID)));
        boolean isShoppingCart = Boolean.parseBoolean(String.valueOf(extras.get(EXTRA_IS_SHOPPING_CART)));
        return PromotionEngineFragment.newInstance(promotionId, isShoppingCart);
    }
}
