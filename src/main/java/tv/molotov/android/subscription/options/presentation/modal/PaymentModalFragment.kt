/*
 * Shows a payment confirmation modal. Its content comes from PaymentModalParams, which are read
 * from navigation arguments and passed to the view model. The fragment collects the view model's
 * events while its view is at least STARTED. Pay and cancel publish a boolean fragment result and
 * then leave the modal. A conditions click opens the conditions screen and publishes no result.
 * createArguments builds the argument bundle from a BundleOption.
 */
package tv.molotov.android.subscription.options.presentation.modal

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.molotov.android.subscription.databinding.FragmentPaymentModalBinding
import tv.molotov.navigation.navigator.modal.BinaryModalResponse
import unnamed.BundleOption
import unnamed.LayoutIds
import unnamed.PaymentModalArgs
import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.fragmentViewBinding
import unnamed.toPaymentModalParams

internal class PaymentModalFragment : Fragment(LayoutIds.fragmentPaymentModal), BinaryModalResponse {
    val binding: FragmentPaymentModalBinding by fragmentViewBinding(
        FragmentViewBinder(FragmentPaymentModalBinding::class.java)::bind
    )

    val args by navArgs<PaymentModalArgs>()
    /**
     * args.params is passed to the view model as its constructor parameter, so the navigation
     * arguments must be present when the view model is first created.
     */
    val viewModel: PaymentModalViewModel by viewModel {
        parametersOf(args.params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.model = viewModel.content
        // flowWithLifecycle collects only while the view is STARTED and stops below it, so events
        // are not handled while the modal is stopped.
        viewModel.eventFlow.flowWithLifecycle(
            lifecycle = viewLifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.STARTED
        )
            .onEach { event ->
                when (event) {
                    is PaymentModalViewModel.Event.PayClick -> {
                        // The result is set before navigateUp so it is recorded before the modal
                        // leaves the back stack.
                        setModalResponse(true)
                        findNavController().navigateUp()
                    }
                    is PaymentModalViewModel.Event.CancelClick -> {
                        setModalResponse(false)
                        findNavController().navigateUp()
                    }
                    is PaymentModalViewModel.Event.ConditionsClick -> {
                        // This branch sets no modal response, and the modal stays beneath the
                        // conditions screen.
                        findNavController().navigate(
                            PaymentModalDirections.actionToNavOffersCgv(event.cgv)
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal companion object {
        fun createArguments(optionEntity: BundleOption): Bundle {
            val bundle = Bundle()
            // The converted option is stored under the "params" key.
            bundle.putParcelable("params", optionEntity.toPaymentModalParams())
            return bundle
        }
    }

    /**
     * The result is sent under "DialogModalWrapperRequest". Its bundle names the receiving key,
     * "paymentModalRequestKey", and carries the answer. For example, a cancel sends resultValue =
     * false.
     */
    override fun setModalResponse(result: Boolean) {
        setFragmentResult(
            "DialogModalWrapperRequest",
            bundleOf(
                "resultKey" to "paymentModalRequestKey",
                "resultValue" to result
            )
        )
    }
}
