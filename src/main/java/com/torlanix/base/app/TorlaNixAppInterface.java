package com.torlanix.base.app;

import com.torlanix.base.app.session.SessionComponent;

/**
 * What the app's Application offers to the rest of the code.
 */
public interface TorlaNixAppInterface {

    SessionComponent getSessionComponent();

    /** The promotion list shows the member-level promotions (cms-member). */
    default PromotionListInfo getPromotionListInfo() {
        return new PromotionListInfo("com.torlanix.module.promotion.ui.list.PromotionDiscountDataFragment");
    }
}
