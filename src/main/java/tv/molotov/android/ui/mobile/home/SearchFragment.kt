/*
 * Turns the home screen into a search screen: a search bar inflated into the header drives queries
 * from typed text, and an empty query falls back to default search tiles. Each text change cancels
 * any pending search call and enqueues a new one, and results replace the adapter contents through
 * showSectionMap. Default tiles are cached in cachedTiles after their first successful fetch, so
 * clearing the search reuses them instead of reloading. query keeps the last non-blank text so
 * refresh can repeat it.
 */
package tv.molotov.android.ui.mobile.home

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import retrofit2.Call
import tv.molotov.android.R
import tv.molotov.android.tech.external.retrofit.RetrofitCallback
import tv.molotov.android.ui.template.RequestReason
import tv.molotov.android.ws.RequestState
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.request.SearchRequest
import tv.molotov.model.response.TileSectionResponse
import tv.molotov.model.tracking.ApiPageHolder
import unnamed.ApiError
import unnamed.ApiRequests
import unnamed.FragmentHelper
import unnamed.SimpleTextWatcher

class SearchFragment : HomeFragment() {

    private lateinit var etSearch: EditText
    private lateinit var btnClear: ImageButton
    /**
     * Holds the latest search call so a newer query or a clear can cancel it.
     */
    private var searchRequest: Call<SectionMapResponse>? = null
    private var cachedTiles: TileSectionResponse? = null
    /**
     * Reset to empty on clear, which turns refresh into a no-op through the blank check in
     * performSearch.
     */
    private var query = ""

    private fun showSearchResults(response: TileSectionResponse,
                                  reason: RequestReason) {
        handleTracking(response, reason)
        getPlaceholderLayout()?.visibility = View.GONE
        getAdapter().clear()
        getAdapter().bindSection(response.section, null)
        setRequestState(RequestState.SUCCESS)
        showContent()
        etSearch.clearFocus()
    }

    private fun clearSearch(reason: RequestReason) {
        btnClear.visibility = View.INVISIBLE
        // Cancels a pending search so its results cannot replace the tiles shown below.
        searchRequest?.cancel()
        getEmptyView()?.visibility = View.GONE
        query = ""
        // When the field still held text, clearing it fires the text watcher, which calls
        // clearSearch again with a blank sequence.
        etSearch.text.clear()
        getAdapter().clear()
        // Reuses the tiles from an earlier successful loadTiles; otherwise fetches them.
        cachedTiles?.let {
            showSearchResults(it, reason)
        } ?: loadTiles(reason)
    }

    private fun performSearch(s: String, reason: RequestReason) {
        // Blank text sends no request and only ends loading; for example, refresh after a clear
        // passes "" and stops here.
        if (s.isBlank()) {
            onStopLoading()
            return
        }
        onStartLoading()
        val context = getFragmentActivity()
        // Stored before the request is sent, so refresh repeats the latest text even if this call
        // fails.
        query = s
        searchRequest?.cancel()
        searchRequest = ApiRequests.search(SearchRequest(s))
        searchRequest?.enqueue(object : RetrofitCallback<SectionMapResponse>(context, TAG) {
            override fun onSuccessful(response: SectionMapResponse?) {
                super.onSuccessful(response)
                // A null body leaves the list as it is but still ends loading.
                if (response != null) {
                    showSectionMap(response, reason)
                }
                onStopLoading()
            }

            override fun onAnyError(apiError: ApiError) {
                super.onAnyError(apiError)
                onRequestFailure()
            }

            // Also drops the response once the fragment is no longer available, so the callback
            // does not touch its views.
            override fun skipResponse() = super.skipResponse() || !FragmentHelper.isAvailable(this@SearchFragment)
        })
    }

    override fun showSectionMap(response: SectionMapResponse, reason: RequestReason) {
        // Empties the adapter first, so the base binding starts from a blank list and earlier
        // results are not kept.
        getAdapter().clear()
        super.showSectionMap(response, reason)
    }

    override fun onPageReset() {}

    override fun refresh() {
        performSearch(query, RequestReason.REFRESH)
    }

    override fun loadTiles(reason: RequestReason) {
        getAdapter().clear()
        val context = getFragmentActivity()
        getPlaceholderLayout()?.visibility = View.GONE
        ApiRequests.getSearchTiles().enqueue(object : RetrofitCallback<TileSectionResponse>(context, TAG) {
            override fun onSuccessful(response: TileSectionResponse?) {
                super.onSuccessful(response)
                // A null body shows the configured placeholder and leaves cachedTiles unset, so a
                // later clear retries the fetch.
                if (response == null) {
                    getPlaceholderLayout()?.setup(getPlaceholderConfig())
                    getPlaceholderLayout()?.visibility = View.VISIBLE
                } else {
                    cachedTiles = response
                    showSearchResults(response, reason)
                }
            }
        })
    }

    /**
     * Searches here go through performSearch, so this factory returns no call.
     */
    override fun createSearchRequest(context: Context): Call<SectionMapResponse>? = null

    override fun setupSearchView(res: Resources) {
        super.setupSearchView(res)
        // Hides the inherited search tab, since this screen adds its own search bar.
        view?.findViewById<View>(R.id.searchTab)?.visibility = View.GONE
        // Inflated without attaching so it can be set up before being added to the header at the
        // end.
        val searchBar = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_search_toolbar, getHeaderContainer(), false) as ViewGroup
        etSearch = searchBar.findViewById(R.id.et_search)
        btnClear = searchBar.findViewById(R.id.btn_clear)
        btnClear.setOnClickListener {
            etSearch.text.clear()
            clearSearch(RequestReason.REFRESH)
        }
        etSearch.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(sequence, start, before, count)
                // Every non-blank change starts a new search, and a blank one restores the tiles.
                when {
                    sequence.isNullOrBlank() -> {
                        clearSearch(RequestReason.REFRESH)
                    }
                    else -> {
                        btnClear.visibility = View.VISIBLE
                        performSearch(sequence.toString(), RequestReason.REFRESH)
                    }
                }
            }
        })
        etSearch.clearFocus()
        getHeaderContainer()?.addView(searchBar)
    }

    override fun handleTracking(response: ApiPageHolder, reason: RequestReason) {
        getCurrentPage().update(response.apiPage)
        getAdapter().setCurrentPage(getCurrentPage())
    }

    override fun onDoubleTap() {
        clearSearch(RequestReason.REFRESH)
    }

    /**
     * A configuration change resets the screen to the default tiles.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        clearSearch(RequestReason.REFRESH)
    }

    companion object {
        private val TAG = SearchFragment::class.java.simpleName
    }
}
