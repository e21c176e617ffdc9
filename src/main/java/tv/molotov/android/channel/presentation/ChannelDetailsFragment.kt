/*
 * Shows a channel details screen bound to a ChannelDetailsViewModel built for the "url" argument,
 * with a toolbar, a cast button, and section and sticky ads. Each resume asks the view model to
 * refresh. The true emissions of its refreshing LiveData go to both ad collectors, and the
 * sticky-ad collector also gets the cast-active flow. A Loading view event pops the back stack.
 */
package tv.molotov.android.channel.presentation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.cast.framework.CastState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import tv.molotov.android.channel.R
import tv.molotov.android.channel.databinding.FragmentChannelDetailsBinding
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.advertising.AdManager
import tv.molotov.component.advertising.collectSectionAds
import tv.molotov.component.advertising.collectStickyAds
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.CastStateObserver
import unnamed.MediaRouteMenuController
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

internal class ChannelDetailsFragment : Fragment(R.layout.fragment_channel_details) {

    private val binding by viewBinding(FragmentViewBinder(FragmentChannelDetailsBinding::class.java)::bind)

    private var castMenuItem: MenuItem? = null
    /**
     * Read lazily on first use; a missing arguments bundle or "url" key throws here.
     */
    private val url by lazy { requireArguments().getString("url")!! }

    private val appInfos: AppInfos by inject()
    /**
     * The URL is passed as a Koin parameter, so the first access to viewModel also resolves url
     * and needs the arguments to be set.
     */
    private val viewModel: ChannelDetailsViewModel by inject { parametersOf(url) }
    private val castHelper by lazy { MediaRouteMenuController() }
    /**
     * Built from this fragment, the cast feature flag and the state callback; the resulting flow
     * feeds collectStickyAds.
     */
    private val isCastActiveFlow: StateFlow<Boolean> by CastStateObserver(
        this,
        appInfos.enabledFeatures.cast,
        ::onCastStateChanged,
    )
    private val advertisingManager: AdManager by inject()

    private fun onCastStateChanged(newState: Int) {
        // Any state except NO_DEVICES_AVAILABLE updates the tooltip, and castMenuItem may still be
        // null if the menu has not been created yet.
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            activity?.let { castHelper.updateTooltip(it, castMenuItem) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        activity?.menuInflater?.inflate(R.menu.menu_channel_details, menu)
        if (appInfos.enabledFeatures.cast) {
            context?.let { CastButtonFactory.setUpMediaRouteButton(it, menu, R.id.player_action_cast) }
            castMenuItem = menu.findItem(R.id.player_action_cast)
        } else {
            // With cast disabled, the item is hidden and castMenuItem stays null.
            menu.findItem(R.id.player_action_cast)?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        setupToolbar()
        // Only true values pass, so the ad collectors see just the emissions where
        // refreshingLiveData is true.
        val refreshingFlow = viewModel.refreshingLiveData.asFlow().filter { it }
        collectSectionAds(
            advertisingManager,
            viewModel.adLoadRequests,
            refreshingFlow,
        )
        collectStickyAds(
            advertisingManager,
            viewModel.stickyAdEvents,
            isCastActiveFlow,
            refreshingFlow,
        ) { binding.adSticky.rootLayout }
        // Events are handled only while the view is at least STARTED, and collection ends with the
        // view's lifecycle scope.
        viewModel.viewEventFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is ChannelDetailsViewModel.ViewEvent.Loading -> findNavController().popBackStack()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupToolbar() {
        // The cast requires the host to be an AppCompatActivity; any other host, or no host,
        // throws.
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        // The back icon is tinted white before it is set; if the drawable resolves to null, the
        // navigation icon is cleared.
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_toolbar_back)?.apply {
            ContextCompat.getColor(requireContext(), R.color.white).let { setTint(it) }
        }
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
    }

    companion object
}
