/*
 * Names each CMS module kind and the class its JSON data is read into. CmsPresenter.toModules
 * matches each module's "moduleType" string against these entry names, case for case. A module
 * whose kind has no entry is left out.
 */
package com.torlanix.data.model.cms

import com.torlanix.data.model.cms.model.data.CmsActivityA
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBlogB
import com.torlanix.data.model.cms.model.data.CmsBlogList
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import com.torlanix.data.model.cms.model.data.CmsHeaderB
import com.torlanix.data.model.cms.model.data.CmsProductA

/**
 * The CMS module kinds, each with the class its data is read into.
 */
enum class CmsModuleEnum(val dataClass: Class<*>) {
    /**
     * Renaming an entry changes which "moduleType" value it matches.
     */
    HeaderA(CmsHeaderA::class.java),
    HeaderB(CmsHeaderB::class.java),
    /**
     * All four banner kinds read into CmsBanner and differ only in their kind.
     */
    BannerA(CmsBanner::class.java),
    BannerB(CmsBanner::class.java),
    BannerC(CmsBanner::class.java),
    BannerD(CmsBanner::class.java),
    ProductA(CmsProductA::class.java),
    /**
     * One module reads into one CmsBlogList.
     */
    BlogA(CmsBlogList::class.java),
    BlogB(CmsBlogB::class.java),
    ActivityA(CmsActivityA::class.java),
    /**
     * ActivityA and ActivityB read into different classes.
     */
    ActivityB(CmsActivityB::class.java)
}
