/*
 * Sets up a page's presenter with a Builder, then sets it on the CmsView through attachTo. Each
 * build() makes a new CmsPresenter from the Builder's current values.
 */
package com.torlanix.cms.presenter

import com.torlanix.cms.CmsContract
import com.torlanix.cms.CmsPageType
import com.torlanix.cms.CmsView

/**
 * Builds the presenter of a CMS page and hands it to its view.
 */
class CmsPresenterFactory private constructor(private val presenter: CmsContract.Presenter) {

    fun attachTo(cmsView: CmsView) {
        cmsView.cmsPresenter = presenter
    }

    class Builder {
        /**
         * With no setCmsType call, the home page is loaded and hashCode stays null.
         */
        private var cmsType = CmsPageType.MainPage
        private var hashCode: String? = null
        /**
         * If setView is not called before build(), reading this throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var view: CmsContract.View

        fun setCmsType(cmsType: CmsPageType) = apply { this.cmsType = cmsType }

        fun setHashCode(hashCode: String?) = apply { this.hashCode = hashCode }

        fun setView(view: CmsContract.View) = apply { this.view = view }

        fun build() = CmsPresenterFactory(CmsPresenter(cmsType, hashCode, view))
    }
}
