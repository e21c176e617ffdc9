/*
 * Turns the landing data from the IAP flow into a screen model and runs the in-app purchase that
 * the screen starts. The button callbacks in that model call the private close and startPayment
 * methods. Purchase results come back through the IapManager.Callback methods, which reset loading
 * and emit one-off events. The manager is bound to this view model in init and unbound in
 * onCleared.
 */
package tv.molotov.android.iap.presentation

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.iap.domain.usecase.IapLandingFlow
import tv.molotov.android.iap.domain.usecase.RefreshIapLandingUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.component.iap.IapManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.IapProductEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase
import tv.molotov.designSystem.button.ButtonUiModel
import unnamed.FeedbackModel
import unnamed.IapEvent
import unnamed.LandingItem
import unnamed.LandingPaymentUi
import unnamed.toUiModel

class LandingPaymentViewModel(
    url: String,
    iapLandingFlow: IapLandingFlow,
    private val refreshIapLandingUseCase: RefreshIapLandingUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val iapManager: IapManager,
    private val resources: Resources,
    private val feedbackManager: FeedbackManager,
    private val actionResolver: ActionResolver
) : ViewModel(), IapManager.Callback {

    /**
     * The single buffer slot lets the non-suspending tryEmit calls succeed while a collector is
     * still handling the previous event. With no collector and no replay, emitted events are not
     * kept.
     */
    private val _events = MutableSharedFlow<IapEvent>(extraBufferCapacity = 1)
    val events: Flow<IapEvent> = _events

    private val _loading = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loading

    /**
     * Every landing emission rebuilds the whole UI model. asLiveData collects the flow only while
     * the LiveData is observed.
     */
    val landingPaymentUi: LiveData<LandingPaymentUi> = iapLandingFlow
        .map { it.toUiModel(::startPayment, ::close, resources) }
        .asLiveData()

    init {
        iapManager.init(this)

        // The refresh result reaches the screen through iapLandingFlow, not through this call.
        viewModelScope.launch {
            refreshIapLandingUseCase()
        }
    }

    /**
     * Backend actions are resolved before the Close event goes out, so they run even when nothing
     * collects events.
     */
    private fun close(actions: List<BackendActionEntity>?) {
        actions?.let { actionResolver.resolveActions(it) }
        _events.tryEmit(IapEvent.Close)
    }

    private fun startPayment(product: IapProductEntity, actions: List<BackendActionEntity>?) {
        // Loading stays true until purchaseFailed or purchaseSuccess resets it.
        _loading.value = true
        actions?.let { actionResolver.resolveActions(it) }
        iapManager.startPurchase(product)
    }

    // Closes the landing when there is no primary button action to run.
    fun clickPrimaryButton() {
        // The value is null before the first landing emission or when the landing has no primary
        // button, and either case falls back to close(null).
        landingPaymentUi.value?.primaryButton?.onClick?.invoke() ?: close(null)
    }

    override fun onCleared() {
        super.onCleared()
        iapManager.clearListener()
    }

    override fun purchaseFailed(errorMessage: String) {
        // Launching on viewModelScope's main dispatcher is what makes setting LiveData.value here
        // allowed.
        viewModelScope.launch {
            _loading.value = false
            feedbackManager.showFeedback(FeedbackModel.Error(errorMessage))
        }
    }

    override fun purchaseSuccess(jsonResponse: String) {
        viewModelScope.launch {
            // The success event and the end of loading wait until the user refresh returns.
            refreshUserUseCase()
            _loading.value = false
            _events.tryEmit(IapEvent.PurchaseSuccess(jsonResponse))
        }
    }
}

/**
 * Each button is built only when both its interaction and its title are present; otherwise it
 * stays null.
 */
private fun LandingItem.toUiModel(
        primaryOnClick: (IapProductEntity, actions: List<BackendActionEntity>?) -> Unit,
        secondaryOnClick: (List<BackendActionEntity>) -> Unit,
        resources: Resources
): LandingPaymentUi {
    val primaryButton = primaryButton?.let { interaction ->
        primaryButtonTitle?.let { title ->
            val primaryButtonText = title.toUiModel().build(resources).toString()
            ButtonUiModel(
                    title = primaryButtonText,
                    active = true,
                    onClick = { primaryOnClick(product, interaction.onClick) }
            )
        }
    }
    val secondaryButton = secondaryButton?.let { interaction ->
        secondaryButtonTitle?.let { title ->
            val secondaryButtonText = title.toUiModel().build(resources).toString()
            ButtonUiModel(
                    title = secondaryButtonText,
                    active = true,
                    onClick = {
                        interaction.onClick?.let { secondaryOnClick(it) }
                    }
            )
        }
    }

    return LandingPaymentUi(
            title = title?.toUiModel(),
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            name = product.title,
            description = product.subtitle,
            price = product.price,
            period = product.period,
            disclaimer = product.disclaimer.toUiModel(),
            terms = product.terms.toUiModel(),
            subtitle = subtitle?.toUiModel(),
            footer = footer?.toUiModel()
    )
}
