package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * The shop's display setting of a delivery type: a tag and a text, their colour, and until when.
 */
public class ShopShippingTypeDisplaySettingDetail {

    public int ShopShippingTypeId;
    public TorlanixDate DisplayEndDateTime;
    public List<String> DisplayText;
    public String ColorCode;

    public int getShopShippingTypeId() { return ShopShippingTypeId; }

    public TorlanixDate getDisplayEndDateTime() { return DisplayEndDateTime; }

    public List<String> getDisplayText() { return DisplayText; }

    public String getColorCode() { return ColorCode; }
}
