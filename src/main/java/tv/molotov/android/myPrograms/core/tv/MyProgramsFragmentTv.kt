/*
 * Hosts a TV tab screen that swaps a records fragment or a favorites fragment into one frame and
 * tells a view model, bound to the layout, which tab is selected. On view creation it shows
 * records first. Clicking a label swaps the child and reports that tab, while focusing either
 * label calls showBoth. The indicator views pass any focus they receive on to the opposite label.
 */
package tv.molotov.android.myPrograms.core.tv

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.myPrograms.core.R
import tv.molotov.android.myPrograms.core.databinding.FragmentMyProgramsTvBinding
import tv.molotov.android.myPrograms.shared.data.model.MyProgramsTabState
import unnamed.MyProgramsFavoritesFragment
import unnamed.MyProgramsTvViewModel
import unnamed.RecordsFragment
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

/**
 * Container for RecordsFragment and MyProgramsFavoritesFragment
 */
class MyProgramsFragmentTv : Fragment(R.layout.fragment_my_programs_tv) {

    private val binding: FragmentMyProgramsTvBinding by viewBinding(FragmentViewBinder(FragmentMyProgramsTvBinding::class.java)::bind)

    private val viewModel: MyProgramsTvViewModel by viewModel()

    private fun replaceFragment(fragment: Fragment) {
        // Uses the activity's fragment manager, so the swapped fragment belongs to the activity;
        // the safe calls make this do nothing when the activity is null.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.tab_frame_layout, fragment)?.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // This runs on every view creation, including recreation with a saved state, so the screen
        // always restarts on the records tab.
        replaceFragment(RecordsFragment())
        viewModel.show(MyProgramsTabState.Tabs.RECORDS)

        binding.recordsLabel.setOnClickListener {
            replaceFragment(RecordsFragment())
            viewModel.show(MyProgramsTabState.Tabs.RECORDS)
        }
        binding.recordsLabel.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.showBoth()
        }

        binding.favoritesLabel.setOnClickListener {
            replaceFragment(MyProgramsFavoritesFragment())
            viewModel.show(MyProgramsTabState.Tabs.FAVORITES)
        }
        binding.favoritesLabel.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.showBoth()
        }

        /*
         * Focus landing on a fake indicator is passed on to the other tab label.
         */
        binding.recordsIndicator.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.favoritesLabel.requestFocus()
        }
        binding.favoritesIndicator.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.recordsLabel.requestFocus()
        }
    }
}
