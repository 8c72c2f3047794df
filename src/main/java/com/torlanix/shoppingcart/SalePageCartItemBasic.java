/*
 * Adapts one SalePageList entry to the ShoppingCartItem interface as a read-only cart row. Most
 * getters forward straight to the wrapped sale page, the shop id comes from the AppConfig
 * singleton, and the view type is the constant 10020. The two constructor ints are kept apart:
 * sequence is returned by getItemSequence and selectionIndex by getSequence. Selection, gifts,
 * promotions and a chosen delivery period are not supported, so the setters do nothing and their
 * getters return false or null.
 */
package com.torlanix.shoppingcart;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.math.BigDecimal;
import java.util.List;

public final class SalePageCartItemBasic implements ShoppingCartItem {

    /**
     * Never checked for null, so a null sale page makes every forwarding getter throw
     * NullPointerException.
     */
    private SalePageList salePage;

    private int sequence;

    private int selectionIndex;

    /**
     * @param salePage       salePage
     * @param selectionIndex selectionIndex
     * @param sequence       sequence
     */
    public SalePageCartItemBasic(SalePageList salePage, int selectionIndex, int sequence) {
        // Argument order is salePage, selectionIndex, sequence; passing the two ints the other way
        // round silently swaps what getSequence and getItemSequence return.
        this.salePage = salePage;
        this.sequence = sequence;
        this.selectionIndex = selectionIndex;
    }

    @Override
    public final int getItemSequence() {
        return this.sequence;
    }

    @Override
    public final BigDecimal getTotalPayment() {
        return this.salePage.getTotalPayment();
    }

    @Override
    public final int getQty() {
        return this.salePage.getQty();
    }

    @Override
    public final String getPicUrl() {
        return this.salePage.getPicUrl();
    }

    @Override
    public final String getTitle() {
        return this.salePage.getTitle();
    }

    @Override
    public final String getSkuPropertyDisplay() {
        return this.salePage.getSKUPropertyDisplay();
    }

    @Override
    public final BigDecimal getTotalDiscount() {
        return this.salePage.getTotalDiscount();
    }

    @Override
    public final int getQtyLimit() {
        return this.salePage.getQtyLimit();
    }

    @Override
    public final int getSalePageId() {
        return this.salePage.getSalePageId();
    }

    /**
     * @return the shop id
     */
    @Override
    public final int getShopId() {
        // Read from the app-wide config on each call rather than from the sale page, so all items
        // of this class report the currently configured shop.
        return AppConfig.getInstance().getShopId();
    }

    /**
     * @return SaleProductSKUId
     */
    @Override
    public final int getSaleProductSkuId() {
        return this.salePage.getSaleProductSKUId();
    }

    /**
     * @return SalePageGroupSeq
     */
    @Override
    public final int getSalePageGroupSeq() {
        return this.salePage.getSalePageGroupSeq();
    }

    /**
     * @return ExcludeECouponDiscount
     */
    @Override
    public final boolean isExcludeECouponDiscount() {
        return this.salePage.getIsExcludeECouponDiscount();
    }

    /**
     * @return ExcludeECouponDiscountByPromotion
     */
    @Override
    public final boolean isExcludeECouponByPromotion() {
        return this.salePage.isExcludeECouponByPromotion();
    }

    @Override
    public final String getSalePageKindDef() {
        return this.salePage.getSalePageKindDef();
    }

    @Override
    public final String getCode() {
        return this.salePage.getCode();
    }

    @Override
    public final boolean isPurchaseExtra() {
        return this.salePage.getIsPurchaseExtra();
    }

    @Override
    public final boolean isApplicableSelectedECoupon() {
        return salePage.isApplicableSelectedECoupon();
    }

    @Override
    public final BigDecimal getPurchaseExtraAmountThreshold() {
        return salePage.getPurchaseExtraAmountThreshold();
    }

    @Override
    public final boolean isHidden() {
        // Only the Hidden kind counts; any other kind returned by SalePageKindDef.from gives
        // false.
        SalePageKindDef salePageKindDef = SalePageKindDef.from(salePage.getSalePageKindDef());
        switch (salePageKindDef) {
            case Hidden:
                return true;
            default:
                return false;
        }
    }

    /**
     * Delivery period (shipping) time
     *
     * @return list of available delivery periods
     */
    @Override
    public final List<DeliveryPeriodList> getDeliveryPeriodList() {
        return salePage.getDeliveryPeriodList();
    }

    /**
     * Get shipping type def.
     *
     * @return Current shipping type def
     */
    @Override
    public final String getShippingTypeDef() {
        return salePage.getSaleProductShippingTypeDef();
    }

    @Override
    public final boolean isAppOnlyPromotion() {
        // getAppOnlyPromotion yields a boxed Boolean; testing for null first keeps the unboxing
        // below from throwing, so a missing flag reads as false.
        if (salePage.getAppOnlyPromotion() == null) return false;
        return salePage.getAppOnlyPromotion();
    }

    @Override
    public final int getSequence() {
        return selectionIndex;
    }

    @Override
    public final boolean isPromotionMutuallyExclusive() {
        return salePage.isPromotionMutuallyExclusive();
    }

    /**
     * {@inheritDoc}
     *
     * @return boolean
     */
    @Override
    public final boolean isSelectable() {
        // Rows of this type cannot be selected, which is why setSelectionId below has nothing to
        // store.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getViewType() {
        // Constant row type; the other two sale page item classes use 10004 and 10007, so each
        // class reports a distinct value.
        return 10020;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSelectionId(int selectionId) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setSelectedDeliveryPeriod(SelectedDeliveryPeriod period) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean hasGifts() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<SalePageGiftList> getGiftList() {
        // Null rather than an empty list, matching hasGifts returning false; callers must test for
        // null before iterating.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<SalePagePromotionList> getPromotionList() {
        // Also null, not an empty list, so a caller looping over promotions must check first.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Always null, because setSelectedDeliveryPeriod discards the period it is given.
        return null;
    }
}
