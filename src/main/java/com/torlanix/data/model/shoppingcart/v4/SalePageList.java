/*
 * One cart line held in public fields, with one getter each that returns the field unchanged. Type
 * codes such as SalePageKindDef and SaleProductShippingTypeDef are kept as strings.
 * SalePageKindDef.from turns an unknown kind into Unknown. The SaleProductShippingTypeDef enum has
 * only valueOf, which throws on null or on any name other than Normal or RegularOrder, so callers
 * must guard that mapping.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;
import java.util.List;

/**
 * One cart line: a sale page's SKU, its quantity and prices.
 */
public class SalePageList {

    public int SalePageId;
    public int SaleProductSKUId;
    public int SalePageGroupSeq;
    public String Title;
    public String SKUPropertyDisplay;
    public String PicUrl;
    public String Code;
    public String SalePageKindDef;
    public String TemperatureTypeDef;
    public String SaleProductShippingTypeDef;
    public int Qty;
    public int QtyLimit;
    /**
     * The four money fields start as ZERO, so a line missing them adds nothing to a sum.
     * PurchaseExtraAmountThreshold has no default and may be null.
     */
    public BigDecimal Price = BigDecimal.ZERO;
    public BigDecimal TotalPayment = BigDecimal.ZERO;
    public BigDecimal TotalDiscount = BigDecimal.ZERO;
    public BigDecimal AveragePayment = BigDecimal.ZERO;
    public BigDecimal PurchaseExtraAmountThreshold;
    public boolean IsExcludeECouponDiscount;
    public boolean IsExcludeECouponByPromotion;
    public boolean IsPurchaseExtra;
    public boolean IsApplicableSelectedECoupon;
    public boolean IsPromotionMutuallyExclusive;
    /**
     * Boxed, so it can be null when the data leaves it out, unlike the primitive flags above,
     * which default to false.
     */
    public Boolean AppOnlyPromotion;
    /**
     * This list has no default, so unlike the cart lists elsewhere it may be null.
     */
    public List<DeliveryPeriodList> DeliveryPeriodList;

    public int getSalePageId() { return SalePageId; }

    public int getSaleProductSKUId() { return SaleProductSKUId; }

    public int getSalePageGroupSeq() { return SalePageGroupSeq; }

    public String getTitle() { return Title; }

    public String getSKUPropertyDisplay() { return SKUPropertyDisplay; }

    public String getPicUrl() { return PicUrl; }

    public String getCode() { return Code; }

    public String getSalePageKindDef() { return SalePageKindDef; }

    public String getTemperatureTypeDef() { return TemperatureTypeDef; }

    public String getSaleProductShippingTypeDef() { return SaleProductShippingTypeDef; }

    public int getQty() { return Qty; }

    public int getQtyLimit() { return QtyLimit; }

    public BigDecimal getPrice() { return Price; }

    public BigDecimal getTotalPayment() { return TotalPayment; }

    public BigDecimal getTotalDiscount() { return TotalDiscount; }

    public BigDecimal getAveragePayment() { return AveragePayment; }

    public BigDecimal getPurchaseExtraAmountThreshold() { return PurchaseExtraAmountThreshold; }

    public boolean getIsExcludeECouponDiscount() { return IsExcludeECouponDiscount; }

    /**
     * Getter prefixes are mixed here (getIs and is), so check the exact name before calling.
     */
    public boolean isExcludeECouponByPromotion() { return IsExcludeECouponByPromotion; }

    public boolean getIsPurchaseExtra() { return IsPurchaseExtra; }

    public boolean isApplicableSelectedECoupon() { return IsApplicableSelectedECoupon; }

    public boolean isPromotionMutuallyExclusive() { return IsPromotionMutuallyExclusive; }

    public Boolean getAppOnlyPromotion() { return AppOnlyPromotion; }

    public List<DeliveryPeriodList> getDeliveryPeriodList() { return DeliveryPeriodList; }
}
