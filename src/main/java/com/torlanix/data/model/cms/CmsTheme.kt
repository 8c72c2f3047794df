package com.torlanix.data.model.cms

import com.google.gson.JsonArray

/** A CMS page theme: the image route and the page's header blocks. */
class CmsTheme {
    var imageRoutePath: String? = null
    var construct: Construct? = null

    class Construct {
        var header: List<Data>? = null
    }
}

/** A theme block; its attributes stay generic until read as a typed model. */
class Data {
    var attributes: Any? = null
}

/** A CMS page as the server answers it: title and raw modules. */
class CmsPage {
    var title: String? = null
    var modules: JsonArray? = null
}
