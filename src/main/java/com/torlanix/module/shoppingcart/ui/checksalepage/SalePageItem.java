/*
 * A swipeable product row that adapts one SalePageList to the ShoppingCartItem contract. Most
 * getters read straight from the sale page. The quantity, the selected delivery period and the
 * e-coupon state belong to the row itself: the quantity and period can change after construction,
 * while the coupon id and validity are fixed when the row is built.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product row of a temperature group (view type 10003). Its quantity can change:
 * setSelectionId sets the quantity that getQty returns and the screen sends.
 */
public final class SalePageItem implements GroupSalePageItem {

    private final SalePageList salePage;
    /**
     * Zero or less means no coupon is selected; see isApplicableSelectedECoupon.
     */
    private final int selectedECouponSlaveId;
    private final boolean isEcouponValid;
    /**
     * Starts as given and is replaced through setSelectedDeliveryPeriod.
     */
    private SelectedDeliveryPeriod period;
    /**
     * A copy of the sale page's quantity taken at construction; setSelectionId changes only this
     * field, and getTotalPayment still reads the sale page's own value.
     */
    private int qty;

    public SalePageItem(SalePageList salePage, int selectedECouponSlaveId, boolean isEcouponValid,
                        SelectedDeliveryPeriod period) {
        this.salePage = salePage;
        this.selectedECouponSlaveId = selectedECouponSlaveId;
        this.isEcouponValid = isEcouponValid;
        this.period = period;
        this.qty = salePage.getQty();
    }

    @Override
    public int getViewType() { return 10003; }

    @Override
    public BigDecimal getTotalPayment() { return salePage.getTotalPayment(); }

    @Override
    public BigDecimal getPrice() { return salePage.getPrice(); }

    @Override
    public int getQty() { return qty; }

    /** Sets the row's quantity. */
    @Override
    public void setSelectionId(int selectionId) { qty = selectionId; }

    @Override
    public boolean isSelectable() { return true; }

    @Override
    public String getPicUrl() { return salePage.getPicUrl(); }

    @Override
    public String getTitle() { return salePage.getTitle(); }

    @Override
    public String getSkuPropertyDisplay() { return salePage.getSKUPropertyDisplay(); }

    @Override
    public BigDecimal getTotalDiscount() { return salePage.getTotalDiscount(); }

    @Override
    public int getQtyLimit() { return salePage.getQtyLimit(); }

    @Override
    public int getSalePageId() { return salePage.getSalePageId(); }

    /**
     * Every row reports the shop id from AppConfig, not a value from the sale page.
     */
    @Override
    public int getShopId() { return AppConfig.getInstance().getShopId(); }

    @Override
    public int getSaleProductSkuId() { return salePage.getSaleProductSKUId(); }

    @Override
    public int getSalePageGroupSeq() { return salePage.getSalePageGroupSeq(); }

    @Override
    public boolean isExcludeECouponDiscount() { return salePage.getIsExcludeECouponDiscount(); }

    @Override
    public boolean isExcludeECouponByPromotion() { return salePage.isExcludeECouponByPromotion(); }

    @Override
    public String getSalePageKindDef() { return salePage.getSalePageKindDef(); }

    @Override
    public String getCode() { return salePage.getCode(); }

    @Override
    public boolean isPurchaseExtra() { return salePage.getIsPurchaseExtra(); }

    /** The selected e-coupon applies when coupons are valid for the cart and to this product. */
    @Override
    public boolean isApplicableSelectedECoupon() {
        // All three must hold: for example, with coupons valid and the product applicable but
        // slave id 0, this is false.
        return isEcouponValid && selectedECouponSlaveId > 0 && salePage.isApplicableSelectedECoupon();
    }

    @Override
    public BigDecimal getPurchaseExtraAmountThreshold() { return salePage.getPurchaseExtraAmountThreshold(); }

    /**
     * True only when the kind string maps to SalePageKindDef.Hidden.
     */
    @Override
    public boolean isHidden() { return SalePageKindDef.from(salePage.getSalePageKindDef()) == SalePageKindDef.Hidden; }

    @Override
    public List<DeliveryPeriodList> getDeliveryPeriodList() { return salePage.getDeliveryPeriodList(); }

    @Override
    public boolean hasGifts() { return false; }

    /**
     * Returns null rather than an empty list, as does getPromotionList, so callers must check
     * before iterating.
     */
    @Override
    public List<SalePageGiftList> getGiftList() { return null; }

    @Override
    public List<SalePagePromotionList> getPromotionList() { return null; }

    @Override
    public SelectedDeliveryPeriod getSelectedDeliveryPeriod() { return period; }

    @Override
    public void setSelectedDeliveryPeriod(SelectedDeliveryPeriod period) { this.period = period; }

    @Override
    public String getShippingTypeDef() { return salePage.getSaleProductShippingTypeDef(); }

    /**
     * A null flag from the sale page counts as false.
     */
    @Override
    public boolean isAppOnlyPromotion() { return Boolean.TRUE.equals(salePage.getAppOnlyPromotion()); }

    /**
     * The sequence reported is the selected e-coupon slave id given at construction.
     */
    @Override
    public int getSequence() { return selectedECouponSlaveId; }

    @Override
    public boolean isPromotionMutuallyExclusive() { return salePage.isPromotionMutuallyExclusive(); }
}
