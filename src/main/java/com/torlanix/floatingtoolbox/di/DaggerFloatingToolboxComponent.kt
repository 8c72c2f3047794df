package com.torlanix.floatingtoolbox.di

import com.torlanix.floatingtoolbox.FloatingToolboxContract.FloatingToolboxModule
import com.torlanix.floatingtoolbox.FloatingToolboxPresenter
import com.torlanix.floatingtoolbox.source.BffToolboxSource
import com.torlanix.floatingtoolbox.source.CmsToolboxSource
import com.torlanix.floatingtoolbox.view.FloatingToolbox

/**
 * FloatingToolboxComponent written by hand in the shape Dagger generates (the build runs no
 * annotation processor): scoped bindings are made once per component.
 */
class DaggerFloatingToolboxComponent private constructor(private val module: FloatingToolboxModule) : FloatingToolboxComponent {

    private val shopId by lazy { FloatingToolboxProviders.provideShopId() }
    private val toolboxSource by lazy {
        FloatingToolboxProviders.provideToolboxSource(CmsToolboxSource(shopId), BffToolboxSource(shopId))
    }
    private val presenter by lazy {
        FloatingToolboxPresenter(module.provideFloatingToolbox(), toolboxSource, FloatingToolboxProviders.provideCachedSource())
    }
    private val boundPresenter by lazy { FloatingToolboxProviders.providePresenter(presenter) }

    override fun inject(floatingToolbox: FloatingToolbox) {
        floatingToolbox.presenter = boundPresenter
    }

    private class Builder : FloatingToolboxComponent.Builder {
        private var module: FloatingToolboxModule? = null

        override fun setModule(module: FloatingToolboxModule) = apply { this.module = module }

        override fun build(): FloatingToolboxComponent = DaggerFloatingToolboxComponent(
                module ?: throw IllegalStateException("FloatingToolboxModule must be set"))
    }

    companion object {
        @JvmStatic
        fun builder(): FloatingToolboxComponent.Builder = Builder()
    }
}
