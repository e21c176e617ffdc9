/*
 * Shows one option's details through a data-bound layout whose model is a view model created with
 * the URL from the navigation arguments. Payment outcomes arrive two ways, both registered in
 * onCreate. observePaymentResult may navigate up. A fragment result keyed paymentModalRequestKey
 * passes its boolean resultValue on to the view model's executePaymentAction. The toolbar gets a
 * back arrow that also navigates up.
 */
package tv.molotov.android.subscription.options.presentation.details

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.molotov.android.subscription.R
import tv.molotov.android.subscription.databinding.FragmentOptionDetailsBinding
import unnamed.BundleOptionDetailsFragmentArgs
import unnamed.OptionDetailsViewModel
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.observePaymentResult
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Present the detailed information of a selected option
 */
internal class BundleOptionDetailsFragment : Fragment(R.layout.fragment_option_details) {
    val args by navArgs<BundleOptionDetailsFragmentArgs>()

    private val binding by viewBinding(FragmentViewBinder(FragmentOptionDetailsBinding::class.java)::bind)

    // The option URL is handed to the view model as a creation parameter
    private val viewModel: OptionDetailsViewModel by viewModel { parametersOf(args.url) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observePaymentResult { shouldNavigateUp -> handleBackPressed(shouldNavigateUp) }
        // Registered in onCreate so the listener exists before the modal can deliver its result; a
        // bundle without resultValue reads as false.
        setFragmentResultListener("paymentModalRequestKey", this::onPaymentModalResult)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        binding.apply {
            // Ties the layout's bound observables to the view's lifecycle rather than the
            // fragment's, which can outlive its view.
            lifecycleOwner = viewLifecycleOwner
            model = viewModel
        }
    }

    private fun handleBackPressed(shouldNavigateUp: Boolean) {
        // A false payment outcome leaves this screen in place.
        if (!shouldNavigateUp) return
        findNavController().navigateUp()
    }

    private fun onPaymentModalResult(key: String, bundle: Bundle) {
        val result = bundle.getBoolean("resultValue")
        viewModel.executePaymentAction(result)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
            setNavigationOnClickListener(::onNavigationClick)
        }
    }

    private fun onNavigationClick(view: View) {
        findNavController().navigateUp()
    }
}
