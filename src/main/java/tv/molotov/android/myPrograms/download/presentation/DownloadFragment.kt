/*
 * Shows the downloads screen. The Fragment constructor inflates the layout, the binding gets the
 * Koin-provided DownloadViewModel as its variable, and the downloads list gets spacing between its
 * items.
 */
package tv.molotov.android.myPrograms.download.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.download.R
import tv.molotov.android.myPrograms.download.databinding.FragmentMyProgramsDownloadBinding
import unnamed.SpacingItemDecoration
import unnamed.viewBindingFragment

class DownloadFragment : Fragment(R.layout.fragment_my_programs_download) {
    private val binding by viewBindingFragment<FragmentMyProgramsDownloadBinding>()
    private val viewModel: DownloadViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Setting the view lifecycle owner lets LiveData used by the binding follow the view's
            // lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@DownloadFragment.viewModel)
        }

        binding.downloadsRecycler.addItemDecoration(
            SpacingItemDecoration(
                requireContext().resources.getDimensionPixelSize(R.dimen.space_sm),
                requireContext().resources.getDimensionPixelSize(R.dimen.space_sm),
                0,
                0
            )
        )
    }
}
