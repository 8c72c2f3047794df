package com.torlanix.floatingtoolbox

import com.torlanix.floatingtoolbox.di.FloatingToolboxProviders
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import dagger.Module
import dagger.Provides

interface FloatingToolboxContract {

    /**
     * What the toolbox view asks of its presenter (FloatingToolboxProviders binds the presenter
     * to it).
     */
    interface Presenter {
        fun loadToolbox()
    }

    /**
     * Carries the toolbox view into the component.
     */
    @Module(includes = [FloatingToolboxProviders::class])
    class FloatingToolboxModule(private val floatingToolbox: FloatingToolbox) {

        @Provides
        fun provideFloatingToolbox(): FloatingToolbox = floatingToolbox
    }
}
