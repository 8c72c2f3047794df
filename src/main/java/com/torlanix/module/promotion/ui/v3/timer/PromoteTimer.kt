package com.torlanix.module.promotion.ui.v3.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts down to a promotion's end, telling the listener the time left once a second until it
 * reaches zero.
 */
class PromoteTimer(millisLeft: Long, private val listener: (PromoteTime) -> Unit) {

    /** Time left, split into days, hours, minutes and seconds. */
    class PromoteTime(val days: Long, val hours: Long, val minutes: Long, val seconds: Long) {
        companion object {
            @JvmStatic
            fun of(millisLeft: Long): PromoteTime {
                val s = Math.max(millisLeft, 0L) / 1000
                return PromoteTime(s / 86400, s / 3600 % 24, s / 60 % 60, s % 60)
            }
        }
    }

    private val endAt = SystemClock.elapsedRealtime() + millisLeft
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.elapsedRealtime()
            listener(PromoteTime.of(left))
            if (left > 0) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        tick.run()
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
