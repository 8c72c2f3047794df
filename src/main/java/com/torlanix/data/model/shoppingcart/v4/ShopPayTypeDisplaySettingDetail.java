package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * The shop's display setting of a pay type: a tag and a text, their colour, and until when.
 */
public class ShopPayTypeDisplaySettingDetail {

    public String PayTypeDef;
    public TorlanixDate DisplayEndDateTime;
    public List<String> DisplayText;
    public String ColorCode;

    public String getPayTypeDef() { return PayTypeDef; }

    public TorlanixDate getDisplayEndDateTime() { return DisplayEndDateTime; }

    public List<String> getDisplayText() { return DisplayText; }

    public String getColorCode() { return ColorCode; }
}
