/*
 * Shows a section grid whose content comes from ApiService.getCustomBookmarks. onLoadContent first
 * starts the loader with that request and then subscribes a GridLoadCallback, which holds both the
 * fragment and its activity. On success the callback tracks the response, puts the transformed
 * catalog into the catalog adapter, notifies the fragment and stops loading. On error it reports
 * the failure to the fragment. Its skip rule also drops any response that arrives after the
 * fragment is detached.
 */
package tv.molotov.android.ui.tv.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.molotov.android.tech.external.retrofit.ApiCallback
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.transform
import tv.molotov.network.api.ApiService
import unnamed.ApiError
import unnamed.FragmentUtils
import unnamed.R

class CustomBookmarkGridFragment : SectionGridFragment() {

    companion object {

        private val TAG = CustomBookmarkGridFragment::class.java.name
    }

    /**
     * This is a getter rather than a stored value, so each read calls getCustomBookmarks again
     * instead of reusing an earlier result.
     */
    val sectionMap get() = ApiService.getCustomBookmarks()

    override fun getLayoutId() = R.layout.fragment_custom_bookmark_grid

    override fun onSetupArguments(iterator: Bundle?) {
        // Default behaviour for this view
    }

    override fun onLoadContent() {
        super.onLoadContent()
        // Without an attached activity, nothing is loaded and no callback is subscribed.
        val activity = this.activity ?: return
        startLoading(sectionMap)
        // The subscription uses the loader created by startLoading just above, so those two calls
        // must stay in this order.
        loader?.subscribe(GridLoadCallback(fragment = this, activity = activity, caller = TAG))
    }

    class GridLoadCallback(private val activity: FragmentActivity,
                           private val fragment: CustomBookmarkGridFragment,
                           caller: String?) : ApiCallback<SectionMapResponse?>(activity, caller) {

        /**
         * Adds a detached-fragment check to the base skip rule, so a late response is not applied
         * to a fragment that has left its activity.
         */
        override fun skipResponse() = super.skipResponse() || !FragmentUtils.isAttached(fragment)

        override fun onSuccessful(response: SectionMapResponse?) {
            super.onSuccessful(response)

            response?.let {
                fragment.handleTracking(it, RequestReason.FIRST_LOAD)

                fragment.apply {
                    // The catalog is set only when both adapters exist; otherwise the tracking and
                    // onSectionMapLoaded steps still run.
                    itemAdapter?.let { itemAdapter ->
                        catalogAdapter?.setCatalog(it.transform().catalog, itemAdapter)
                    }
                }

                fragment.onSectionMapLoaded(it, activity)
            }
            // This runs even when the response is null, so loading stops in both cases.
            fragment.onStopLoading()
        }

        override fun onAnyError(apiError: ApiError) {
            super.onAnyError(apiError)
            fragment.onRequestFailure()
        }
    }
}
