package com.torlanix.data.model.promotion.v3;

import java.math.BigDecimal;

/**
 * A sale page (product) taking part in a promotion-engine promotion.
 */
public class SalePage {

    public int SalePageId;
    public int SkuId;
    public String Title;
    public String SkuProperty;
    public BigDecimal Price;
    public String ImageUrl;
    public int CategoryId;
}
