package com.torlanix.data.model.cms.model

import com.torlanix.data.model.cms.CmsModuleEnum

/**
 * One module of a CMS page: its kind and its data.
 */
class CmsModuleWrapper<T>(val moduleType: CmsModuleEnum, val data: T)
