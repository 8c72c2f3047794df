/*
 * A plain data holder whose getters return the public fields as they are, so changes to the
 * returned list change this object.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A shipping profile offered at checkout with its delivery types (one or more per temperature).
 */
public class DisplayShippingTypeList {

    public String Name;
    public String ShippingProfileTypeDef;
    public boolean IsRecommand;
    public BigDecimal TotalFee = BigDecimal.ZERO;
    /**
     * The JSON key DeliveryTypeList maps onto this lower-case field name. The list starts empty
     * when the key is absent.
     */
    @SerializedName("DeliveryTypeList")
    public List<DeliveryTypeList> deliveryTypeLists = new ArrayList<>();

    public String getName() { return Name; }

    public String getShippingProfileTypeDef() { return ShippingProfileTypeDef; }

    public boolean getIsRecommand() { return IsRecommand; }

    public BigDecimal getTotalFee() { return TotalFee; }

    public List<DeliveryTypeList> getDeliveryTypeLists() { return deliveryTypeLists; }
}
