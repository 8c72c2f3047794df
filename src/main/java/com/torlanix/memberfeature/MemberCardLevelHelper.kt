package com.torlanix.memberfeature

import android.content.Context
import com.torlanix.R
import com.torlanix.memberzone.v2.MemberZoneDataSaver

/**
 * The shop's name and the signed-in member's level name (as the member zone last saved it).
 */
class MemberCardLevelHelper(private val context: Context) {

    val shopName: String
        get() = context.getString(R.string.app_name)

    val levelName: String
        get() = MemberZoneDataSaver().levelName ?: context.getString(R.string.member_level_default)
}
