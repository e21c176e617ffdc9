/*
 * Inflates the sort and filter options layout with data binding and passes each new UI model from
 * the left-menu view model to the layout's bound viewModel. The layout's contents change only
 * through that observer.
 */
package tv.molotov.android.mychannel.core.filter.leftmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelSortFilterBinding
import unnamed.LayoutIdConstants
import unnamed.qv1
import unnamed.uv6

class TvMyChannelSortOptionsFragment : Fragment() {

    private lateinit var binding: FragmentMyChannelSortFilterBinding

    // View model shared with the hosting activity
    private val viewModel: LeftMenuViewModel by lazy(LazyThreadSafetyMode.NONE) {
        qv1.a(this, null, null, { uv6.c.a(requireActivity(), requireActivity()) }, LeftMenuViewModel::class, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, LayoutIdConstants.fragmentMyChannelSortFilter, container, false
        )

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // binding is not written after its views are gone.
        viewModel.uiModel.observe(viewLifecycleOwner, { binding.viewModel = it })

        return binding.root
    }
}
