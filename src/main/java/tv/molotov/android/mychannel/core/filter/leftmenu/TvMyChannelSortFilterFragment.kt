/*
 * Shows the sort and filter options of the activity-scoped LeftMenuViewModel that the left menu
 * fragment also uses. Each filter UI model emitted by the view model replaces the layout's bound
 * variable.
 */
package tv.molotov.android.mychannel.core.filter.leftmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import tv.molotov.android.mychannel.core.R
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelSortFilterBinding

class TvMyChannelSortFilterFragment : Fragment() {
    private lateinit var binding: FragmentMyChannelSortFilterBinding

    private val viewModel: LeftMenuViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_channel_sort_filter, container, false)
        with(viewModel.filterUiModels()) {
            // Observing with the view lifecycle owner stops updates when the view is destroyed, so
            // no stale binding receives data.
            observe(viewLifecycleOwner, {
                binding.viewModel = it
            })
        }
        return binding.root
    }

}
