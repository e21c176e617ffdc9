/*
 * Provides the leanback TV search screen. Typing runs a search on the search endpoint with the
 * query, while an intent carrying a page descriptor runs a search on the descriptor's path and
 * params when the fragment is created. Both paths go through executeSearch, which cancels the
 * previous call and fills resultsAdapter with rows that SearchRows builds from the response. When
 * a descriptor search returns its own query text, that text is put into the search bar without
 * triggering a new search. onViewCreated wires the item click and selection listeners to the
 * results.
 */
package tv.molotov.android.ui.tv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.leanback.R
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.SearchBar
import org.koin.android.ext.android.inject
import tv.molotov.android.App
import tv.molotov.android.tech.external.retrofit.ApiCallback
import tv.molotov.android.ui.mobile.ActionDispatcher
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.cache.AppCache
import tv.molotov.model.container.SectionMapResponse
import tv.molotov.model.tracking.TrackPage
import tv.molotov.model.transform
import tv.molotov.network.api.MolotovApi
import tv.molotov.network.api.MolotovApiConfig
import unnamed.ApiCall
import unnamed.FragmentUtils
import unnamed.ItemClickListener
import unnamed.JsonParams
import unnamed.ActionSerializer
import unnamed.PageDescriptor
import unnamed.RequestParams
import unnamed.RowsAdapter as SearchResultsAdapter
import unnamed.SearchRowListener
import unnamed.SearchRows
import unnamed.TrackPageTracker as TrackingUtils

class SearchFragmentTv : MolotovSearchSupportFragment(), SearchSupportFragment.SearchResultProvider {

    private val appCache: AppCache = App.getAppCache()

    /**
     * Set only by a descriptor search and cleared once its query text has been copied into the
     * search bar.
     */
    private var searchFromPage: Boolean = false
    private var lastQuery: String? = null
    private var resultsAdapter = SearchResultsAdapter()
    private var searchBar: SearchBar? = null
    private var searchCall: ApiCall<SectionMapResponse>? = null
    private val appInfos: AppInfos by inject()

    private val pageDescriptor: PageDescriptor?
        get() {
            val intent = activity?.intent ?: return null

            // The extra holds a key into appCache, and the cached value is parsed as the
            // descriptor JSON; no extra gives null.
            return if (!intent.hasExtra("page_descriptor")) null else ActionSerializer.fromJson(appCache.get(intent.getStringExtra("page_descriptor")), PageDescriptor::class.java)
        }

    private fun searchFromDescriptor(pageDescription: PageDescriptor) {
        val path = pageDescription.path
        // A descriptor without params runs no search.
        val params = pageDescription.params ?: return
        searchFromPage = true
        executeSearch(path, params)
    }

    private fun runQuery(query: String) {
        lastQuery = query
        val params = JsonParams()
        params.put("query", query)
        executeSearch(MolotovApiConfig.SEARCH_URL, params)
    }

    private fun executeSearch(path: String, params: RequestParams) {
        searchCall?.cancel()

        // If search returns null, searchCall stays null and no request is sent.
        searchCall = MolotovApi.search(path, params)?.apply {
            enqueue(object : ApiCallback<SectionMapResponse>(activity, TAG) {
                override fun onSuccessful(response: SectionMapResponse?) {
                    super.onSuccessful(response)
                    response?.let {
                        val container = it.transform()
                        if (container != null) {
                            val searchQuery = container.page.searchQuery
                            // Detaching the provider while the query is set keeps setSearchQuery
                            // from calling onQueryTextChange and starting a second search for the
                            // same text.
                            if (searchQuery != null && searchQuery != lastQuery && searchFromPage) {
                                searchFromPage = false
                                setSearchResultProvider(null)
                                setSearchQuery(searchQuery, false)
                                setSearchResultProvider(this@SearchFragmentTv)
                            }
                            val catalog = container.catalog
                            // Rows are added to the adapter; onQueryTextChange clears it before
                            // each new query.
                            SearchRows.populate(this@SearchFragmentTv.resultsAdapter, catalog, TrackPage(it.apiPage))
                        }
                    }
                }

                override fun skipResponse(): Boolean {
                    // Drops the response once the fragment is no longer alive.
                    return super.skipResponse() || !FragmentUtils.isAlive(this@SearchFragmentTv)
                }
            })
        }
    }

    override fun getResultsAdapter(): ObjectAdapter? {
        return resultsAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // With RESULT_OK, request code 1 passes the returned data to setSearchQuery with
                // submit set to true; other codes and results are ignored.
                1 -> setSearchQuery(data, true)
                else -> { }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSearchResultProvider(this)

        title = appInfos.appName
        badgeDrawable = resources.getDrawable(tv.molotov.android.R.drawable.search_badge)

        val pageDescriptor = pageDescriptor ?: return
        searchFromDescriptor(pageDescriptor)
    }

    override fun onQueryTextChange(newQuery: String): Boolean {
        resultsAdapter.clear()

        // Empty text cancels the pending search and leaves the results cleared.
        if (TextUtils.isEmpty(newQuery)) {
            searchCall?.cancel()
            return true
        }

        runQuery(newQuery)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Submitting does nothing extra, since each text change has already run a search.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TrackingUtils.trackPage(TrackPage("search"))

        val activity = requireActivity()

        searchBar = view.findViewById(R.id.lb_search_bar)

        onItemViewClickedListener = ItemClickListener(activity)

        // A single SearchRowListener is the item selection listener and, when the activity is an
        // ActionDispatcher, also its action listener.
        SearchRowListener(this, resultsAdapter).apply {
            bind(activity)

            if (activity is ActionDispatcher) {
                activity.setActionListener(this)
            }

            onItemViewSelectedListener = this
        }
    }

    companion object {

        private val TAG = SearchFragmentTv::class.java.simpleName
    }

}
