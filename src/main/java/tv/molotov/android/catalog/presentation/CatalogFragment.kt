/*
 * Shows a catalog page whose url argument and optional section slug are passed to the injected
 * view model, which is bound to the layout and asked to refresh on every start. The toolbar gets a
 * back arrow and a menu whose cast button is shown only when the cast feature is enabled. Once the
 * view model's loading flag turns false, sticky and section ads are collected, and scroll
 * positions emitted by the view model move the list while the view is at least started.
 */
package tv.molotov.android.catalog.presentation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import tv.molotov.android.catalog.R
import tv.molotov.android.catalog.databinding.FragmentCatalogBinding
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.advertising.AdManager
import tv.molotov.component.advertising.collectSectionAds
import tv.molotov.component.advertising.collectStickyAds
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.CastStateObserver
import unnamed.CatalogViewModel
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

class CatalogFragment : Fragment(R.layout.fragment_catalog) {

    /**
     * Throws if the fragment has no arguments or no url entry; the lazy read happens when the view
     * model is first injected.
     */
    private val url: String by lazy { requireArguments().getString(ARG_URL)!! }

    private val sectionSlug: String? by lazy { requireArguments().getString(ARG_SECTION_SLUG) }

    /**
     * The url and sectionSlug are read at injection time, so arguments must be set before
     * viewModel is first accessed.
     */
    private val viewModel: CatalogViewModel by inject { parametersOf(url, sectionSlug) }

    private val binding: FragmentCatalogBinding by viewBinding(FragmentViewBinder(FragmentCatalogBinding::class.java)::bind)

    private val appInfos: AppInfos by inject()

    private val isCastActiveFlow: StateFlow<Boolean> by CastStateObserver(this, appInfos.enabledFeatures.cast)

    private val advertising: AdManager by inject()

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_SECTION_SLUG = "section_slug"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        activity?.menuInflater?.inflate(R.menu.catalog_menu, menu)

        if (appInfos.enabledFeatures.cast) {
            context?.let { CastButtonFactory.setUpMediaRouteButton(it, menu, R.id.cast_button) }
        } else {
            // Hides the cast item from catalog_menu when the feature is off; if the menu lacks the
            // item, nothing changes.
            menu.findItem(R.id.cast_button)?.isVisible = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on each return to the started state, not only on first creation.
        viewModel.refresh()
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Uses the view's lifecycle so layout bindings stop observing when the view is
            // destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@CatalogFragment.viewModel
        }
        setupToolbar()

        // Sticky ad
        val notLoading = viewModel.loading.asFlow()
            .filter { !it }
        // notLoading lets only false values of loading through and is passed to both ad collectors
        // as the signal that loading has ended; the lambda supplies the sticky ad container.
        collectStickyAds(advertising, viewModel.adStateFlow, isCastActiveFlow, notLoading) {
            binding.stickyAd.rootLayout
        }

        // Section ads
        collectSectionAds(advertising, viewModel.adEvents, notLoading)

        // Scroll to position
        val lifecycleOwner = viewLifecycleOwner
        // Collection pauses below STARTED and resumes after, and a position is applied only for a
        // LinearLayoutManager, with offset 0 aligning that item to the list's start.
        viewModel.scrollPositionFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { position ->
                binding.recyclerView.layoutManager
                    ?.let { it as? LinearLayoutManager }
                    ?.scrollToPositionWithOffset(position, 0)
            }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        val toolbar = binding.toolbar
        toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

}
