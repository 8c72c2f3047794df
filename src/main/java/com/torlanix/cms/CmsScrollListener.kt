/*
 * Declares a listener type that has no members, only an empty companion object.
 */
package com.torlanix.cms

interface CmsScrollListener {

    companion object
}
