/*
 * Drives a bundle options screen: both exposed LiveData streams are mapped from the same card
 * options flow, while a refresh use case runs once on creation and again through refreshOptions,
 * with failures posted to error. Tapping an option card either navigates to its details or, for an
 * unpurchased option, remembers it and opens a payment modal. goToPayment later resolves that
 * option's buy action or discards the selection.
 */
package unnamed

import unnamed.Result as DataResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.subscription.options.domain.usecase.CardOptionsFlow
import tv.molotov.android.subscription.options.domain.usecase.RefreshBundleOptionsUseCase
import tv.molotov.android.subscription.options.presentation.modal.PaymentModalFragment
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.navigation.Navigator

class BundleOptionsViewModel(
    cardOptionsFlow: CardOptionsFlow,
    val refreshBundleOptionsUseCase: RefreshBundleOptionsUseCase,
    val actionResolver: ActionResolver,
    private val navigator: Navigator,
    val shouldBeDisplayedInGrid: Boolean
) : ViewModel() {
    /**
     * Set only by onPayClick and cleared by goToPayment, so goToPayment must follow a pay click to
     * have an option to buy.
     */
    private var selectedOption: BundleOptionEntity? = null

    val loading = MutableLiveData(false)
    val error = MutableLiveData<DefaultErrorEntity>()

    val bundleOptions = cardOptionsFlow.map { it.toCarouselModel(shouldBeDisplayedInGrid, this::onOpenDetails, this::onPayClick) }.asLiveData()
    /**
     * The purchased flag is true when at least one option is bought, so options [unbought, bought]
     * give true.
     */
    val uiState = cardOptionsFlow.map { it.toPurchaseOptionUiModel(it.bundleOptions.any(BundleOptionEntity::isPurchased), ::onSkipButtonClick) }.asLiveData()

    init {
        viewModelScope.launch {
            // Only this first refresh toggles loading; refreshOptions reports failures but leaves
            // loading untouched.
            loading.postValue(true)
            val result = refreshBundleOptionsUseCase.invoke()
            if (result is DataResult.Failure) {
                error.postValue(result.value)
            }
            loading.postValue(false)
        }
    }

    fun refreshOptions() {
        viewModelScope.launch {
            val result = refreshBundleOptionsUseCase.invoke()
            if (result is DataResult.Failure) {
                error.postValue(result.value)
            }
        }
    }

    fun goToPayment(shouldExecuteBuyAction: Boolean) {
        if (shouldExecuteBuyAction) {
            viewModelScope.launch {
                // The selection is cleared only after the buy action finishes resolving.
                actionResolver.resolveAction(selectedOption!!.buyButtonAction!!)
                selectedOption = null
            }
        } else {
            selectedOption = null
        }
    }

    private fun onOpenDetails(option: BundleOptionEntity) {
        // An option with no detailsUrl opens nothing.
        val target = NavigationTarget.Options.BundleOptionDetailsTarget(option.detailsUrl ?: return)
        navigator.handle(target)
    }

    private fun onPayClick(option: BundleOptionEntity) {
        if (!option.isPurchased) {
            selectedOption = option
            navigator.handle(NavigationTarget.Options.PaymentModalTarget(PaymentModalFragment.newInstance(option)))
        }
    }

    private fun onSkipButtonClick() {
        navigator.handle(NavigationTarget.Main.EmptyScreen)
    }
}
