/*
 * Shows the member zone by returning a new MemberZoneFragment from BaseActivity's createFragment.
 */
package com.torlanix.memberzone

import androidx.fragment.app.Fragment
import com.torlanix.activity.BaseActivity

/**
 * Shows the member zone.
 */
class MemberZoneActivity : BaseActivity() {

    override fun createFragment(): Fragment = MemberZoneFragment()
}
