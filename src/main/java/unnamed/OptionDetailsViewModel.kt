/*
 * Presents one bundle option's details and turns the pay and buy actions into navigation or
 * backend actions. The same use-case flow for url is collected twice. One collection feeds a
 * StateFlow, which gives synchronous access to the latest entity. The other is mapped into
 * OptionDetailsUiModel for the screen. Construction launches a refresh, and its result reaches
 * both outputs through the repository flow, not through the launched call.
 */
package unnamed

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.android.subscription.options.domain.usecase.GetBundleOptionDetailsFlowUseCase
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionDetailsUseCase
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalFragment
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.navigation.Navigator

/**
 * ViewModel exposing the details of the bundle option found at [url].
 *
 * [detailsState] is the raw domain [BundleOptionDetailsEntity] flow; [optionDetailsLiveData]
 * is the mapped UI model. The details are refreshed once when the ViewModel is created.
 */
class OptionDetailsViewModel(
    resources: Resources,
    refreshBundleOptionDetailsUseCase: RefreshBundleOptionDetailsUseCase,
    bundleOptionDetailsFlowUseCase: GetBundleOptionDetailsFlowUseCase,
    val actionResolver: ActionResolver,
    private val navigator: Navigator,
    val url: String,
) : ViewModel() {

    /**
     * Eager sharing keeps this collecting even with no observers, so executePaymentAction can read
     * .value at any time after the first emission.
     */
    val detailsState: StateFlow<BundleOptionDetailsEntity?> = bundleOptionDetailsFlowUseCase(url)
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = null)

    /**
     * asLiveData collects only while the LiveData has active observers. The pay button in the UI
     * model is wired to onPayClick.
     */
    val optionDetailsLiveData: LiveData<OptionDetailsUiModel> = bundleOptionDetailsFlowUseCase(url)
        .map { it.uiMapper(resources, openPaymentModal = ::onPayClick) }
        .asLiveData()

    /**
     * Already purchased options do nothing; otherwise the payment modal for this option is opened
     * through the navigator.
     */
    private fun onPayClick(bundleOption: BundleOption) {
        if (!bundleOption.isPurchased) {
            val target = NavigationTarget.BundleOffersTarget
                .PaymentModalTarget(paymentModalFragment = PaymentModalFragment.newInstance(bundleOption))
            navigator.handle(target)
        }
    }

    init {
        // The refresh result is ignored here; the screen updates only through the flows above.
        viewModelScope.launch { refreshBundleOptionDetailsUseCase(url) }
    }

    /**
     * Does nothing when the flag is false, or when the details have not loaded yet (null). A
     * loaded option whose buyButtonAction is null throws at the !!.
     */
    fun executePaymentAction(shouldExecuteBuyAction: Boolean) {
        if (shouldExecuteBuyAction) {
            viewModelScope.launch {
                val details = detailsState.value
                if (details != null) {
                    actionResolver.resolveAction(details.bundleOption.buyButtonAction!!)
                }
            }
        }
    }

}
