/*
 * Shows a grid screen whose view model is built from a URL in the fragment arguments, binds it to
 * the layout and turns its error and message flows into snackbars. Both flows are re-collected at
 * each onStart and only while the view lifecycle is at least STARTED. Refresh is requested in both
 * onStart and onResume. The toolbar becomes the activity's action bar, and its menu shows a cast
 * button only when that feature is enabled.
 */
package tv.molotov.android.grid.presentation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import tv.molotov.android.grid.R
import tv.molotov.android.grid.databinding.FragmentGridBinding
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.binding.FragmentViewBinder
import com.google.android.gms.cast.framework.CastButtonFactory
import unnamed.FeedbackMessage
import unnamed.FeedbackSnackbarFactory as FeedbackSnackbar
import unnamed.GridViewModel
import unnamed.viewBinding

class GridFragment : Fragment(R.layout.fragment_grid) {
    /**
     * The view model receives url, so the first access to viewModel also reads the fragment
     * arguments.
     */
    private val viewModel: GridViewModel by inject { parametersOf(url) }
    private val binding: FragmentGridBinding by viewBinding(FragmentViewBinder(FragmentGridBinding::class.java)::bind)
    private val appInfos: AppInfos by inject()
    /**
     * Throws if the arguments are absent or hold no "url" string.
     */
    private val url: String by lazy { requireArguments().getString("url")!! }
    /**
     * Kept so onStart can cancel the previous collectors before starting new ones, which avoids
     * showing each snackbar twice after a stop and start.
     */
    private var errorsJob: Job? = null
    private var messagesJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@GridFragment.viewModel)
        }
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()
        errorsJob?.cancel()
        messagesJob?.cancel()
        errorsJob = viewModel.errors
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { error -> showSnackbar(FeedbackMessage.Error({ error.error })) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        messagesJob = viewModel.messages
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { message -> showSnackbar(FeedbackMessage.Message.Text { message }) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A fresh start runs onStart and then onResume, so refresh is called twice.
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * If make returns null, nothing is shown.
     */
    private fun showSnackbar(snackbarUiModel: FeedbackMessage) =
        FeedbackSnackbar.make(requireView(), snackbarUiModel)?.show()

    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        setHasOptionsMenu(true)
        binding.toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)?.apply {
                setTint(ContextCompat.getColor(requireContext(), R.color.icon_tint))
            }
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.grid_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // When cast is disabled, the menu item is hidden rather than set up as a media route
        // button.
        if (appInfos.enabledFeatures.cast)
            context?.let { CastButtonFactory.setUpMediaRouteButton(it, menu, R.id.mediaRouteMenuItem) }
        else
            menu.findItem(R.id.mediaRouteMenuItem)?.isVisible = false
    }

    companion object
}
