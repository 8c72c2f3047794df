/*
 * Callback that CmsView fires from onNeedMore when there is no other handling.
 */
package com.torlanix.cms

interface CmsViewRefreshListener {

    fun onRefreshed()
}
