/*
 * The whole cart is held as one object of public fields, with plain getters that return each field
 * unchanged. Lines come grouped by temperature in SalePageGroupList, with sold-out lines and two
 * further line lists kept apart. Promotions, coupons and shipping areas sit beside them, and
 * CheckoutType with the two selected groups describes checkout. Every list starts empty, and every
 * BigDecimal field except UnReachPurchaseExtraAmount starts at ZERO, so an absent key reads as
 * empty or zero. LoyaltyPoint, CheckoutType, the two selected groups and
 * UnReachPurchaseExtraAmount have no default and may be null.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart's lines, its checkout options and the totals the shop computed for them.
 */
public class ShoppingCartData {

    public List<SalePageGroupList> SalePageGroupList = new ArrayList<>();
    public List<SalePageList> SoldoutSalePageList = new ArrayList<>();
    public List<SalePageList> UnMappingCheckoutSalePageList = new ArrayList<>();
    public List<SalePageList> UnReachPurchaseExtraAmountThresholdSalePageList = new ArrayList<>();
    public List<PromotionList> PromotionList = new ArrayList<>();
    public List<ECouponCouponDetail> ECouponCouponDetailList = new ArrayList<>();
    public List<ShippingArea> ShippingAreaList = new ArrayList<>();
    /**
     * An int, whereas the member coupon status keeps SlaveId as a long, so comparing the two
     * widens this value. It is 0 when the key is absent.
     */
    public int SelectedECouponSlaveId;
    public BigDecimal ECouponDiscount = BigDecimal.ZERO;
    public boolean EnableECouponSelect;
    public boolean HasActiveEcouponCode;
    public boolean CanOverseaShipping;
    public boolean HasOverseaSalePage;
    public LoyaltyPoint LoyaltyPoint;
    public int TotalSalePageCount;
    public BigDecimal SubTotalPayment = BigDecimal.ZERO;
    public BigDecimal PromotionDiscount = BigDecimal.ZERO;
    public BigDecimal ShippingFee = BigDecimal.ZERO;
    /**
     * TotalPayment is the shop's figure, taken as sent; this class computes nothing from the
     * subtotal, the discounts or the fee.
     */
    public BigDecimal TotalPayment = BigDecimal.ZERO;
    public BigDecimal UnReachPurchaseExtraAmount;
    public CheckoutType CheckoutType;
    /**
     * These are held apart from CheckoutType, and nothing in this class keeps them matching the
     * IsSelected flags in its lists.
     */
    public DisplayShippingTypeList SelectedCheckoutShippingTypeGroup;
    public DisplayPayType SelectedCheckoutPayTypeGroup;

    public List<SalePageGroupList> getSalePageGroupList() { return SalePageGroupList; }

    public List<SalePageList> getSoldoutSalePageList() { return SoldoutSalePageList; }

    public List<SalePageList> getUnMappingCheckoutSalePageList() { return UnMappingCheckoutSalePageList; }

    public List<SalePageList> getUnReachPurchaseExtraAmountThresholdSalePageList() {
        return UnReachPurchaseExtraAmountThresholdSalePageList;
    }

    public List<PromotionList> getPromotionList() { return PromotionList; }

    public List<ECouponCouponDetail> getECouponCouponDetailList() { return ECouponCouponDetailList; }

    public List<ShippingArea> getShippingAreaList() { return ShippingAreaList; }

    public int getSelectedECouponSlaveId() { return SelectedECouponSlaveId; }

    public BigDecimal getECouponDiscount() { return ECouponDiscount; }

    public boolean getEnableECouponSelect() { return EnableECouponSelect; }

    public boolean getHasActiveEcouponCode() { return HasActiveEcouponCode; }

    public boolean getCanOverseaShipping() { return CanOverseaShipping; }

    public boolean getHasOverseaSalePage() { return HasOverseaSalePage; }

    public LoyaltyPoint getLoyaltyPoint() { return LoyaltyPoint; }

    public int getTotalSalePageCount() { return TotalSalePageCount; }

    public BigDecimal getSubTotalPayment() { return SubTotalPayment; }

    public BigDecimal getPromotionDiscount() { return PromotionDiscount; }

    public BigDecimal getShippingFee() { return ShippingFee; }

    public BigDecimal getTotalPayment() { return TotalPayment; }

    public BigDecimal getUnReachPurchaseExtraAmount() { return UnReachPurchaseExtraAmount; }

    public CheckoutType getCheckoutType() { return CheckoutType; }

    public DisplayShippingTypeList getSelectedCheckoutShippingTypeGroup() { return SelectedCheckoutShippingTypeGroup; }

    public DisplayPayType getSelectedCheckoutPayTypeGroup() { return SelectedCheckoutPayTypeGroup; }
}
