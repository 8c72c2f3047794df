/*
 * Dagger component, built through its Builder with a FloatingToolboxModule, that injects a
 * FloatingToolbox; scoped bindings exist once per component instance.
 */
package com.torlanix.floatingtoolbox.di

import com.torlanix.floatingtoolbox.FloatingToolboxContract.FloatingToolboxModule
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import dagger.Component

@FloatingToolboxScope
@Component(modules = arrayOf(FloatingToolboxModule::class))
interface FloatingToolboxComponent {

    fun inject(floatingToolbox: FloatingToolbox)

    @Component.Builder
    interface Builder {
        fun setModule(module: FloatingToolboxModule): Builder
        fun build(): FloatingToolboxComponent
    }
}
