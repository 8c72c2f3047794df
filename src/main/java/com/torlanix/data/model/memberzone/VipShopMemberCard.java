package com.torlanix.data.model.memberzone;

/**
 * The member's store card; its barcode is shown at the shop's counters.
 */
public class VipShopMemberCard {

    private String BarcodeValue;

    public String getBarcodeValue() {
        return BarcodeValue;
    }
}
