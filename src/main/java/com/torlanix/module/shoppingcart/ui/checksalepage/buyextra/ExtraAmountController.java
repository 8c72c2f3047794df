package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import java.math.BigDecimal;

/**
 * The extra-amount module: how much more the cart needs for free shipping, shown under the
 * summary while that amount is above zero.
 */
public final class ExtraAmountController {

    public final BuyExtraModule.Notifier notifier = new BuyExtraModule.Notifier();
    public OnModuleInsertListener moduleInsertListener;
    public BigDecimal unReachPurchaseExtraAmount;
    public boolean isEnabled = true;
    private boolean shown;

    public boolean hasSalePages() {
        return unReachPurchaseExtraAmount != null && unReachPurchaseExtraAmount.signum() > 0;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
