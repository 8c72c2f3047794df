package com.torlanix.memberzone.v2.model;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.VipShopMemberCard;

/**
 * The signed-in member's zone: member card and its theme, the shop's theme, loyalty points,
 * whether the shop's CRM knows the member, the member's name and the store member card.
 */
public class MemberZoneData {

    public MemberCard memberCard;
    public MemberCardTheme theme;
    public ShopTheme shopTheme;
    public LoyaltyPointInfo loyaltyPointInfo;
    public boolean hasCrmData;
    public CustomerInfo customerInfo;
    public VipShopMemberCard vipShopMemberCard;

    /** The member's CRM card: level name, card image and the end of the level. */
    public static class MemberCard {
        public int MemberCardId;
        public String MemberCardName;
        public String MemberCardImagePath;
        public TorlanixDate EndDateTime;
    }

    /** The CRM card settings: a permanent level never ends. */
    public static class MemberCardTheme {
        public boolean IsPermanentLevel;
    }

    public static class ShopTheme {
        public boolean IsShowLoyaltyPointInfo;
    }

    public static class LoyaltyPointInfo {
        private Integer TotalBalancePoint;

        public Integer getTotalBalancePoint() {
            return TotalBalancePoint;
        }
    }

    public static class CustomerInfo {
        private String FullName;

        public String getFullName() {
            return FullName;
        }
    }
}
