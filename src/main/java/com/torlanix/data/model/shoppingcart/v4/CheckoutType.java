/*
 * Checkout options held in public fields, each with a getter that returns the field itself, so a
 * caller that edits a returned list edits this object. The two display lists start empty, the two
 * shop setting lists have no default, and the limit flags and amounts are kept as the data gives
 * them.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The checkout options of a cart (shipping and pay types, their display settings) and the limit
 * flags of the selected ones.
 */
public class CheckoutType {

    /**
     * These two start as empty lists so callers can loop over them when the data leaves them out.
     * The setting lists below have no such default and may be null.
     */
    public List<DisplayShippingTypeList> DisplayShippingTypeList = new ArrayList<>();
    public List<DisplayPayType> DisplayPayTypeList = new ArrayList<>();
    public List<ShopShippingTypeDisplaySettingDetail> ShopShippingTypeDisplaySettingList;
    public List<ShopPayTypeDisplaySettingDetail> ShopPayTypeDisplaySettingList;
    public boolean IsTotalPriceOverShippingLimit;
    public boolean IsTotalPriceOverPayTypeLimit;
    public BigDecimal MaxOverLimitPayTypePrice;
    public BigDecimal ShippingMaxPriceLimit;
    public BigDecimal MinUnderLimitPayTypePrice;
    /**
     * A boxed Boolean, unlike the two primitive flags above, so it can be null as well as true or
     * false.
     */
    public Boolean TotalPriceUnderPayTypeLowerLimit;

    public List<DisplayShippingTypeList> getDisplayShippingTypeList() { return DisplayShippingTypeList; }

    public List<DisplayPayType> getDisplayPayTypeList() { return DisplayPayTypeList; }

    public List<ShopShippingTypeDisplaySettingDetail> getShopShippingTypeDisplaySettingList() {
        return ShopShippingTypeDisplaySettingList;
    }

    public List<ShopPayTypeDisplaySettingDetail> getShopPayTypeDisplaySettingList() {
        return ShopPayTypeDisplaySettingList;
    }

    public boolean getIsTotalPriceOverShippingLimit() { return IsTotalPriceOverShippingLimit; }

    public boolean getIsTotalPriceOverPayTypeLimit() { return IsTotalPriceOverPayTypeLimit; }

    public BigDecimal getMaxOverLimitPayTypePrice() { return MaxOverLimitPayTypePrice; }

    public BigDecimal getShippingMaxPriceLimit() { return ShippingMaxPriceLimit; }

    public BigDecimal getMinUnderLimitPayTypePrice() { return MinUnderLimitPayTypePrice; }

    public Boolean getTotalPriceUnderPayTypeLowerLimit() { return TotalPriceUnderPayTypeLowerLimit; }
}
