package com.torlanix.data.model.promotion.v3;

import java.util.List;

/**
 * A promotion-engine promotion: its texts, period (epoch milliseconds), rules and sale pages.
 */
public class PromotionEngineDetailData {

    public int PromotionId;
    public String Name;
    public String Description;
    public String BannerUrl;
    /** Member level the promotion is for, or null for everyone. */
    public String MemberLevel;
    public long StartDateTime;
    public long EndDateTime;
    public List<String> RuleList;
    public List<SalePage> SalePageList;
}
