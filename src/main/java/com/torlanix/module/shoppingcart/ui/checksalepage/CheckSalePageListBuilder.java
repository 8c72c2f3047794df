/*
 * Turns one ShoppingCartV4 response into flat lists of CartListItem rows for the checkout sale
 * page list, with one public builder per section: in-stock items grouped by temperature (with
 * threshold rows appended), sold-out items, checkout-unmapped items, promotions, e-coupon,
 * over-price shipping shortfall and the cart summary row. Every builder reads the shared
 * shoppingCart field when called and returns a new list, so sections can be built in any order and
 * rebuilt after the field is replaced. Several sections give their first row a 14dp top margin and
 * later rows 0 or 7dp, converted to pixels with the application's display metrics.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.TorlaNixApplication;
import com.torlanix.base.helper.PromotionTypeChecker;
import com.torlanix.base.utils.CollectionUtils;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.data.type.ShippingFeeType;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.ECouponItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.MatchedPromotionHeaderItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.UnmatchedPromotionHeaderItem;
import com.torlanix.shoppingcart.CartListItem;
import com.torlanix.shoppingcart.SalePageCartItem;
import com.torlanix.shoppingcart.SalePageCartItemBasic;
import com.torlanix.shoppingcart.SalePageCartItemWithLabel;
import com.torlanix.shoppingcart.ShippingType;
import com.torlanix.shoppingcart.ShoppingCartCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CheckSalePageListBuilder {

    /**
     * Read at call time by every builder and never copied or cached, so assigning a new cart here
     * changes what the next build returns.
     */
    public ShoppingCartV4 shoppingCart;

    public CheckSalePageListBuilder(ShoppingCartV4 shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    /**
     * The result order is fixed: normal-temperature rows, then refrigerated, then frozen, then
     * rows below the purchase-extra-amount threshold. Normal groups get no header, while each
     * refrigerated or frozen group is preceded by its own 14dp header, so two freezer groups yield
     * two freezer headers. Groups whose temperature hits none of the three cases are dropped.
     * Threshold rows are still appended when there are no groups.
     */
    public final ArrayList<CartListItem> buildItems() {

        ArrayList<CartListItem> normal = new ArrayList<>();
        ArrayList<CartListItem> refrigerator = new ArrayList<>();
        ArrayList<CartListItem> freeze = new ArrayList<>();
        ArrayList<CartListItem> resultList = new ArrayList<>();

        if (!shoppingCart.getShoppingCartData().getSalePageGroupList().isEmpty()) {
            for (SalePageGroupList salePageGroupList : shoppingCart.getShoppingCartData().getSalePageGroupList()) {
                TemperatureTypeDef tempType = TemperatureTypeDef.from(salePageGroupList.getTemperatureTypeDef());
                switch (tempType) {
                    case Normal:
                        addSalePageItems(normal, salePageGroupList);
                        break;
                    case Refrigerator:
                        refrigerator.add(new RefrigeratorHeaderItem(salePageGroupList.getTemperatureTypeDef(), dpToPx(14)));
                        addSalePageItems(refrigerator, salePageGroupList);
                        break;
                    case Freezer:
                        freeze.add(new FreezerHeaderItem(salePageGroupList.getTemperatureTypeDef(), dpToPx(14)));
                        addSalePageItems(freeze, salePageGroupList);
                        break;
                    default:
                        break;
                }
            }
        }

        ArrayList<CartListItem> thresholdList = buildUnReachThresholdItems();
        resultList.addAll(normal);
        resultList.addAll(refrigerator);
        resultList.addAll(freeze);
        resultList.addAll(thresholdList);

        return resultList;
    }

    /**
     * Appends one SalePageItem per sale page of the group, in list order. The selected coupon id
     * and the coupon-valid flag are read once per group and shared by its rows; the flag uses the
     * same test that gates the e-coupon section in buildECouponItems. The delivery period is
     * whatever the ShoppingCartCache singleton currently holds for the row's SKU id.
     */
    private void addSalePageItems(final ArrayList<CartListItem> targetList, SalePageGroupList salePageGroupList) {
        List<SalePageList> salePages = salePageGroupList.getSalePageList();
        int selectedECouponSlaveId = shoppingCart.getShoppingCartData().getSelectedECouponSlaveId();
        boolean isEcouponValid = hasActiveEcouponCode() || getECouponCouponCount() > 0;
        if (!salePages.isEmpty()) {
            for (SalePageList salePageList : salePages) {
                targetList.add(new SalePageItem(salePageList,
                    selectedECouponSlaveId,
                    isEcouponValid,
                    ShoppingCartCache.getInstance().getSelectedDeliveryPeriod(salePageList.getSaleProductSKUId())));
            }
        }
    }

    /**
     * One SalePageCartItem per sold-out sale page, in list order; only the first row gets 14dp, so
     * three items get margins of 14dp, 0 and 0. An empty list gives an empty result.
     */
    public final ArrayList<CartListItem> buildSoldoutItems() {
        List<SalePageList> soldoutSalePageList = shoppingCart.getShoppingCartData().getSoldoutSalePageList();
        ArrayList<CartListItem> soldoutItemList = new ArrayList<>();
        ArrayList<CartListItem> soldoutList = new ArrayList<>();
        if (!soldoutSalePageList.isEmpty()) {
            for (int position = 0; position < soldoutSalePageList.size(); ++position) {
                int topMargin = 0;
                if (position == 0) {
                    topMargin = dpToPx(14);
                }
                soldoutList.add(new SalePageCartItem(soldoutSalePageList.get(position),
                    shoppingCart.getShoppingCartData().getSelectedECouponSlaveId(),
                    topMargin
                ));
            }
            soldoutItemList.addAll(soldoutList);
        }

        return soldoutItemList;
    }

    /**
     * Rows for sale pages not mapped to the chosen checkout shipping group, each with a shipping
     * label; the first row gets 14dp and the others 0. The context is used only to resolve a label
     * from the shipping profile type.
     */
    public final ArrayList<CartListItem> buildUnMappingCheckoutItems(Context context) {
        List<SalePageList> unMappingList = shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList();
        ArrayList<CartListItem> unMappingItemList = new ArrayList<>();
        ArrayList<CartListItem> unMappingSaleItemList = new ArrayList<>();
        if (!unMappingList.isEmpty()) {
            for (int position = 0; position < unMappingList.size(); ++position) {
                int topMargin = 0;
                if (position == 0) {
                    topMargin = dpToPx(14);
                }
                // Stays empty when no checkout shipping group is selected.
                String shippingLabel = "";
                if (shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null) {
                    DisplayShippingTypeList displayShippingTypeCurrentGroup = shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup();
                    List<DeliveryTypeList> deliveryTypeList =
                        shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists();
                    // Starting label: the group's own name, or the localized label of its shipping
                    // profile type when that name is blank.
                    shippingLabel = StringUtils.isBlank(displayShippingTypeCurrentGroup.getName())
                        ? ShippingType.fromString(displayShippingTypeCurrentGroup.getShippingProfileTypeDef())
                        .getLabel(context)
                        : displayShippingTypeCurrentGroup.getName();
                    // The first selected delivery type whose temperature string equals the sale
                    // page's overrides that label, so a frozen item in a group with a selected
                    // frozen delivery type is labelled with that type's name; without a match the
                    // group-level label stays.
                    for (DeliveryTypeList deliveryTypeItem : deliveryTypeList) {
                        if (deliveryTypeItem.getIsSelected() && deliveryTypeItem.getTemperatureTypeDef()
                            .equals(unMappingList.get(position).getTemperatureTypeDef())) {
                            shippingLabel = deliveryTypeItem.getTypeName();
                            break;
                        }
                    }
                }

                SalePageCartItemWithLabel salePageCartItemWithLabel = new SalePageCartItemWithLabel(unMappingList.get(position),
                    shoppingCart.getShoppingCartData().getSelectedECouponSlaveId(),
                    shippingLabel,
                    topMargin);
                unMappingSaleItemList.add(salePageCartItemWithLabel);
            }
            unMappingItemList.addAll(unMappingSaleItemList);
        }

        return unMappingItemList;
    }

    /**
     * Rows for sale pages under the unmet purchase-extra-amount threshold, built as
     * SalePageCartItemBasic, with the same 14dp-first, 0-after margins as the sold-out rows. Only
     * buildItems calls this, and it places these rows last.
     */
    private ArrayList<CartListItem> buildUnReachThresholdItems() {
        List<SalePageList> thresholdList = shoppingCart.getShoppingCartData().getUnReachPurchaseExtraAmountThresholdSalePageList();
        ArrayList<CartListItem> unReachItems = new ArrayList<>();
        ArrayList<CartListItem> basicUnReachItems = new ArrayList<>();
        if (!thresholdList.isEmpty()) {
            for (int position = 0; position < thresholdList.size(); ++position) {
                int topMargin = 0;
                if (position == 0) {
                    topMargin = dpToPx(14);
                }
                basicUnReachItems.add(new SalePageCartItemBasic(thresholdList.get(position),
                    shoppingCart.getShoppingCartData().getSelectedECouponSlaveId(),
                    topMargin
                ));
            }
            unReachItems.addAll(basicUnReachItems);
        }

        return unReachItems;
    }

    /**
     * Splits promotions by isPromotionMatchCondition, keeping list order within each half, and
     * emits the matched section before the unmatched one. A half with no promotions adds nothing,
     * not even a header, so an empty promotion list gives an empty result.
     */
    public final ArrayList<CartListItem> buildPromotionItems() {
        List<PromotionList> promotionData = shoppingCart.getShoppingCartData().getPromotionList();
        ArrayList<PromotionList> matchedPromotionList = new ArrayList<>();
        ArrayList<PromotionList> unMatchedPromotionList = new ArrayList<>();
        ArrayList<CartListItem> promotions = new ArrayList<>();

        for (PromotionList promotionItem : promotionData) {
            if (promotionItem.isPromotionMatchCondition()) {
                matchedPromotionList.add(promotionItem);
            } else {
                unMatchedPromotionList.add(promotionItem);
            }
        }
        // 10012: 已符合條件的活動, 10013: 未符合條件的活動
        promotions.addAll(addPromotionItems(matchedPromotionList, 10012));
        promotions.addAll(addPromotionItems(unMatchedPromotionList, 10013));

        return promotions;
    }

    /**
     * The type argument only chooses the header: 10013 adds the unmatched header, 10012 the
     * matched one, any other value none. Promotion-engine entries skip classification. For the
     * rest the checker tests run in this order and the first hit wins, so a promotion passing both
     * the total-price-item and plain total-price tests becomes a PromotionTotalPriceItem, while
     * one passing none gets no row.
     */
    private static ArrayList<CartListItem> addPromotionItems(ArrayList<PromotionList> promotionList, int type) {
        ArrayList<CartListItem> promotions = new ArrayList<>();
        if (!promotionList.isEmpty()) {
            switch (type) {
                case 10013:
                    promotions.add(new UnmatchedPromotionHeaderItem());
                    break;
                case 10012:
                    promotions.add(new MatchedPromotionHeaderItem());
                    break;
                default:
                    break;
            }

            for (PromotionList promotionItem : promotionList) {
                if (promotionItem.isPromotionEngine()) {
                    promotions.add(new PromotionEngineItem(promotionItem));
                    continue;
                }
                String conditionType = promotionItem.getPromotionConditionTypeDef();
                String discountType = promotionItem.getPromotionConditionDiscountTypeDef();

                if (PromotionTypeChecker.isTotalPriceItemPromotion(conditionType, discountType)) {
                    promotions.add(new PromotionTotalPriceItem(promotionItem, PromotionTypeDef.TotalPrice));
                } else if (PromotionTypeChecker.isReachQtyPromotion(conditionType, discountType)) {
                    promotions.add(new PromotionItem(promotionItem, PromotionTypeDef.ReachQty));
                } else if (PromotionTypeChecker.isTotalPricePromotion(conditionType, discountType)) {
                    promotions.add(new PromotionItem(promotionItem, PromotionTypeDef.TotalPrice));
                } else if (PromotionTypeChecker.isTotalQtyPromotion(conditionType, discountType)) {
                    promotions.add(new PromotionItem(promotionItem, PromotionTypeDef.TotalQty));
                } else if (PromotionTypeChecker.isTotalPriceFreeGiftPromotion(conditionType, discountType)) {
                    promotions.add(new PromotionItem(promotionItem, PromotionTypeDef.TotalPriceFreeGift));
                }
            }
        }

        return promotions;
    }

    /**
     * Empty when there is neither an active coupon code nor any member coupon; otherwise the
     * branches below, in order, pick the ECouponType. Every row carries the cart-wide coupon
     * discount.
     */
    public final ArrayList<CartListItem> buildECouponItems() {
        int selectedECouponSlaveId = shoppingCart.getShoppingCartData().getSelectedECouponSlaveId();
        int eCouponCouponCount = getECouponCouponCount();
        BigDecimal eCouponDiscount = shoppingCart.getShoppingCartData().getECouponDiscount();
        boolean eCouponSelectEnable = shoppingCart.getShoppingCartData().getEnableECouponSelect();
        ArrayList<CartListItem> eCouponUsageList = new ArrayList<>();
        ArrayList<ECouponCouponDetail> usableCouponDetailList = new ArrayList<>();
        ArrayList<CartListItem> eCouponItemList = new ArrayList<>();

        // 檢查是否有行銷券代碼或是會員行銷券
        if (hasActiveEcouponCode() || eCouponCouponCount > 0) {
            // 可選擇行銷券
            if (eCouponSelectEnable) {
                // 有會員行銷券但皆未達使用條件 -> 尚無法使用
                if (isECouponUnusable() && eCouponCouponCount > 0) {
                    // Checked before the selected id, so when member coupons exist and none is
                    // usable the row is CANNOT_USE_NOW even if a coupon id is selected. With no
                    // member coupons isECouponUnusable returns true, hence the count check.
                    eCouponUsageList.add(new ECouponItem(ECouponType.CANNOT_USE_NOW, null, eCouponDiscount));
                } else if (selectedECouponSlaveId > 0) {
                    // 有使用中的行銷券
                    usableCouponDetailList.addAll(shoppingCart.getShoppingCartData()
                            .getECouponCouponDetailList());
                    // Keeps only details whose Id equals the selected id; if none match, no ticket
                    // row is added and the section stays empty.
                    CollectionUtils.removeUnmatched(usableCouponDetailList, new CollectionUtils.Predicate<ECouponCouponDetail>() {
                        @Override
                        public boolean test(ECouponCouponDetail item) {
                            return selectedECouponSlaveId == item.Id;
                        }
                    });
                    // 加上行銷券倒扣行 item
                    for (ECouponCouponDetail coupon : usableCouponDetailList) {
                        eCouponUsageList.add(new ECouponItem(ECouponType.TICKET, coupon, eCouponDiscount));
                    }
                } else if (hasActiveEcouponCode() && eCouponCouponCount == 0) {
                    // 有使用中的行銷券代號
                    eCouponUsageList.add(new ECouponItem(ECouponType.CODE, null, eCouponDiscount));
                } else if ((hasActiveEcouponCode() || eCouponCouponCount > 0) && selectedECouponSlaveId == 0) {
                    // 待選券 -> 有行銷券，還沒有進行抵用券勾選的 UI
                    eCouponUsageList.add(new ECouponItem(ECouponType.NONE, null, eCouponDiscount));
                }
            } else {
                // 行銷券停用狀態
                eCouponUsageList.add(new ECouponItem(ECouponType.DISABLE, null, eCouponDiscount));
            }
        }

        // Traced outcomes: an active code with no member coupons and no selection gives CODE; two
        // usable member coupons with selected id 0 gives NONE; selection disabled gives DISABLE
        // whatever the ids. With usable member coupons, a negative selected id matches no branch
        // and leaves the list empty, because the last branch needs the id to be exactly 0.
        eCouponItemList.addAll(eCouponUsageList);

        return eCouponItemList;
    }

    /**
     * Rows showing how much more is needed for free shipping on the selected over-price delivery
     * types. The null check must stay before isShippingCanDefaultSelected, which dereferences the
     * selected group; && skips that call when there is none. The result is empty when there is no
     * group, the selected type cannot be default-selected, or nothing passes the filter.
     */
    public final ArrayList<CartListItem> buildOverPriceShippingItems() {
        ArrayList<DeliveryTypeList> filterDeliveryTypeList = new ArrayList<>();
        ArrayList<CartListItem> overPriceShippingTypeItemList = new ArrayList<>();

        if (shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null && isShippingCanDefaultSelected()) {
            filterDeliveryTypeList.addAll(shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists());
            // 只留下已選取、滿額免運且尚未達免運門檻的配送方式
            CollectionUtils.removeUnmatched(filterDeliveryTypeList, new CollectionUtils.Predicate<DeliveryTypeList>() {
                @Override
                public boolean test(DeliveryTypeList item) {
                    boolean isDeliveryTypeSelected = item.getIsSelected();
                    boolean isOverPrice = ShippingFeeType.OverPrice.name().equals(item.getFeeTypeDef());
                    boolean isReachFreeFee = item.getIsReachFreeFee();
                    return isDeliveryTypeSelected && isOverPrice && !isReachFreeFee;
                }
            });
            if (!filterDeliveryTypeList.isEmpty()) {
                overPriceShippingTypeItemList = buildShippingFeeItems(filterDeliveryTypeList, shoppingCart.getShoppingCartData().getSalePageGroupList());
            }
        }

        return overPriceShippingTypeItemList;
    }

    /**
     * One DeliveryTypeItem per delivery type whose temperature has a sale page group, ordered
     * normal, refrigerated, frozen; types for temperatures absent from the cart or outside these
     * three are dropped. Each row gets its shortfall and the full group list.
     */
    private ArrayList<CartListItem> buildShippingFeeItems(ArrayList<DeliveryTypeList> deliveryTypeList, List<SalePageGroupList> salePageGroupList) {
        ArrayList<CartListItem> shippingFeeDataList = new ArrayList<>();
        ArrayList<CartListItem> refrigeratorList = new ArrayList<>();
        ArrayList<CartListItem> freezeList = new ArrayList<>();
        ArrayList<CartListItem> resultList = new ArrayList<>();
        ArrayList<DeliveryTypeList> normalList = new ArrayList<>();
        ArrayList<DeliveryTypeList> refrigeratorDataList = new ArrayList<>();
        ArrayList<DeliveryTypeList> freezingDataList = new ArrayList<>();
        ArrayList<DeliveryTypeList> deliveryTypeShortageList = new ArrayList<>();
        HashMap<String, BigDecimal> paymentCollectionHasTempMap = getTotalPaymentByTemperature();
        BigDecimal shippingFeeGap;

        for (DeliveryTypeList deliveryTypeItem : deliveryTypeList) {
            // Requiring a non-null subtotal here is what lets the later subtract run without a
            // null argument.
            boolean hasPaymentCollectionByTemp = paymentCollectionHasTempMap.get(deliveryTypeItem.getTemperatureTypeDef()) != null;
            if (hasPaymentCollectionByTemp) {
                TemperatureTypeDef deliveryTempType = TemperatureTypeDef.from(deliveryTypeItem.getTemperatureTypeDef());
                switch (deliveryTempType) {
                    case Normal:
                        normalList.add(deliveryTypeItem);
                        break;
                    case Refrigerator:
                        refrigeratorDataList.add(deliveryTypeItem);
                        break;
                    case Freezer:
                        freezingDataList.add(deliveryTypeItem);
                        break;
                    default:
                        break;
                }
            }
        }

        deliveryTypeShortageList.addAll(normalList);
        deliveryTypeShortageList.addAll(refrigeratorDataList);
        deliveryTypeShortageList.addAll(freezingDataList);

        // firstTemperature is the first temperature that has rows in output order. Every row of
        // that temperature gets 14dp, all other rows get 7dp.
        TemperatureTypeDef firstTemperature = normalList.size() > 0
                ? TemperatureTypeDef.Normal
                : refrigeratorDataList.size() > 0
                        ? TemperatureTypeDef.Refrigerator
                        : freezingDataList.size() > 0
                                ? TemperatureTypeDef.Freezer
                                : TemperatureTypeDef.None;

        // The list is already in normal, refrigerated, frozen order, so the re-bucketing below
        // keeps that order while giving each row its margin.
        for (int position = 0; position < deliveryTypeShortageList.size(); ++position) {
            TemperatureTypeDef temperature = TemperatureTypeDef.from(deliveryTypeShortageList.get(position).getTemperatureTypeDef());
            DeliveryTypeList deliveryTypeData = deliveryTypeShortageList.get(position);

            // 取得目前商品方案的溫層商品小計金額
            BigDecimal totalPayment = paymentCollectionHasTempMap.get(deliveryTypeData.getTemperatureTypeDef());
            // Shortfall is the free-shipping amount minus this temperature's subtotal: an
            // over-price of 1000 and a subtotal of 750 give 250. The value is not clamped at zero.
            shippingFeeGap = deliveryTypeData.getOverPrice().subtract(totalPayment);

            if (temperature != TemperatureTypeDef.Unknown) {
                int topMargin = dpToPx(7);

                // With no normal rows and two refrigerated rows, firstTemperature is Refrigerator,
                // so both get 14dp and any frozen rows get 7dp.
                if (temperature.equals(firstTemperature)) {
                    topMargin = dpToPx(14);
                }

                switch (temperature) {
                    case Normal:
                        shippingFeeDataList.add(new DeliveryTypeItem(deliveryTypeShortageList.get(position), shippingFeeGap, salePageGroupList, topMargin));
                        break;
                    case Refrigerator:
                        refrigeratorList.add(new DeliveryTypeItem(deliveryTypeShortageList.get(position), shippingFeeGap, salePageGroupList, topMargin));
                        break;
                    case Freezer:
                        freezeList.add(new DeliveryTypeItem(deliveryTypeShortageList.get(position), shippingFeeGap, salePageGroupList, topMargin));
                        break;
                    default:
                        break;
                }
            }
        }

        resultList.addAll(shippingFeeDataList);
        resultList.addAll(refrigeratorList);
        resultList.addAll(freezeList);

        return resultList;
    }

    /**
     * Maps each group's temperature string to its payment subtotal. When two groups share a
     * temperature, the later one overwrites the earlier, and a null subtotal counts as absent in
     * buildShippingFeeItems.
     */
    private HashMap<String, BigDecimal> getTotalPaymentByTemperature() {
        HashMap<String, BigDecimal> resultMap = new HashMap<>();
        for (SalePageGroupList salePageGroupList : shoppingCart.getShoppingCartData().getSalePageGroupList()) {
            resultMap.put(salePageGroupList.getTemperatureTypeDef(),
                salePageGroupList.getTotalPayment());
        }

        return resultMap;
    }

    /**
     * A single summary row with a 14dp top margin, returned as a list like the other sections.
     */
    public final ArrayList<CartListItem> buildShoppingCartDataItems() {
        ShoppingCartData shoppingCartData = shoppingCart.getShoppingCartData();
        ArrayList<CartListItem> cartDataList = new ArrayList<>();
        ArrayList<CartListItem> shoppingCartDataItems = new ArrayList<>();
        cartDataList.add(new ShoppingCartDataItem(shoppingCartData, dpToPx(14)));
        shoppingCartDataItems.addAll(cartDataList);

        return shoppingCartDataItems;
    }

    // 檢查是否有行銷券代碼
    private boolean hasActiveEcouponCode() {
        return shoppingCart.getShoppingCartData().getHasActiveEcouponCode();
    }

    /**
     * Precondition: a selected checkout shipping group exists. The first selected delivery type
     * decides; with none selected it returns false, which suppresses the over-price rows.
     */
    private boolean isShippingCanDefaultSelected() {
        List<DeliveryTypeList> targetShippingTypeList = shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists();
        for (DeliveryTypeList deliveryType : targetShippingTypeList) {
            if (deliveryType.getIsSelected()) {
                return deliveryType.isCanDefaultSelected();
            }
        }

        return false;
    }

    /**
     * Member coupon count, used both to gate the e-coupon section and to choose between the CODE
     * and NONE rows.
     */
    private int getECouponCouponCount() {
        return shoppingCart.getShoppingCartData().getECouponCouponDetailList().size();
    }

    /**
     * Uses the application-wide display metrics, so builders need no Context to compute margins.
     */
    private static int dpToPx(int dp) {
        return DensityUtils.dpToPx(dp, TorlaNixApplication.application.getResources().getDisplayMetrics());
    }

    /**
     * True unless some member coupon is at once online, above its minimum spend and in range for
     * the cart items. An empty list also yields true, which is why buildECouponItems pairs it with
     * a count check.
     */
    private boolean isECouponUnusable() {
        for (ECouponCouponDetail data : shoppingCart.getShoppingCartData().getECouponCouponDetailList()) {
            if (data.IsOnline && data.IsAchieveUsingMinPrice && data.IsShoppingCartItemsMeetRange) {
                return false;
            }
        }

        return true;
    }

    public final boolean canOverseaShipping() {
        return shoppingCart.getShoppingCartData().getCanOverseaShipping();
    }

    /**
     * The shipping area selector row shows when the cart may ship overseas.
     */
    public final boolean needShippingAreaSelector() {
        return canOverseaShipping();
    }
}
