/*
 * Builds checkout and purchase analytics events from a shopping cart and sends them to
 * AnalyticsTracker2 as flat string maps. Each log method puts named params into a fresh
 * EventParamsBuilder. build() flattens them into numbered key and value entries plus the event
 * name. putSalePageParams then adds numbered per-product keys to that same map, so build must run
 * before the products are added, and sendEvent runs last.
 */
package com.torlanix.analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.torlanix.MemberIdManager
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4
import java.util.HashMap

class EcommerceTracker(context: Context,
                       idManager: MemberIdManager,
                       timeProvider: TimeProvider,
                       advertisingIdProvider: AdvertisingIdProvider) {
    private val tracker = AnalyticsTracker2(context, idManager, timeProvider, advertisingIdProvider)
    /**
     * The only param is currency, and build drops it when it is null, so the event can carry just
     * its name and product keys.
     */
    fun logBeginCheckout(shoppingCartV4: ShoppingCartV4, currency: String?) {
        val eventParamsBuilder = EventParamsBuilder()
        eventParamsBuilder.putParam(FirebaseAnalytics.Param.CURRENCY, currency)
        eventParamsBuilder.setEventName("begin_checkout")
        val dataMap = eventParamsBuilder.build()
        // Groups are added in list order. Product numbering continues across groups, so the
        // products of the second group follow those of the first.
        for (group in shoppingCartV4.getShoppingCartData().getSalePageGroupList()) {
            putSalePageParams(dataMap, group)
        }
        tracker.sendEvent(dataMap)
    }

    fun logPurchase(currency: String?, value: Double?, transactionId: String?, tax: Double?, shipping: Double?, coupon: String?, shoppingCartV4: ShoppingCartV4) {
        val eventParamsBuilder = EventParamsBuilder()
        eventParamsBuilder.putParam(FirebaseAnalytics.Param.CURRENCY, currency)
        // Nullable doubles are skipped here. Null strings are passed in but build leaves them out,
        // so any null argument adds no keys.
        value?.let { eventParamsBuilder.putParam(FirebaseAnalytics.Param.VALUE, value) }
        eventParamsBuilder.putParam(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        tax?.let { eventParamsBuilder.putParam(FirebaseAnalytics.Param.TAX, tax) }
        shipping?.let { eventParamsBuilder.putParam(FirebaseAnalytics.Param.SHIPPING, shipping) }
        eventParamsBuilder.putParam(FirebaseAnalytics.Param.COUPON, coupon)
        eventParamsBuilder.setEventName("ecommerce_purchase")
        val paramsMap = eventParamsBuilder.build()
        shoppingCartV4.shoppingCartData.salePageGroupList.forEach { group ->
            putSalePageParams(paramsMap, group)
        }
        tracker.sendEvent(paramsMap)
    }

    private fun putSalePageParams(dataMap: HashMap<String, String>, group: SalePageGroupList) {
        // Keys are numbered on from the items already in the map, so each group's products get
        // their own keys. For example, two products give item_id_1 and item_id_2, plus matching
        // sku, quantity and price keys.
        var i = dataMap.keys.count { it.startsWith("item_id_") } + 1
        for (saleProd in group.getSalePageList()) {
            dataMap["item_id_$i"] = saleProd.getSalePageId().toInt().toString()
            dataMap["item_name_$i"] = saleProd.getTitle()
            dataMap["sku_id_$i"] = saleProd.getSaleProductSKUId().toInt().toString()
            dataMap["sku_name_$i"] = saleProd.getSKUPropertyDisplay()
            dataMap["quantity_$i"] = saleProd.getQty().toInt().toString()
            dataMap["price_$i"] = saleProd.getAveragePayment().toDouble().toString()
            i++
        }
    }

    private fun putCbdParams(dataMap: HashMap<String, String>, billMap: HashMap<String, String>?) {
        // A null or empty bill map adds nothing. Otherwise each entry is copied under its key
        // prefixed with "cbd.".
        if (billMap != null && billMap.isNotEmpty()) {
            for (item in billMap) {
                dataMap["cbd." + item.key] = item.value
            }
        }
    }


    inner class EventParamsBuilder {
        /**
         * Keyed by param name, so putting the same key twice keeps only the last value.
         */
        private val customParams = HashMap<String, Any?>()
        /**
         * build returns this same map rather than a copy, so the product keys later written to the
         * result land in it.
         */
        private val eventParams = HashMap<String, String>()
        private val eventNameKey = "evtn"
        private val eventKeyFormat = "evtk%d"
        private val eventValueStringFormat = "evtvs%d"
        private val eventValueIntFormat = "evtvi%d"
        private val eventValueDoubleFormat = "evtvd%d"
        fun putParam(key: String, value: Any?) {
            customParams[key] = value
        }

        fun setEventName(value: String) {
            eventParams[eventNameKey] = value
        }

        // Numbers only the non-null params; Long values share the int format
        fun build(): HashMap<String, String> {
            var i = 1
            // HashMap iteration order does not follow putParam order, so which param gets number 1
            // is not fixed.
            for ((key, value) in customParams) {
                if (value != null) {
                    // For example, a currency of "USD" and a value of 9.5 give evtk1=currency,
                    // evtvs1=USD, evtk2=value and evtvd2=9.5, though the two numbers may come out
                    // swapped.
                    eventParams[String.format(eventKeyFormat, i)] = key
                    // A value of any other type, such as a Float or Boolean, still gets its evtk
                    // key and uses up a number, but gets no value key.
                    when (value) {
                        is String -> {
                            eventParams[String.format(eventValueStringFormat, i)] = value
                        }

                        is Int -> {
                            eventParams[String.format(eventValueIntFormat, i)] = value.toString()
                        }

                        is Double -> {
                            eventParams[String.format(eventValueDoubleFormat, i)] = value.toString()
                        }

                        is Long -> {
                            eventParams[String.format(eventValueIntFormat, i)] = value.toString()
                        }
                    }
                    // Only non-null params advance the counter, so the numbers stay contiguous
                    // from 1.
                    i++
                }
            }
            return eventParams
        }
    }
}
