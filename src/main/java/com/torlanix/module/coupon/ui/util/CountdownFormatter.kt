package com.torlanix.module.coupon.ui.util

/**
 * The time left until an end, as hours:minutes:seconds ("00:00:00" once it has passed).
 */
class CountdownFormatter {

    fun format(endMillis: Long, nowMillis: Long): String {
        val seconds = maxOf(0L, (endMillis - nowMillis) / 1000)
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
