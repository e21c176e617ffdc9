/*
 * Shows the bundle offer list bound to a view model that Koin builds with the offer URL from the
 * activity's launch extras. The URL is read lazily, on first view model access, which happens in
 * onViewCreated once the activity is attached. While this view is alive, a back press shows an
 * info message instead of leaving.
 */
package tv.molotov.android.subscription.offers.presentation.list

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import tv.molotov.android.subscription.R
import tv.molotov.android.subscription.databinding.FragmentBundleOffersBinding
import tv.molotov.component.feedback.manager.FeedbackManager
import unnamed.BundleOfferViewModel
import unnamed.FeedbackType
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.viewBinding

class BundleOfferFragment : Fragment(R.layout.fragment_bundle_offers) {

    private val binding by viewBinding(FragmentViewBinder(FragmentBundleOffersBinding::class.java)::bind)
    /**
     * Koin calls createOfferParams when the view model is first resolved, so the URL is read at
     * that moment.
     */
    private val viewModel by inject<BundleOfferViewModel> { createOfferParams() }
    private val feedbackManager by inject<FeedbackManager>()
    private val offerUrl by lazy { readOfferUrl() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            offersDetails = viewModel
        }
        // Back navigation is blocked on this step; a feedback message is shown instead.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The callback is never disabled, so every back press shows the message again.
            onBackPressed(this)
        }
    }

    private fun onBackPressed(callback: OnBackPressedCallback) {
        feedbackManager.showFeedback(FeedbackType.Info({ context ->
            context.getString(R.string.back_forbidden_important_step)
        }))
    }

    private fun readOfferUrl(): String {
        // extras!! throws if the activity started without extras; a missing key yields the literal
        // string "null", not a null value.
        return requireActivity().intent.extras!!.getString("ARGS_POST_REG_OFFER_URL", "null")
    }

    private fun createOfferParams(): ParametersHolder = parametersOf(offerUrl)
}
