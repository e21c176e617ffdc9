/*
 * Hosts the payment selector screen. It binds the layout to a view model built from the url
 * argument and reacts to that view model's two flows. uiState moves focus to the view of the
 * selected offer. actionFlow becomes side effects: going back, starting an in-app purchase,
 * opening a web view activity or showing error feedback.
 */
package tv.molotov.android.paymentselector.presentation.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import tv.molotov.android.paymentselector.R
import tv.molotov.android.paymentselector.databinding.FragmentPaymentSelectorBinding
import tv.molotov.android.webview.presentation.WebViewActivity
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.component.iap.domain.manager.IapManager
import unnamed.FeedbackMessage
import unnamed.IapProductEntity
import unnamed.OfferViewIds
import unnamed.PaymentSelectorViewModel
import unnamed.PaymentSelectorViewModel.ViewAction
import unnamed.bindTextAppearanceStyle

class PaymentSelectorFragment : Fragment(R.layout.fragment_payment_selector) {
    private val binding by viewBinding(FragmentPaymentSelectorBinding::bind)
    /**
     * Read lazily from the arguments under "url". requireArguments throws when there are no
     * arguments, and !! throws when the key is missing, so the fragment must be created with that
     * string.
     */
    private val urlArgument by lazy { requireArguments().getString("url")!! }
    /**
     * Koin builds the view model with the URL as its parameter, so the first access already needs
     * the arguments.
     */
    private val viewModel: PaymentSelectorViewModel by inject {
        parametersOf(
            urlArgument
        )
    }
    private val feedbackManager: FeedbackManager by inject()
    private val appInfos: AppInfos by inject()

    private fun popBackStack() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun openWebView(url: String) {
        Intent(requireContext(), WebViewActivity::class.java).apply {
            putExtra("url", url)
        }.also {
            startActivity(it)
        }
    }

    private fun showFeedbackError(message: String?) {
        feedbackManager.showFeedback(FeedbackMessage.Text({
            // The null check runs inside the lambda given to FeedbackMessage.Text. It falls back
            // to the generic payment selector error string when the action carries no message.
            message ?: getString(tv.molotov.android.paymentselector.R.string.payment_selector_error_message)
        }))
    }

    private fun startPurchase(iapManager: IapManager, productEntity: IapProductEntity) {
        // Skipped when the fragment has no host activity, because the purchase is started against
        // the activity.
        activity?.let { iapManager.startPurchase(it, productEntity) }
    }

    /**
     * Any focus change, gained or lost, clears the view model selection. A TextView then switches
     * between the focused and the normal text style.
     */
    fun onFocusChanged(view: View, hasFocus: Boolean) {
        viewModel.clearSelection()
        (view as? TextView)?.bindTextAppearanceStyle(
            if (hasFocus) R.style.payment_selector_focused_text else R.style.payment_selector_text
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        // Both collections run only while the view is at least STARTED and end with the view
        // lifecycle scope.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { selection ->
                // Focus the view of the selected offer
                val id = OfferViewIds.idForIndex(selection?.index)
                // A null selection passes a null index; when idForIndex gives no id, focus is left
                // unchanged.
                if (id != null) {
                    view.findViewById<View>(id)?.requestFocus()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.actionFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { action ->
            when (action) {
                is ViewAction.DismissAction -> if (!appInfos.deviceInfos.isTv) {
                    popBackStack()
                } // else do nothing on TV

                is ViewAction.StartPurchaseAction -> startPurchase(action.iapManager, action.product)
                is ViewAction.OpenWebViewAction -> action.url?.let {
                    openWebView(it)
                }

                is ViewAction.FailedAction -> showFeedbackError(action.message)
                null -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object
}
