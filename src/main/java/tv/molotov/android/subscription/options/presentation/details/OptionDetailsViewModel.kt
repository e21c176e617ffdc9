/*
 * Drives a bundle option details screen for one url. On creation it starts a refresh for that url.
 * bundleOptionDetails keeps the latest emitted details for reading on demand, while uim maps the
 * same flow into UI models that carry a pay callback. Tapping pay on an unsubscribed option shows
 * the payment modal, and executePaymentAction later resolves the option's payment action once the
 * user confirms.
 */
package tv.molotov.android.subscription.options.presentation.details

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.android.subscription.options.domain.model.BundleOptionEntity
import tv.molotov.android.subscription.options.domain.usecase.GetBundleOptionDetailsFlowUseCase
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionDetailsUseCase
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalFragment
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.navigation.NavigationAction
import tv.molotov.navigation.Navigator

class OptionDetailsViewModel(
        resources: Resources,
        refreshBundleOptionDetailsUseCase: RefreshBundleOptionDetailsUseCase,
        bundleOptionDetailsFlowUseCase: GetBundleOptionDetailsFlowUseCase,
        val actionResolver: ActionResolver,
        private val navigator: Navigator,
        val url: String
) : ViewModel() {
    /**
     * Collects eagerly so a current value is always readable. It stays null until the first
     * emission.
     */
    val bundleOptionDetails = bundleOptionDetailsFlowUseCase(url).stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Calls the use case a second time, and this flow is collected only while the LiveData has
     * observers.
     */
    val uim: LiveData<*> = bundleOptionDetailsFlowUseCase(url).map {
        OptionDetailsMapper.map(it, resources, onPayClickListener = this::onPayClick)
    }.asLiveData()

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so clearing the view model cancels an unfinished refresh.
            refreshBundleOptionDetailsUseCase(url)
        }
    }

    private fun onPayClick(paymentOption: BundleOptionEntity) {
        // Options already subscribed do not open the payment modal
        if (!paymentOption.isSubscribed) {
            val modal = PaymentModalFragment.newInstance(paymentOption)
            navigator.handle(NavigationAction.Modal.Show(modal))
        }
    }

    fun executePaymentAction(shouldProceed: Boolean) {
        if (shouldProceed) {
            viewModelScope.launch {
                // If no details have arrived yet, value is null and nothing is resolved.
                bundleOptionDetails.value?.let { optionDetails ->
                    actionResolver.resolveAction(optionDetails.bundleOption.paymentAction!!)
                }
            }
        }
    }
}
