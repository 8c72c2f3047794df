package com.torlanix.cms

import com.torlanix.data.model.cms.model.CmsModuleWrapper

/**
 * The CMS page's view and presenter.
 */
interface CmsContract {

    interface View {
        fun clearItems()

        fun setModules(cmsModuleWrappers: List<CmsModuleWrapper<*>>)

        fun trackPageView(pageTitle: String)

        fun setTitle(title: String)

        /** The page cannot be shown: the host offers to go back. */
        fun onTurnBack()

        fun onDetached()

        fun loadCms()
    }

    interface Presenter {
        fun onResume()

        fun onPause()

        fun refresh()

        fun loadData()
    }
}
