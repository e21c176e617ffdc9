/*
 * Shows the channel filter options in a bottom sheet and tells the parent fragment's
 * MyChannelViewModel when the sheet should close. The view binds to filterOptions from its own
 * MyChannelFilterViewModel. From onStart it also watches loadingState, and either a true value or
 * a user cancel calls toggleFilter on the parent's view model.
 */
package tv.molotov.android.mychannel.core.filter.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tv.molotov.android.mychannel.core.MyChannelViewModel
import tv.molotov.android.mychannel.core.R
import tv.molotov.android.mychannel.core.databinding.FragmentMyChannelFilterBinding
import unnamed.FilterUiModel

class MyChannelFilterBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentMyChannelFilterBinding
    /**
     * requireParentFragment throws if the sheet has no parent fragment. Because this is lazy, that
     * happens only on the first close or cancel.
     */
    private val myChannelViewModel: MyChannelViewModel by lazy {
        requireParentFragment().getViewModel<MyChannelViewModel>()
    }

    private val filterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MyChannelFilterViewModel>()
    }

    /**
     * One instance, so observing again in onStart does not add another observer.
     */
    private val shouldCloseObserver = Observer<Boolean> { shouldClose -> handleShouldClose(shouldClose) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_channel_filter, container, false)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and binding is
        // never touched after that.
        filterViewModel.filterOptions.observe(viewLifecycleOwner, { filterOptions -> bindFilterState(filterOptions) })

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        filterViewModel.loadingState.observe(viewLifecycleOwner, shouldCloseObserver)
    }

    private fun bindFilterState(filterOptions: FilterUiModel) {
        binding.setViewModel(filterOptions)
    }

    private fun handleShouldClose(shouldClose: Boolean) {
        // A false value is ignored, and only true calls toggleFilter.
        if (shouldClose) {
            myChannelViewModel.toggleFilter()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        myChannelViewModel.toggleFilter()
    }
}
