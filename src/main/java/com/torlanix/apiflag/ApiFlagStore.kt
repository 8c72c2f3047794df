/*
 * Tracks request-style events by key and reports, per key, whether each has finished. Each
 * FlagEvent records its creation time and logs to Crashlytics when it is marked returned or
 * cancelled. ApiFlagStore keeps these events in a map and builds a key-to-finished snapshot from
 * them.
 */
package com.torlanix.apiflag

import android.util.Log
import com.crashlytics.android.Crashlytics

class ApiFlagStore {

    val flags: HashMap<String, FlagEvent>

    val flagValues: Map<String, Boolean>
        get() {
            // The snapshot is a new map, so later putFlag calls don't change a map already
            // returned; its order follows the HashMap's iteration order, which is not fixed.
            val flagValue = LinkedHashMap<String, Boolean>(flags.size)
            for (item in flags.entries) {
                // isReturn becomes true after either markReturned or markCancelled, so a cancelled
                // event also reads true here.
                flagValue[item.key] = item.value.isReturn
            }
            return flagValue
        }

    init {
        flags = HashMap()
    }

    fun putFlag(key: String, apiFlag: FlagEvent) {
        // Putting a key that already exists replaces the earlier event.
        flags[key] = apiFlag
    }

    class FlagEvent(private val mTag: String) {

        private val startTime: Long
        var isReturn: Boolean = false

        private var endTime: Long = 0
        private var isReturnWithValue: Boolean = false

        init {
            // Elapsed time is measured from construction, e.g. created at 1000 ms and marked at
            // 1250 ms logs "time spend: 250 ms".
            startTime = System.currentTimeMillis()
        }

        fun log(log: String) {
            Crashlytics.log(Log.INFO, mTag, log)
        }

        fun markReturned() {
            endTime = System.currentTimeMillis()
            isReturn = true
            isReturnWithValue = true

            logSummary()
        }

        fun markCancelled() {
            endTime = System.currentTimeMillis()
            isReturn = true
            isReturnWithValue = false

            logSummary()
        }

        private fun logSummary() {
            Crashlytics.log(Log.INFO, mTag, "isReturn: $isReturn")
            Crashlytics.log(Log.INFO, mTag, "time spend: " + (endTime - startTime) + " ms")

        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality and hashCode use only the tag, so two events with the same tag are equal
            // whatever their times or state.
            return other is FlagEvent && mTag == other.mTag
        }

        override fun hashCode(): Int {
            return mTag.hashCode()
        }

        override fun toString(): String {
            return "FlagEvent(mTag=$mTag)"
        }

    }
}
