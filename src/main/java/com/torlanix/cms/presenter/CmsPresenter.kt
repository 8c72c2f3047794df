package com.torlanix.cms.presenter

import com.torlanix.base.config.AppConfig
import com.torlanix.cms.CmsContract
import com.torlanix.cms.CmsPageType
import com.torlanix.data.JsonHelper
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.CmsPage
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads a CMS page (the home page, or a custom or hidden page by id) and shows its modules. A
 * page the server does not give asks the view to turn back.
 */
class CmsPresenter(
        private val cmsType: CmsPageType,
        private val hashCode: String?,
        private val view: CmsContract.View
) : CmsContract.Presenter {

    private val disposables = CompositeDisposable()

    override fun loadData() {
        disposables.clear()
        disposables.add(TorlaNixApiClient.getCmsPage(AppConfig.getInstance().ShopId, cmsType.name, hashCode)
                .subscribe({ answer ->
                    val page = answer.Data
                    if (answer.ReturnCode != "API0001" || page == null) {
                        view.onTurnBack()
                    } else {
                        view.clearItems()
                        view.setModules(toModules(page))
                        view.setTitle(page.title.orEmpty())
                        view.trackPageView(page.title.orEmpty())
                    }
                }, { view.onTurnBack() }))
    }

    override fun refresh() = loadData()

    override fun onResume() {}

    override fun onPause() {}

    companion object {
        /**
         * Reads each module's data as its kind's class; modules of unknown kinds are left out.
         */
        @JvmStatic
        fun toModules(page: CmsPage): List<CmsModuleWrapper<*>> = page.modules?.mapNotNull { element ->
            val json = element.asJsonObject
            val type = CmsModuleEnum.values().firstOrNull { it.name == json.get("moduleType")?.asString }
            type?.let { CmsModuleWrapper(it, JsonHelper.gson.fromJson(json.get("data"), it.dataClass)) }
        }.orEmpty()
    }
}
