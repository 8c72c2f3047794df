package com.torlanix.floatingtoolbox.model

/**
 * A button of the floating toolbox and the link it opens.
 */
data class ToolboxEntry(
        val type: ToolboxItemType,
        val customName: String?,
        val isPinned: Boolean,
        val linkUrl: String,
        val imageUrl: String?
)
