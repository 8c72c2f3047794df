/*
 * Declares the lifecycle and control calls that CmsView implements for its host.
 */
package com.torlanix.cms

interface CmsViewController {

    fun onResume()

    fun onPause()

    fun onRefresh()

    fun scrollToTop()

    fun clearData()
}
