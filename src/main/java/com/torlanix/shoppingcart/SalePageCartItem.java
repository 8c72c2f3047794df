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
 * SalePageCartItem defines item on shopping cart
 */
public final class SalePageCartItem implements ShoppingCartItem {

    /**
     * All data comes from this sale page except shop id, sequence, selection index and view type.
     */
    private SalePageList salePage;

    private int itemType;

    private int sequence;

    private int selectionIndex;

    /**
     * SalePageCartItem constructor
     *
     * @param salePage       Sale page item
     */
    public SalePageCartItem(SalePageList salePage, int selectionIndex, int sequence) {
        // Argument order is selectionIndex then sequence, and swapping them swaps getSequence and
        // getItemSequence.
        this.salePage = salePage;
        // View type 10004 distinguishes this from the labeled (10007) and basic (10020) items.
        itemType = 10004;
        this.sequence = sequence;
        this.selectionIndex = selectionIndex;
    }

    @Override
    public final int getViewType() {
        return itemType;
    }

    /**
     * Returns the total price of the sale item
     *
     * @return the total price of the sale item
     */
    @Override
    public final BigDecimal getTotalPayment() {
        // Totals and discount are taken from the sale page as they are, and nothing is recomputed
        // here.
        return salePage.getTotalPayment();
    }

    /**
     * Returns the item's quantity
     *
     * @return the item's quantity
     */
    @Override
    public final int getQty() {
        return salePage.getQty();
    }

    /**
     * Returns the url of the item's picture
     *
     * @return the url of the item's picture
     */
    @Override
    public final String getPicUrl() {
        return salePage.getPicUrl();
    }

    /**
     * Returns the item's title
     *
     * @return the item's title
     */
    @Override
    public final String getTitle() {
        return salePage.getTitle();
    }

    /**
     * Returns the item's property display
     *
     * @return the item's property display
     */
    @Override
    public final String getSkuPropertyDisplay() {
        return salePage.getSKUPropertyDisplay();
    }

    /**
     * Returns the total discount
     *
     * @return the total discount
     */
    @Override
    public final BigDecimal getTotalDiscount() {
        return salePage.getTotalDiscount();
    }

    /**
     * Returns the quantity limit of item
     *
     * @return the quantity limit of item
     */
    @Override
    public final int getQtyLimit() {
        // The limit is read from the sale page, and this class does not check it against getQty.
        return salePage.getQtyLimit();
    }

    /**
     * Returns the item's sale page id
     *
     * @return the item's sale page id
     */
    @Override
    public final int getSalePageId() {
        return salePage.getSalePageId();
    }

    /**
     * Returns the item's sequence
     *
     * @return the item's sequence
     */
    @Override
    public final int getItemSequence() {
        // Position of the item in the list, set by the constructor's sequence argument.
        return sequence;
    }

    /**
     * Returns the item's shop id
     *
     * @return the item's shop id
     */
    @Override
    public final int getShopId() {
        // Always 35690, the same shop id the cart fetch sends, regardless of the sale page.
        return AppConfig.getInstance().getShopId();
    }

    /**
     * Returns the item's sale product sku id
     *
     * @return the item's sale product sku id
     */
    @Override
    public final int getSaleProductSkuId() {
        return salePage.getSaleProductSKUId();
    }

    /**
     * Returns the item's sale page group seq
     *
     * @return the item's sale page group seq
     */
    @Override
    public final int getSalePageGroupSeq() {
        return salePage.getSalePageGroupSeq();
    }

    /**
     * Returns Exclude E-Coupon Discount
     *
     * @return Exclude E-Coupon Discount
     */
    @Override
    public final boolean isExcludeECouponDiscount() {
        return salePage.getIsExcludeECouponDiscount();
    }

    /**
     * Returns Exclude E-Coupon Discount by promotion
     *
     * @return Exclude E-Coupon Discount by promotion
     */
    @Override
    public final boolean isExcludeECouponByPromotion() {
        // Separate from isExcludeECouponDiscount, and both are passed through unchanged.
        return salePage.isExcludeECouponByPromotion();
    }

    /**
     * @return the item's SalePageKindDef
     */
    @Override
    public final String getSalePageKindDef() {
        return salePage.getSalePageKindDef();
    }

    @Override
    public final String getCode() {
        return salePage.getCode();
    }

    /**
     * IsPurchaseExtra
     *
     * @return IsPurchaseExtra
     */
    @Override
    public final boolean isPurchaseExtra() {
        return salePage.getIsPurchaseExtra();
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
        // Only the Hidden kind returns true, and every other kind is shown.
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
        // A missing flag counts as false, and checking first avoids unboxing a null Boolean.
        if (salePage.getAppOnlyPromotion() == null) return false;
        return salePage.getAppOnlyPromotion();
    }

    @Override
    public final int getSequence() {
        // Returns the selection index, not the item sequence from getItemSequence.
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
        // Never selectable, and the setters below ignore their arguments.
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
        // No gifts, consistent with getGiftList returning null.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<SalePageGiftList> getGiftList() {
        // Null, not an empty list, so callers must check before iterating.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final List<SalePagePromotionList> getPromotionList() {
        // Null even though the interface does not mark this nullable, so callers must check.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
        // Always null, so a period passed to setSelectedDeliveryPeriod is never read back.
        return null;
    }
}
