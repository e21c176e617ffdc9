/*
 * Shows the favorites filter screen by pushing the view model's UI model into a data-bound layout.
 * Each true value from the view model's apply-click flow closes the filter dialogs the activity is
 * showing. The binding is only used once the view exists, and both the observer and the collector
 * are tied to the view's lifecycle rather than the fragment's.
 */
package tv.molotov.android.myPrograms.favorites.presentation.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filter
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.favorites.R
import tv.molotov.android.myPrograms.favorites.databinding.FragmentFavoritesFilterBinding
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.ModalBottomSheetFragment
import unnamed.FavoritesFilterViewModel
import unnamed.FullscreenDialogFragment
import unnamed.viewBinding

class FavoritesFilterFragment : Fragment(R.layout.fragment_favorites_filter) {

    private val binding: FragmentFavoritesFilterBinding by viewBinding(FragmentViewBinder(FragmentFavoritesFilterBinding::class.java)::bind)

    private val viewModel: FavoritesFilterViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the lifecycle owner lets LiveData expressions in the layout observe and stop
        // along with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.uiModelLiveData.observe(viewLifecycleOwner) { vm ->
            binding.setFilterVm(vm)
        }

        // launchWhenResumed suspends the collector whenever the view drops below resumed, so
        // dismissal is not run on a paused screen.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Only true emissions trigger dismissal; false values are dropped.
            viewModel.applyClickFlow.filter { it }.collect {
                dismissFilterDialogs()
            }
        }
    }

    // Dismisses any open filter dialog among the child fragments, or goes back if none is shown.
    private fun dismissFilterDialogs() {
        val fragments = requireActivity().supportFragmentManager.fragments
        val childFragments = mutableListOf<Fragment>()

        // The search goes one level deep: it scans the children of each fragment on the activity's
        // manager, not fragments nested further down.
        for (fragment in fragments) {
            childFragments.addAll(fragment.childFragmentManager.fragments)
        }

        val dialogs = childFragments.filter {
            it is ModalBottomSheetFragment || it is FullscreenDialogFragment
        }

        for (fragment in dialogs) {
            if (fragment is FullscreenDialogFragment) {
                fragment.dismiss()
            } else if (fragment is ModalBottomSheetFragment) {
                fragment.dismiss()
            }
        }

        if (dialogs.isEmpty()) {
            requireActivity().onBackPressed()
        }
    }
}
