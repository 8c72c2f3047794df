/*
 * Turns a PromoteTime into one of three countdown states and shows it in a row's hour, minute and
 * second text views. getCountDownStatus is static and callable from Java. bindPromoteTime resets
 * the row height, then writes two-digit values only in the under-24-hours state.
 */
package com.torlanix.module.promotion.ui.v3.item

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torlanix.module.promotion.R
import com.torlanix.module.promotion.ui.v3.timer.PromoteTimer.PromoteTime

class CountDownViewHolder(private val mItemView: View) {

    enum class CountDownStatus {
        OVER_24_HOUR,
        FROM_24_HOUR_TO_FINISH,
        FINISH
    }

    companion object {
        @JvmStatic
        fun getCountDownStatus(promoteTime: PromoteTime): CountDownStatus {
            val days = promoteTime.days
            val hours = promoteTime.hours
            val minutes = promoteTime.minutes
            val seconds = promoteTime.seconds

            // Days are checked first, so 1 day 0:00:00 is OVER_24_HOUR, not FINISH.
            if (days >= 1) {
                return CountDownStatus.OVER_24_HOUR
            }

            // With days at 0, only 0:00:00 counts as finished; e.g. 0:00:01 is still
            // FROM_24_HOUR_TO_FINISH.
            return if (hours == 0L && minutes == 0L && seconds == 0L) {
                CountDownStatus.FINISH
            } else {
                CountDownStatus.FROM_24_HOUR_TO_FINISH
            }
        }
    }

    private val hourView: TextView = mItemView.findViewById(R.id.promote_count_down_hour_value)
    private val minuteView: TextView = mItemView.findViewById(R.id.promote_count_down_min_value)
    private val secondView: TextView = mItemView.findViewById(R.id.promote_count_down_sec_value)

    fun bindPromoteTime(promoteTime: PromoteTime) {
        val status = getCountDownStatus(promoteTime)
        resetItemHeight()
        val hours = promoteTime.hours
        val minutes = promoteTime.minutes
        val seconds = promoteTime.seconds

        when (status) {
            CountDownStatus.FROM_24_HOUR_TO_FINISH -> {
                // The %02d format pads to two digits, e.g. 5 hours shows as "05".
                hourView.text = String.format("%02d", hours)
                minuteView.text = String.format("%02d", minutes)
                secondView.text = String.format("%02d", seconds)
            }
            else -> {
            }
        }
    }
    
    private fun resetItemHeight() {
        // The cast needs the view to carry RecyclerView layout params, so the view must already
        // belong to a RecyclerView. Assigning the params back makes the new height take effect.
        val layoutParams = mItemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        mItemView.layoutParams = layoutParams
    }
}
