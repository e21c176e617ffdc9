/*
 * Shows the store screen by binding its layout to a Koin-provided StoreViewModel and asking that
 * model to fetch store data on each resume.
 */
package tv.molotov.android.store.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.store.databinding.FragmentStoreBinding
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.R
import unnamed.viewBinding

class StoreFragment : Fragment(R.layout.fragment_store) {

    private val binding by viewBinding(FragmentViewBinder(FragmentStoreBinding::class.java)::bind)
    private val viewModel by viewModel<StoreViewModel>()

    override fun onResume() {
        super.onResume()

        // Refetches on every return to the screen; by this point onViewCreated has already bound
        // the model.
        viewModel.storeFetch()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Ties the bound data updates to the view's lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@StoreFragment.viewModel
        }
    }
}
