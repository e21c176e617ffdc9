/*
 * Abstract fragment that requests catalog section options every time it resumes and shows the
 * returned section through a card adapter that subclasses create. When a response arrives, it
 * updates tracking, passes the section to showSection, and then runs the actions from the page
 * state that was read from the arguments when the view was created. showSection gives the tiles to
 * the adapter and reports the first tile to the subclass's focus listener. On any API error the
 * host activity is asked to go back. Subclasses own the focus listener, and onDestroyView clears
 * it together with the adapter.
 */
package tv.molotov.android.ui.mobile.product

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import tv.molotov.android.App
import tv.molotov.android.tech.tracking.TrackingAware
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.container.TileSection
import tv.molotov.model.handle
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.tracking.ApiPageHolder
import tv.molotov.model.tracking.TrackPage
import tv.molotov.network.api.ApiCalls
import unnamed.ActionPageState
import unnamed.ApiCallback
import unnamed.ApiError
import unnamed.TileAdapter
import unnamed.TrackPageTracker
import unnamed.BundleUtils

abstract class BaseProductFragment : Fragment(), TrackingAware {

    /**
     * Set by subclasses when their view is built and dropped in onDestroyView, so the fragment
     * holds no adapter between views.
     */
    protected var adapter: TileAdapter.CardAdapter? = null

    /**
     * Null when the fragment has no arguments, in which case nothing runs after a section loads.
     */
    private var args: ActionPageState? = null
    /**
     * A single TrackPage is reused across loads, and each response overwrites it before it is
     * sent.
     */
    private val trackPage: TrackPage = TrackPage.unset()

    override fun onDestroyView() {
        setFocusListener(null)
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means coming back to the screen fetches, redraws and reruns
        // the page actions again.
        loadSections()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args = arguments?.let { BundleUtils.getPageState(it, App.getAppCache()) }
    }

    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        trackPage.update(response.apiPage)
        TrackPageTracker.track(trackPage)
    }

    private fun loadSections() {
        // If the call is null, no request is made and the screen keeps whatever it last showed.
        ApiCalls.getCatalogSectionOptions2()?.enqueue(object : ApiCallback<TileSectionResponse>(activity, TAG) {
            override fun onSuccessful(body: TileSectionResponse?) {
                super.onSuccessful(body)
                body?.let { applyResponse(it) }
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                // The screen is left instead of staying open with an empty list.
                this@BaseProductFragment.activity?.onBackPressed()
            }
        })
    }

    /**
     * A section with three items gives all three to the adapter and focuses the first; a null or
     * empty section gives the adapter null or an empty list and notifies no listener.
     */
    protected open fun showSection(section: TileSection?) {
        val sectionItems = section?.items
        adapter?.updateTiles(sectionItems)
        sectionItems?.firstOrNull()?.let { getFocusListener()?.focusChanged(it) }
    }

    protected abstract fun getFocusListener(): CardFocusListener?
    protected abstract fun setFocusListener(listener: CardFocusListener?)

    private fun applyResponse(response: TileSectionResponse) {
        // Reported as FIRST_LOAD on every load, including reloads triggered by later resumes.
        handleTracking(response, RequestReason.FIRST_LOAD)

        showSection(response.section)
        // The actions run only after the section is on screen.
        args?.actions?.handle()
    }

    companion object {
        private val TAG = BaseProductFragment::class.java.simpleName
    }
}
