/*
 * Creates a CmsView from the page type and id arguments and forwards the lifecycle to it: loadCms
 * once the view exists, onResume and onPause, and onDetached before the view is destroyed. The
 * main page also gets a FloatingToolbox pinned bottom-end above the content. Host commands such as
 * refresh, scroll to top and clear are passed straight to the CmsView. Title changes go to the
 * activity title. A page that cannot be shown opens a non-cancelable dialog whose only button goes
 * back.
 */
package com.torlanix.cms

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.torlanix.R
import com.torlanix.base.views.fragment.BaseFragment
import com.torlanix.floatingtoolbox.view.FloatingToolbox

/**
 * Hosts a CMS page: the home page (with the floating toolbox), a custom page or a hidden page.
 * Arguments: ARG_PAGE_TYPE (a CmsPageType name, MainPage when absent) and ARG_PAGE_ID.
 */
class CmsPageFragment : BaseFragment(), CmsViewController, CustomPageListener, CmsViewRefreshListener {

    /**
     * Set in onCreateView. Any callback reaching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cmsView: CmsView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The stored name must match a CmsPageType constant, because valueOf throws
        // IllegalArgumentException otherwise. A missing type means MainPage.
        val type = CmsPageType.valueOf(arguments?.getString(ARG_PAGE_TYPE) ?: CmsPageType.MainPage.name)
        cmsView = CmsView(requireContext(), type, arguments?.getString(ARG_PAGE_ID))
        cmsView.setCustomPageListener(this)
        cmsView.setOnCmsViewRefreshedListener(this)
        return FrameLayout(requireContext()).apply {
            addView(cmsView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Added after cmsView so that the toolbox is drawn on top of it.
            if (type == CmsPageType.MainPage) {
                addView(FloatingToolbox(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts once the fragment's view has been created, not while it is still being
        // built.
        cmsView.loadCms()
    }

    override fun onResume() {
        super.onResume()
        cmsView.onResume()
    }

    override fun onPause() {
        super.onPause()
        cmsView.onPause()
    }

    override fun onDestroyView() {
        // Runs before super so that the CmsView is told while the fragment's view still exists.
        cmsView.onDetached()
        super.onDestroyView()
    }

    override fun onRefresh() = cmsView.onRefresh()

    override fun scrollToTop() = cmsView.scrollToTop()

    override fun clearData() = cmsView.clearData()

    override fun onTitleChanged(title: String) = setActionBarTitle(title)

    override fun showTurnBackDialog(message: String) {
        // Not cancelable, so only the button closes the dialog. The button calls the activity's
        // back press, and does nothing if the fragment has no activity.
        AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.cms_turn_back) { _, _ -> activity?.onBackPressed() }
                .show()
    }

    /** A page's modules all come in one answer, so there is no more to load. */
    override fun onRefreshed() {}

    companion object {
        const val ARG_PAGE_TYPE = "com.torlanix.cms.pageType"
        const val ARG_PAGE_ID = "com.torlanix.cms.pageId"

        @JvmStatic
        fun newInstance(type: CmsPageType, id: String?) = CmsPageFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PAGE_TYPE, type.name)
                putString(ARG_PAGE_ID, id)
            }
        }
    }
}
