package com.torlanix.loyalty

import android.content.Context
import com.torlanix.base.config.AppConfig

/**
 * Whether the shop offers loyalty points: they come with its member module.
 */
class LoyaltyFeatureChecker(private val context: Context) {

    fun isEnabled() = AppConfig.hasMemberModule()

    fun isLoyaltyPointEnabled() = isEnabled()
}
