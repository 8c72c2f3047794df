package com.torlanix.cms

import androidx.fragment.app.Fragment
import com.torlanix.activity.BaseActivity

/**
 * Shows a CMS page; its extras are CmsPageFragment's arguments (page type and id).
 */
class CmsPageActivity : BaseActivity() {

    override fun createFragment(): Fragment = CmsPageFragment().apply { arguments = intent.extras }
}
