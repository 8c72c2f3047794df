package com.torlanix.shoppingcart;

import androidx.annotation.Nullable;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * A cart line backed by sale page data. The sale page items shown are read-only views whose
 * setters do nothing.
 */
public interface ShoppingCartItem extends CartListItem {
    
    BigDecimal getTotalPayment();
    
    int getQty();
    
    String getPicUrl();
    
    String getTitle();
    
    String getSkuPropertyDisplay();
    
    BigDecimal getTotalDiscount();
    
    int getQtyLimit();
    
    /**
     * Sale page id, SKU id and group seq together identify one cart line when it is removed from
     * the cart json.
     */
    int getSalePageId();
    
    int getShopId();
    
    int getSaleProductSkuId();
    
    int getSalePageGroupSeq();
    
    boolean isExcludeECouponDiscount();

    boolean isExcludeECouponByPromotion();

    String getSalePageKindDef();
    
    String getCode();
    
    boolean isPurchaseExtra();
    
    boolean isApplicableSelectedECoupon();

    BigDecimal getPurchaseExtraAmountThreshold();

    boolean isHidden();

    /**
     * Delivery period (shipping) time
     *
     * @return list of available delivery periods
     */
    @Nullable
    List<DeliveryPeriodList> getDeliveryPeriodList();

    /**
     * Sets the selection id.
     */
    void setSelectionId(int selectionId);

    /**
     * False in every sale page item shown, and those items also ignore setSelectionId.
     */
    boolean isSelectable();

    /**
     * Indicates whether the item has gifts.
     *
     * @return true if it has gifts
     */
    boolean hasGifts();

    /**
     * get gift list of ShoppingCartItem
     * @return list of gifts of ShoppingCartItem 
     */
    @Nullable
    List<SalePageGiftList> getGiftList();

    /**
     * get the list of promotions of sale page
     * @return list of promotions of sale page
     */
    List<SalePagePromotionList> getPromotionList();

    /**
     * Get selected delivery period
     *
     * @return SelectedDeliveryPeriod
     */
    @Nullable
    SelectedDeliveryPeriod getSelectedDeliveryPeriod();

    /**
     * Updates the selected delivery period.
     *
     * @param period the selected delivery period
     */
    void setSelectedDeliveryPeriod(@Nullable SelectedDeliveryPeriod period);

    /**
     * Get shipping type def.
     *
     * @return Current shipping type def
     */
    String getShippingTypeDef();

    /**
     * Indicate whether item is promotion of app_only
     *
     * @return true if item is app only promotion
     */
    boolean isAppOnlyPromotion();

    /**
     * The sale page items return their selection index here, which is separate from
     * getItemSequence.
     */
    int getSequence();

    boolean isPromotionMutuallyExclusive();

    default int getSkuId() {
        return getSaleProductSkuId();
    }

    default String getImageUrl() {
        return getPicUrl();
    }

    default String getSkuPropertyName() {
        return getSkuPropertyDisplay();
    }

    /**
     * Unit price: the line's total payment over its quantity.
     */
    default BigDecimal getPrice() {
        BigDecimal total = getTotalPayment();
        return total == null || getQty() == 0 ? BigDecimal.ZERO
                : total.divide(BigDecimal.valueOf(getQty()), 2, RoundingMode.HALF_UP);
    }

    default String getSalePageTag() {
        return null;
    }
}
