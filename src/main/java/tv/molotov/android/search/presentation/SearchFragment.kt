/*
 * Hosts the search screen by binding SearchViewModel to the layout, refreshing suggestions on each
 * resume and re-running any leftover query on start. While the view is started, it collects
 * view-model flows: ad items choose the ad container, search events scroll results to the top and
 * click events hide the keyboard. Ad items are also mapped to sticky ads for collectStickyAds,
 * together with the cast and loading state.
 */
package tv.molotov.android.search.presentation

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.molotov.android.search.R
import tv.molotov.android.search.databinding.FragmentSearchBinding
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.advertising.AdManager
import tv.molotov.component.advertising.collectStickyAds
import unnamed.CastStateObserver
import tv.molotov.androidcore.binding.FragmentViewBinder
import org.koin.android.ext.android.getKoinScope
import unnamed.hideKeyboard
import unnamed.resolveViewModel
import unnamed.viewBinding

class SearchFragment : Fragment(R.layout.fragment_search) {

    private val binding by viewBinding(FragmentViewBinder(FragmentSearchBinding::class.java)::bind)

    // View model resolved from this fragment's own store and default creation extras
    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SearchViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    private val appInfos: AppInfos by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AppInfos::class, null, null)
    }
    /**
     * Its delegate is created during construction and reads appInfos at that moment, so appInfos
     * must stay declared above it and is resolved from Koin then.
     */
    private val isCastActiveFlow by CastStateObserver(this, appInfos.enabledFeatures.cast)

    private val adComponent: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AdManager::class, null, null)
    }
    /**
     * Container for the sticky ads, which stays null until the first ad item arrives; the ad
     * collection below writes it and the collectStickyAds lambda reads it.
     */
    private var rootView: ViewGroup? = null

    /**
     * Does nothing when no view in the activity has focus; the 0 passes no hide flags.
     */
    private fun hideSoftKeyboard() {
        requireActivity().currentFocus?.let { currentFocusedView ->
            val imm =
                requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                currentFocusedView.windowToken,
                0
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so suggestions are fetched again each time the fragment resumes.
        viewModel.refreshSuggestions()
    }

    override fun onStart() {
        super.onStart()
        // re-run the search for any text left in the search field
        with(binding.toolbarLayout.searchView.text.toString()) {
            // Empty or whitespace-only text is skipped, so no blank query is sent.
            if (!isBlank()) viewModel.onSearch(this)
        }
    }

    override fun onStop() {
        super.onStop()
        requireView().hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.also {
            // Ties LiveData in the layout to the view lifecycle, so the bindings stop updating
            // once the view is destroyed.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModel
        }

        // sticky ads go into the container of the layout matching the current ad item
        viewModel.getAdFlows()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { item ->
                rootView = if (item is SearchViewModel.AdItem.SearchSuggestionsAd) {
                    // Suggestion ads go to the suggestions layout, and any other ad item goes to
                    // the result layout.
                    binding.suggestionLayout.adContainer.root
                } else {
                    binding.resultLayout.adContainer.root
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.searchEventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                binding.also { itView ->
                    itView.resultLayout.recyclerView
                        .scrollToPosition(0)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.clickEventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                hideSoftKeyboard()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The lambda returns the current value of rootView rather than a copy, so it reflects the
        // container stored last by the collection above, or null before any ad item.
        collectStickyAds(
                adComponent = adComponent,
                adFlow = SearchStickyAdMapper(viewModel.getAdFlows()),
                isCastActive = isCastActiveFlow,
                isLoading = viewModel.loadingState.asFlow(),
            ) { rootView }
    }
}
