/*
 * Runs a payment landing screen. It merges landing data with a collapsed flag into a UI model,
 * starts in-app purchases, and reports outcomes as one-shot events and a loading flag. At
 * construction it registers a purchase callback, requests a landing refresh, and starts a payment
 * whenever landing data arrives with primary button interactions. Purchase results clear loading
 * and emit either success after a user refresh or Finish after feedback. Backend action lists from
 * buttons and formatted text go to the simple resolver, which can call back for nested lists.
 */
package tv.molotov.android.payment.recap.presentation

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import tv.molotov.android.payment.recap.domain.usecase.IapLandingFlow
import tv.molotov.android.payment.recap.domain.usecase.RefreshIapLandingUseCase
import unnamed.Result as Either
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import unnamed.IapProductEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.user.domain.usecase.RefreshUserUseCase

import unnamed.FeedbackMessage
import unnamed.LandingPaymentUiModel
import unnamed.mapLandingPaymentUiModel

internal class LandingPaymentViewModel(
    iapLandingFlow: IapLandingFlow,
    private val refreshIapLandingUseCase: RefreshIapLandingUseCase,
    private val refreshUserUseCase: RefreshUserUseCase,
    private val iapManager: IapManager,
    private val resources: Resources,
    private val feedbackManager: FeedbackManager,
    private val actionResolver: ActionResolver,
    private val simpleActionResolver: SimpleActionResolver,
) : ViewModel() {

    // -----------------------------------------//
    // Public API
    // -----------------------------------------//
    private val isCollapsed = MutableStateFlow(true)
    /**
     * tryEmit never suspends. With no collector the event is lost because replay is zero. With one
     * slow collector, the single extra slot holds one pending event and a further tryEmit returns
     * false and drops it.
     */
    private val events = MutableSharedFlow<PaymentState>(extraBufferCapacity = 1)
    val paymentState: Flow<PaymentState> = events

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * asLiveData collects only while this LiveData has active observers. The onEach dialog
     * emission depends on that too. Each non-null item whose dialogAction is set is cast to
     * ShowDialog and its payload is emitted.
     */
    private val landingPaymentUim: LiveData<LandingPaymentUiModel> =
        iapLandingFlow.filterNotNull().onEach {
            it.dialogAction?.let { action ->
                events.tryEmit(PaymentState.DisplayDialog((action as BackendActionEntity.ShowDialog).payload))
            }
        }.combine(
            isCollapsed
        ) { landingItem, isCollapsed ->
            mapLandingPaymentUiModel(
                landingItem = landingItem,
                onStartPayment = ::startPayment,
                onClose = ::close,
                onFormatterClickAction = ::onFormatterClickAction,
                onViewMoreClick = ::onViewMoreClick,
                isCollapsed = isCollapsed,
                resources = resources
            )
        }.asLiveData()

    // -----------------------------------------//
    // Lifecycle Methods
    // -----------------------------------------//

    init {
        // The listener set here is removed in onCleared.
        iapManager.init(::handlePurchaseResult)

        viewModelScope.launch { refreshIapLandingUseCase() }

        // This collection is separate from the LiveData pipeline and runs for the whole
        // viewModelScope. Every non-null item carrying primaryButtonInteractions starts a payment
        // with its product and onClick actions.
        iapLandingFlow.filterNotNull().onEach {
            val buttonInteraction = it.primaryButtonInteractions
            if (buttonInteraction != null) startPayment(
                it.product, buttonInteraction.onClick
            )
        }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        iapManager.clearListener()
    }

    // -----------------------------------------//
    // Purchase Result Management
    // -----------------------------------------//

    private fun handlePurchaseResult(result: Either<String, String>) {
        when (result) {
            is Either.Success -> purchaseSuccess(result.value)
            is Either.Failure -> purchaseFailed(result.value)
        }
    }

    private fun purchaseFailed(error: String) {
        // Launching on viewModelScope sets LiveData values on the main dispatcher, whatever thread
        // the purchase callback used.
        viewModelScope.launch {
            mutableLoading.value = false
            FeedbackMessage.Text(
                message = { error }
            ).let { feedbackManager.showFeedback(it) }
            events.tryEmit(PaymentState.Finish)
        }
    }

    private fun purchaseSuccess(earnedReward: String) {
        viewModelScope.launch {
            // Loading stays true during this fixed wait and the following user refresh. It is
            // cleared only just before the success event.
            delay(3000L) // wait 3 sec
            refreshUserUseCase()
            mutableLoading.value = false
            events.tryEmit(PaymentState.PaymentSuccess(earnedReward))
        }
    }

    // -----------------------------------------//
    // Payment Actions
    // -----------------------------------------//
    private fun startPayment(
        product: IapProductEntity,
        actionList: List<BackendActionEntity>?
    ) {
        viewModelScope.launch {
            mutableLoading.value = true
            // Actions resolve in a separate child coroutine, so StartPurchase is emitted without
            // waiting for them.
            actionList?.let { viewModelScope.launch { onResolveActions(it) } }
            events.tryEmit(PaymentState.StartPurchase(iapManager = iapManager, product = product))
        }
    }

    /**
     * The null default lets back presses finish the screen without resolving any actions.
     */
    private fun close(actionList: List<BackendActionEntity>? = null) {
        actionList?.let { viewModelScope.launch { onResolveActions(actionList) } }
        events.tryEmit(PaymentState.Finish)
    }

    // -----------------------------------------//
    // Custom Methods
    // -----------------------------------------//
    private fun onFormatterClickAction(actionList: List<BackendActionEntity>) {
        viewModelScope.launch { onResolveActions(actionList) }
    }

    /**
     * Actions resolve one at a time in list order. This function is passed as the nested-action
     * callback, so lists returned by the resolver are handled the same way. The trailing lambda
     * does nothing.
     */
    private suspend fun onResolveActions(actionList: List<BackendActionEntity>) {
        actionList.forEach { action ->
            simpleActionResolver.resolveAction(action, ::onResolveActions) { }
        }
    }

    private fun onViewMoreClick() {
        // Flipping this flag makes combine produce a new UI model with the other collapse state.
        isCollapsed.value = !isCollapsed.value
    }

    fun onBackPressed() {
        close()
    }

    fun onSecondaryButtonClick() {
        // invoke returns non-null Unit, so close runs only when the UI model, its secondary
        // button, or that button's onClick is null.
        landingPaymentUim.value?.secondaryButton?.onClick?.invoke() ?: close()
    }
}
