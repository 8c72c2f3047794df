package com.torlanix.data.model.cms.model.data

/** A module title; shown only when switched on. */
class CmsTitle {
    var title: String? = null
    var isTurnOn: Boolean = false
}

class CmsHeaderA {
    var title: String? = null
}

class CmsHeaderB {
    var title: String? = null
}

/** A picture of a banner with the link it opens. */
class CmsPicture {
    var title: String? = null
    var imageUrl: String? = null
    var linkUrl: String? = null
}

class CmsBanner {
    var cmsTitle: CmsTitle? = null
    var pictureList: List<CmsPicture> = emptyList()
}

/** A product of a ProductA module. */
class CmsProduct {
    var salePageId: Long = 0
    var title: String? = null
    var price: Double = 0.0
    var moduleKey: String = ""
    var categoryId: String? = null
}

class CmsProductA {
    var title: CmsTitle? = null
    var product: List<CmsProduct?> = emptyList()
    var productAInfo: Any? = null
    var productACardEdge: Any? = null
}

/** A blog entry with the link it opens. */
class CmsBlog {
    var title: String? = null
    var linkUrl: String? = null
}

class CmsBlogList {
    var cmsTitle: CmsTitle? = null
    var blogList: List<CmsBlog?> = emptyList()
    var moduleKey: String? = null
}

class CmsBlogB {
    var cmsTitle: CmsTitle? = null
    var detail: CmsBlog? = null
    var moduleKey: String? = null
}

/** An activity; endTime (epoch millis) drives its countdown. */
class CmsActivity {
    var title: String? = null
    var linkUrl: String? = null
    var endTime: Long = 0
}

class CmsActivityA {
    var title: CmsTitle? = null
    var detail: CmsActivity? = null
}

class CmsActivityB {
    var title: CmsTitle? = null
    var activityList: List<CmsActivity> = emptyList()
}
