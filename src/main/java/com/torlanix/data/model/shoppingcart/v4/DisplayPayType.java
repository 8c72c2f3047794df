package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;
import java.util.List;

/**
 * A pay type offered at checkout, with its installment plan or bank limits and its promotion.
 */
public class DisplayPayType {

    /** An installment plan: the price of each installment and the banks that offer it. */
    public static class InstallmentType {
        public BigDecimal EachInstallmentPrice;
        public List<String> BankList;

        public BigDecimal getEachInstallmentPrice() { return EachInstallmentPrice; }

        public List<String> getBankList() { return BankList; }
    }

    public String StatisticsTypeDef;
    public String DisplayName;
    public boolean IsSelected;
    public InstallmentType InstallmentType;
    public List<String> LimitedBanks;
    public String PayPromotionDisplayWording;
    public TorlanixDate PayPromotionStartDateTime;
    public TorlanixDate PayPromotionEndDateTime;

    public String getStatisticsTypeDef() { return StatisticsTypeDef; }

    public String getDisplayName() { return DisplayName; }

    public boolean getIsSelected() { return IsSelected; }

    public InstallmentType getInstallmentType() { return InstallmentType; }

    public List<String> getLimitedBanks() { return LimitedBanks; }

    public String getPayPromotionDisplayWording() { return PayPromotionDisplayWording; }

    public TorlanixDate getPayPromotionStartDateTime() { return PayPromotionStartDateTime; }

    public TorlanixDate getPayPromotionEndDateTime() { return PayPromotionEndDateTime; }
}
