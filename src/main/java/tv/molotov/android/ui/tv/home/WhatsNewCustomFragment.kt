/*
 * Loads the configured sections, shows them unchanged in the home grid, then reports the activity
 * as fully drawn. startLoadingContent keeps the call in sectionCall and enqueues
 * WhatsNewLoadCallback. On success the callback fills the grid through templateAdapter; on error
 * it calls onRequestFailure. Tracking uses requestReason, which only this class can change and
 * which stays FIRST_LOAD in the code here.
 */
package tv.molotov.android.ui.tv.home

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import retrofit2.Call
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.transform
import tv.molotov.network.api.ApiCalls
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.Ids
import unnamed.LayoutResIds
import unnamed.DesignSystemBindingAdapters

/**
 * Fragment listing the what's new sections.
 */
class WhatsNewCustomFragment : BaseTvHomeFragment() {

    companion object {
        private val TAG = WhatsNewCustomFragment::class.java.name
    }


    /**
     * The setter is private, and nothing in this class assigns the property after initialisation.
     */
    var requestReason = RequestReason.FIRST_LOAD
        private set

    override fun getLayoutId(): Int {
        return LayoutResIds.homeGridFragment
    }

    override fun readArguments(arguments: Bundle) {
        // No arguments needed
    }

    override fun startLoadingContent() {
        super.startLoadingContent()
        val activity = activity ?: return
        // The call is kept in sectionCall before being enqueued.
        sectionCall = fetchWhatsNew()
        sectionCall?.enqueue(WhatsNewLoadCallback(activity, this, TAG))
    }

    /**
     * Fetch configured sections
     */
    fun fetchWhatsNew(): Call<SectionMapResponse> {
        return ApiCalls.getConfiguredSections()
    }

    override fun onDestroyView() {
        // Bindings under whatsNewContent are released before the superclass's onDestroyView runs.
        DesignSystemBindingAdapters.unbind(view, Ids.whatsNewContent)
        super.onDestroyView()
    }

    internal class WhatsNewLoadCallback(
        private val activity: FragmentActivity,
        private val fragment: WhatsNewCustomFragment,
        tag: String
    ) : ApiCallback<SectionMapResponse?>(activity, tag) {

        override fun onSuccessful(body: SectionMapResponse?) {
            super.onSuccessful(body)
            // A null body stops loading and returns early, so fully drawn is not
            // reported.
            if (body == null) {
                fragment.onStopLoading()
                return
            }
            // The empty state is set before tracking and before the grid is cleared. Catalog
            // sections are copied as they are, without the grid splitting used for channels.
            fragment.setEmptyState(body, activity)
            fragment.handleTracking(body, fragment.requestReason)
            fragment.gridAdapter?.clear()
            val sections = ArrayList(
                body.transform().catalog
            )
            val factory = fragment.templateAdapter
            val gridAdapter = fragment.gridAdapter
            // Sections are added only when both templateAdapter and the grid adapter exist. Even
            // without them, loading stops and fully drawn is still reported.
            if (factory != null && gridAdapter != null) {
                gridAdapter.addSections(sections, factory)
            }
            fragment.onStopLoading()
            // Reported once per successful non-null response, and followed by a startup log line.
            activity.reportFullyDrawn()
            Log.i("MTV-APP-STARTUP", "Fully drawn activity of `what's new` fragment")
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            // Errors go to the fragment's failure handling, and fully drawn is not reported.
            fragment.onRequestFailure()
        }
    }
}
