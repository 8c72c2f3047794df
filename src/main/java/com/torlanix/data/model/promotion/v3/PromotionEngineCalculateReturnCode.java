package com.torlanix.data.model.promotion.v3;

import java.math.BigDecimal;

/**
 * The basket calculation answer: what the checked sale pages come to under the promotion.
 */
public class PromotionEngineCalculateReturnCode {

    public String ReturnCode;
    public String Message;
    public Result Data;

    public static class Result {
        public int TotalQty;
        public BigDecimal TotalPrice;
        public BigDecimal DiscountPrice;
        public BigDecimal PayPrice;
        /** Text of the best rule the basket reaches, or null. */
        public String ReachedRule;
        /** Text of the next rule not yet reached, or null. */
        public String NextRule;
        /** How much more the basket needs for NextRule. */
        public BigDecimal NextRuleGap;
    }
}
