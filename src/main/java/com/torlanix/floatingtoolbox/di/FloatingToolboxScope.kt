package com.torlanix.floatingtoolbox.di

import javax.inject.Scope

/**
 * One instance per built FloatingToolboxComponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FloatingToolboxScope
