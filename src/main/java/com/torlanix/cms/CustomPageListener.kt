/*
 * Callbacks for custom and hidden pages: a title change and a turn-back dialog request.
 */
package com.torlanix.cms

interface CustomPageListener {

    fun onTitleChanged(title: String)

    fun showTurnBackDialog(message: String)
}
