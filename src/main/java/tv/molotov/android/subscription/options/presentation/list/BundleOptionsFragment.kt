/*
 * Shows the bundle options screen, with its layout bound to BundleOptionsViewModel, and turns the
 * payment modal's answer into a call to goToPayment. The result listener is registered in onStart
 * and cleared in onStop, so answers are only received while the fragment is started. Each start
 * also refreshes the options and installs a back-press callback that shows a feedback message.
 */
package tv.molotov.android.subscription.options.presentation.list

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.molotov.android.subscription.databinding.FragmentOptionsBinding
import tv.molotov.component.feedback.manager.FeedbackManager
import unnamed.BundleOptionsViewModel
import unnamed.FeedbackMessage
import unnamed.LayoutIds
import unnamed.StringIds
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.fragmentViewBinding

internal class BundleOptionsFragment : Fragment(LayoutIds.fragmentOptions) {
    private val binding: FragmentOptionsBinding by fragmentViewBinding(
        FragmentViewBinder(FragmentOptionsBinding::class.java)::bind
    )

    private val viewModel: BundleOptionsViewModel by viewModel()

    private val feedbackManager by inject<FeedbackManager>()

    override fun onStart() {
        super.onStart()
        // The key matches the "resultKey" value that PaymentModalFragment puts in its result
        // bundle.
        setFragmentResultListener("paymentModalRequestKey") { _, bundle ->
            val result = bundle.getBoolean("resultValue")
            viewModel.goToPayment(result)
        }
        viewModel.refreshOptions()
        // Back presses are consumed here and only show a feedback message
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            feedbackManager.showFeedback(
                FeedbackMessage.Text({ context -> context.getString(StringIds.backPressedFeedback) })
            )
        }
    }

    override fun onStop() {
        super.onStop()
        clearFragmentResultListener("paymentModalRequestKey")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding expressions can observe lifecycle-aware data only after a lifecycleOwner is set.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
    }
}
