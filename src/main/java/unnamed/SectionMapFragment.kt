/*
 * Shows a page's sections as rows loaded from the catalog API. onCreate resolves the page
 * descriptor and finishes the activity when none is found. loadSections then fetches sections for
 * the descriptor's url into the row adapter. onResume shows the loading overlay, and onViewCreated
 * puts a channel background behind the view.
 */
package unnamed

import unnamed.Logger
import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import retrofit2.Call
import tv.molotov.android.App
import tv.molotov.android.component.layout.ChannelBackgroundView
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.network.api.ApiCalls

/**
 * Displays the sections of the page given by its page descriptor.
 */
class SectionMapFragment : SectionRowsFragment() {
    private var pageDescriptor: PageDescriptor? = null
    private var backgroundView: ChannelBackgroundView? = null

    private fun finishIfNoDescriptor(): Boolean {
        // Arguments come first; the intent extras are tried only when the arguments are absent or
        // give no descriptor.
        pageDescriptor = arguments?.let { PageDescriptorExtras.fromBundle(it, App.getAppCache()) }
            ?: activity?.intent?.let { PageDescriptorExtras.fromBundle(it.extras, App.getAppCache()) }
        if (pageDescriptor == null) {
            Logger.logMessage("pageDescriptor is null, isAdded: $isAdded, isDetached: $isDetached")
            ToastManager.showShortResource(R.string.missing_page_message)
            activity?.finish()
            // True means the activity has been asked to finish.
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without a descriptor the activity finishes; super.onCreate still runs, as the framework
        // requires.
        if (finishIfNoDescriptor()) {
            super.onCreate(savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setPadding(0, resources.getDimensionPixelSize(R.dimen.sections_top_padding), 0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.run {
            // isAdded keeps the overlay off an activity the fragment is no longer attached to.
            if (isAdded) {
                LoadingOverlay.show(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (backgroundView?.parent as? ViewGroup)?.removeView(backgroundView)
        backgroundView = ChannelBackgroundView(activity?.baseContext!!)
        (view.parent as ViewGroup).addView(backgroundView, 0)
    }

    override fun loadSections() {
        // Without a descriptor there is no page to load; the activity is finishing.
        if (pageDescriptor == null) return
        onStartLoading()
        ApiCalls.getCatalogSections2(pageDescriptor?.url, 20).enqueue(object :
            ApiCallback<SectionMapResponse?>(activity, TAG) {
            override fun onSuccessful(response: SectionMapResponse?) {
                super.onSuccessful(response)
                // A null body counts as an error, and onStopLoading is not called on this path.
                if (response == null) {
                    showError(null)
                    return
                }
                updateTrackPage(response)
                // The adapter must be an ArrayObjectAdapter or the cast throws; null sections add
                // nothing.
                SectionRowFactory.addSections(adapter as ArrayObjectAdapter, response.sections ?: emptyList(), trackPage)
                onStopLoading()
            }

            override fun onAnyError(error: ApiError) {
                super.onAnyError(error)
                showError(error)
            }
        })
    }

    override fun createSectionCall(context: Context?): Call<SectionMapResponse>? {
        // No call is built here; loading goes through the request in loadSections.
        return null
    }

    companion object {
        /**
         * Used as the log tag given to ApiCallback.
         */
        val TAG: String = SectionMapFragment::class.java.getSimpleName()
    }
}
