/*
 * Screen fragment that binds the delete-advertising view model to its layout, asks it for the
 * modal, and reacts to its close events. On a close event it dismisses open bottom sheets and
 * full-screen dialogs, or triggers the activity's back press if there are none. Both the URL and
 * whether a "url" argument was given are passed to the injected view model. Without that argument,
 * the fragment also shows the main menu.
 */
package tv.molotov.android.deleteadvertising.presentation

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import tv.molotov.android.deleteadvertising.databinding.FragmentDeleteAdvertisingBinding
import tv.molotov.androidcore.AppInfos
import tv.molotov.androidcore.binding.FragmentViewBinder
import tv.molotov.navigation.Navigator
import unnamed.DeleteAdvertisingViewModel
import unnamed.FullscreenDialogFragment
import unnamed.ModalBottomSheetFragment
import unnamed.NavigationTarget.ScreenTarget.NotificationScreenBase.NotificationEmptyScreen
import unnamed.R
import unnamed.viewBinding

class DeleteAdvertisingFragment : Fragment(R.layout.fragment_delete_advertising) {

    private val navigator: Navigator by inject()
    private val appInfos: AppInfos by inject()
    /**
     * This is resolved lazily on first access, so arguments must be set by then. The fallback
     * appends the path directly to baseApiUrl with no separator added.
     */
    private val url: String by lazy {
        arguments?.getString("url") ?: "${appInfos.environment.baseApiUrl}v1/me/delete-advertising"
    }
    /**
     * This is true whenever the key exists, even with a null value; in that case url still takes
     * the fallback path.
     */
    private val hasUrlArgument: Boolean by lazy {
        arguments?.containsKey("url") == true
    }

    /**
     * The first use of viewModel, in onViewCreated, forces both lazy values above.
     */
    private val viewModel: DeleteAdvertisingViewModel by inject {
        parametersOf(url, hasUrlArgument)
    }
    private val binding: FragmentDeleteAdvertisingBinding by viewBinding(FragmentViewBinder(FragmentDeleteAdvertisingBinding::class.java)::bind)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items that other menu owners added before inflating the shared main menu, so
        // entries are not repeated.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.main, menu)
        // hide the cast button option if we don't handle cast.
        if (appInfos.enabledFeatures.cast.not()) {
            menu.findItem(R.id.cast)?.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.notifications) {
            navigator.handle(NotificationEmptyScreen)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties binding observation to the view lifecycle, so it ends when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // This runs on every view creation, including when the fragment returns from the back
        // stack.
        viewModel.fetchModal()

        // Collection stops below STARTED and restarts when the view is started again.
        viewModel.closeEvents
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Looks only one level down: it takes the children of each top-level fragment, not
                // the top-level fragments themselves or deeper nesting.
                val childFragments = requireActivity().supportFragmentManager.fragments.flatMap { fragment ->
                    fragment.childFragmentManager.fragments
                }
                val fragmentsToClose = childFragments.filter { fragment ->
                    fragment is ModalBottomSheetFragment || fragment is FullscreenDialogFragment
                }
                fragmentsToClose.forEach { fragment ->
                    when (fragment) {
                        // Dismiss the Fragment.
                        is FullscreenDialogFragment -> fragment.dismiss()
                        is ModalBottomSheetFragment -> fragment.dismiss()
                        else -> { /* Should never enter except if one style has been added. */ }
                    }
                }
                /* If fragmentsToClose is empty, we try to close the fragment with
                   the backPressedCallback OnBackPressed(). */
                if (fragmentsToClose.isEmpty()) {
                    // With nothing to dismiss, the activity's back handling is left to close this
                    // screen.
                    requireActivity().onBackPressed()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar?.toolbar)
        // The notifications menu is offered only when the screen was opened without a url
        // argument.
        if (!hasUrlArgument) setHasOptionsMenu(true)
    }

    companion object
}
