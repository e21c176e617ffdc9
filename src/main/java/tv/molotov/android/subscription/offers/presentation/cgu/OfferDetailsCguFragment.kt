/*
 * Shows the terms text for an offer in a screen with a back arrow. The text comes from the cguUrl
 * navigation argument. The binding's lifecycle owner is set to the view lifecycle before the text
 * is bound. The toolbar's navigation icon pops the nav back stack.
 */
package tv.molotov.android.subscription.offers.presentation.cgu

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import tv.molotov.android.subscription.R
import tv.molotov.android.subscription.databinding.FragmentCguBinding
import unnamed.CguFragmentArgs
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

internal class OfferDetailsCguFragment : Fragment(R.layout.fragment_cgu) {

    private val binding by viewBinding(FragmentViewBinder(FragmentCguBinding::class.java)::bind)
    private val navArgs by navArgs<CguFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Ties the data-bound layout to the view lifecycle rather than the fragment's, so
            // bindings stop when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            // The argument goes straight into the layout's text variable, unchanged.
            setText(navArgs.cguUrl)
            setupToolbar()
        }
    }

    private fun FragmentCguBinding.setupToolbar() {
        toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
            // The function reference fits View.OnClickListener; the clicked view is not used.
            setNavigationOnClickListener(::navigateUp)
        }
    }

    private fun navigateUp(view: View) {
        // navigateUp returns false when there is nothing to pop, and that result is ignored here.
        NavHostFragment.findNavController(this).navigateUp()
    }
}
