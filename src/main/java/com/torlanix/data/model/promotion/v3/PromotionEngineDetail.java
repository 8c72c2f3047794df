package com.torlanix.data.model.promotion.v3;

/**
 * The promotion-engine detail answer: a return code and, on success, the promotion.
 */
public class PromotionEngineDetail {

    public String ReturnCode;
    public String Message;
    public PromotionEngineDetailData Data;
}
