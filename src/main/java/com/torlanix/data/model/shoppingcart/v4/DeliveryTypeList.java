/*
 * A plain data holder whose getters hand back the public fields unchanged. Only Fee has a default.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;

/**
 * One delivery type of a shipping profile, for one temperature, with its fee rule.
 */
public class DeliveryTypeList {

    public int Id;
    public String TypeName;
    public String TemperatureTypeDef;
    public String FeeTypeDef;
    /**
     * Starts as ZERO, so a type with no fee reads as a zero charge rather than null. OverPrice has
     * no default and may be null.
     */
    public BigDecimal Fee = BigDecimal.ZERO;
    public BigDecimal OverPrice;
    public boolean IsSelected;
    public boolean IsReachFreeFee;
    public boolean IsCanDefaultSelected;

    public int getId() { return Id; }

    public String getTypeName() { return TypeName; }

    public String getTemperatureTypeDef() { return TemperatureTypeDef; }

    public String getFeeTypeDef() { return FeeTypeDef; }

    public BigDecimal getFee() { return Fee; }

    public BigDecimal getOverPrice() { return OverPrice; }

    public boolean getIsSelected() { return IsSelected; }

    public boolean getIsReachFreeFee() { return IsReachFreeFee; }

    /**
     * Named isCanDefaultSelected, unlike the getIs getters above, so callers must use this exact
     * name.
     */
    public boolean isCanDefaultSelected() { return IsCanDefaultSelected; }
}
