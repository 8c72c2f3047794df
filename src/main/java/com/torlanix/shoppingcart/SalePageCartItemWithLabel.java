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

/**
 * SalePageCartItemWithLabel defines item on shopping cart, with a label.
 */
public final class SalePageCartItemWithLabel implements ShoppingCartItem {
    /**
     * Apart from shop id, label, view type, sequence and selection index, every value comes from
     * this sale page.
     */
    private SalePageList salePage;

    private int itemType;

    /**
     * Public and mutable. The constructor stores it as given, null included.
     */
    public String label;

    private int sequence;

    private int selectionIndex;

    /**
     * selectionIndex comes before label and sequence comes last. Swapping the two ints swaps
     * getSequence and getItemSequence.
     */
    public SalePageCartItemWithLabel(SalePageList salePage, int selectionIndex, String label, int sequence) {
        this.salePage = salePage;
        // View type 10007 separates the labeled item from 10004 and 10020.
        this.itemType = 10007;
        this.label = label;
        this.sequence = sequence;
        this.selectionIndex = selectionIndex;
    }

    /**
     * Returns the total price of the sale item
     *
     * @return the total price of the sale item
     */
    @Override
    public final BigDecimal getTotalPayment() {
        // Passed through from the sale page without recalculation.
        return this.salePage.getTotalPayment();
    }

    /**
     * Returns the item's quantity
     *
     * @return the item's quantity
     */
    @Override
    public final int getQty() {
        return this.salePage.getQty();
    }

    /**
     * Returns the url of the item's picture
     *
     * @return the url of the item's picture
     */
    @Override
    public final String getPicUrl() {
        return this.salePage.getPicUrl();
    }

    /**
     * Returns the item's title
     *
     * @return the item's title
     */
    @Override
    public final String getTitle() {
        return this.salePage.getTitle();
    }

    /**
     * Returns the item's property display
     *
     * @return the item's property display
     */
    @Override
    public final String getSkuPropertyDisplay() {
        return this.salePage.getSKUPropertyDisplay();
    }

    /**
     * Returns the total discount
     *
     * @return the total discount
     */
    @Override
    public final BigDecimal getTotalDiscount() {
        return this.salePage.getTotalDiscount();
    }

    /**
     * Returns the quantity limit of item
     *
     * @return the quantity limit of item
     */
    @Override
    public final int getQtyLimit() {
        // The limit is not checked against getQty in this class.
        return this.salePage.getQtyLimit();
    }

    /**
     * Returns the item's sale page id
     *
     * @return the item's sale page id
     */
    @Override
    public final int getSalePageId() {
        return this.salePage.getSalePageId();
    }

    /**
     * Returns the item's shop id
     *
     * @return the item's shop id
     */
    @Override
    public final int getShopId() {
        // Fixed at 35690 whatever sale page is wrapped.
        return AppConfig.getInstance().getShopId();
    }

    /**
     * Returns the item's sale product sku id
     *
     * @return the item's sale product sku id
     */
    @Override
    public final int getSaleProductSkuId() {
        return this.salePage.getSaleProductSKUId();
    }

    /**
     * Returns the item's sale page group seq
     *
     * @return the item's sale page group seq
     */
    @Override
    public final int getSalePageGroupSeq() {
        return this.salePage.getSalePageGroupSeq();
    }

    /**
     * Returns ItemType
     *
     * @return ItemType
     */
    @Override
    public final int getViewType() {
        return this.itemType;
    }

    /**
     * Returns Sequence
     *
     * @return Sequence
     */
    @Override
    public final int getItemSequence() {
        // Set from the constructor's sequence argument.
        return this.sequence;
    }

    /**
     * Returns Exclude E-Coupon Discount
     *
     * @return Exclude E-Coupon Discount
     */
    @Override
    public final boolean isExcludeECouponDiscount() {
        return this.salePage.getIsExcludeECouponDiscount();
    }

    /**
     * Returns Exclude E-Coupon Discount by promotion
     *
     * @return Exclude E-Coupon Discount by promotion
     */
    @Override
    public final boolean isExcludeECouponByPromotion() {
        // Independent of isExcludeECouponDiscount, and each mirrors its own sale page flag.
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

    /**
     * IsPurchaseExtra
     *
     * @return IsPurchaseExtra
     */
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

    /**
     * return whether the item is hidden
     *
     * @return whether the item is hidden
     * @see SalePageKindDef
     */
    @Override
    public final boolean isHidden() {
        // Hidden is the only kind that hides the item.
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
        // Null counts as false, which avoids unboxing a null Boolean.
        if (salePage.getAppOnlyPromotion() == null) return false;
        return salePage.getAppOnlyPromotion();
    }

    @Override
    public final int getSequence() {
        // Selection index, distinct from the sequence returned by getItemSequence.
        return selectionIndex;
    }

    @Override
    public final boolean isPromotionMutuallyExclusive() {
        return salePage.isPromotionMutuallyExclusive();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isSelectable() {
        // Labeled items cannot be selected, and setSelectionId ignores its value.
        return false;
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
        // Always false, consistent with the null gift list.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<SalePageGiftList> getGiftList() {
        // Null rather than empty, so callers must check before iterating.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<SalePagePromotionList> getPromotionList() {
        // Returns null even though the interface method has no nullable mark.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Always null, and the setter is a no-op, so a chosen period is not kept here.
        return null;
    }
}
