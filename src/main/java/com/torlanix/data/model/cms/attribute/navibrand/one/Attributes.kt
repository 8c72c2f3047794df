/*
 * Mutable holders nest two deep: the toolbox wraps a nullable item list, and each item defaults to
 * id 0, unpinned, with null texts.
 */
package com.torlanix.data.model.cms.attribute.navibrand.one

/** Attributes of the navigation-brand header: its floating toolbox. */
class Attributes {
    var toolbox: Toolbox? = null

    class Toolbox {
        var toolboxList: List<ToolboxItem>? = null
    }

    class ToolboxItem {
        var id: Int = 0
        var customName: String? = null
        var isPinned: Boolean = false
        var linkUrl: String? = null
        var imageUrlMobile: String? = null
    }
}
