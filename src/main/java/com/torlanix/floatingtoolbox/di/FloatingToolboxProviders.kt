/*
 * Supplies the toolbox's Dagger bindings. It picks which remote ToolboxSource backs the feature,
 * exposes the presenter as its contract type, and provides the shop id and CMS config from
 * app-wide singletons. The shop id feeds the constructors of both remote sources. Scoped bindings
 * are created once per component.
 */
package com.torlanix.floatingtoolbox.di

import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.CmsConfig
import com.torlanix.floatingtoolbox.FloatingToolboxContract
import com.torlanix.floatingtoolbox.FloatingToolboxPresenter
import com.torlanix.floatingtoolbox.source.BffToolboxSource
import com.torlanix.floatingtoolbox.source.CachedToolboxSource
import com.torlanix.floatingtoolbox.source.CmsToolboxSource
import com.torlanix.floatingtoolbox.source.ToolboxSource
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
object FloatingToolboxProviders {

    @Provides
    @JvmStatic
    @FloatingToolboxScope
    fun provideToolboxSource(cmsSource: CmsToolboxSource, bffSource: BffToolboxSource): ToolboxSource {
        val cmsConfig = CmsConfig.getInstance()
        // A true preference selects the GraphQL source, while false or unset falls back to the CMS
        // theme source.
        return if (cmsConfig.sharedPreferences.getBoolean("com.torlanix.cms.preference.config.enable", false)) {
            bffSource
        } else {
            cmsSource
        }
    }

    @Provides
    @JvmStatic
    @FloatingToolboxScope
    fun providePresenter(presenter: FloatingToolboxPresenter): FloatingToolboxContract.Presenter {
        return presenter
    }

    @Provides
    @JvmStatic
    @FloatingToolboxScope
    fun provideShopId(): Int {
        return AppConfig.getInstance().ShopId
    }

    @Provides
    @JvmStatic
    @FloatingToolboxScope
    fun getCmsConfig(): CmsConfig {
        return CmsConfig.getInstance()
    }

    /**
     * Caches the toolbox entries in memory.
     */
    @Provides
    @Named("cache")
    fun provideCachedSource(): ToolboxSource {
        return CachedToolboxSource()
    }
}
