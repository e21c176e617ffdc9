/*
 * Shows the cgv navigation argument as text in a bottom-sheet layout and closes through a toolbar
 * menu item. onCreateView inflates the layout by hand, then onViewCreated binds that inflated
 * view. The layout must therefore match the binding class. The binding's lifecycle owner is set to
 * the view lifecycle before the text is bound.
 */
package tv.molotov.android.subscription.offers.presentation.cgv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import tv.molotov.android.subscription.R
import tv.molotov.android.subscription.databinding.DialogBottomSheetCgvBinding
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.OfferDetailsCgvBottomSheetFragmentArgs
import unnamed.viewBinding

class OfferDetailsCgvBottomSheetFragment : Fragment() {

    private val binding by viewBinding(FragmentViewBinder(DialogBottomSheetCgvBinding::class.java)::bind)
    private val navArgs by navArgs<OfferDetailsCgvBottomSheetFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_bottom_sheet_cgv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            setText(navArgs.cgv)
            toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Only the close item is handled; returning false leaves any other item to default
        // handling.
        if (item.itemId == R.id.item_close) {
            // The controller is found from the activity's view with the toolbar id, so that view
            // must sit inside a navigation host.
            requireActivity().findNavController(R.id.toolbar).navigateUp()
            return true
        }
        return false
    }
}
