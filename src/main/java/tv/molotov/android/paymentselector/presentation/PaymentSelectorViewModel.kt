/*
 * Drives a payment offer picker screen: it turns the landing data flow into a screen model, keeps
 * the chosen offer in one state flow, and sends one-off UI actions through a shared flow. On
 * creation it registers the purchase callback with the IAP manager and starts a refresh. Each
 * landing value launches a preselection that writes the selection, which feeds uiModelState. Card
 * clicks change the selection only once it is marked done. Buying resolves the offer's click
 * actions and then emits a purchase action, and the purchase result clears the buy loading flag.
 */
package tv.molotov.android.paymentselector.presentation

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.android.paymentselector.domain.usecase.HandlePurchaseResultUseCase
import tv.molotov.android.paymentselector.domain.usecase.OfferEntityToActionUseCase
import tv.molotov.android.paymentselector.domain.usecase.OpenLegalMentionUseCase
import tv.molotov.android.paymentselector.domain.usecase.PaymentSelectorLandingFlow
import tv.molotov.android.paymentselector.domain.usecase.PreselectPaymentOfferUseCase
import tv.molotov.android.paymentselector.domain.usecase.RefreshPaymentSelectorLandingUseCase
import tv.molotov.android.paymentselector.presentation.uimodel.toPaymentSelectorUiModel
import tv.molotov.androidcore.AppInfos
import tv.molotov.common.Either
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.IapProductEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity
import unnamed.Entity
import unnamed.PaymentSelectorOfferUiModel
import unnamed.PaymentSelectorUiModel
import unnamed.computeLoading
import unnamed.toOfferUiModel

@SuppressLint("LogNotTimber")
class PaymentSelectorViewModel(
    private val actionResolver: ActionResolver,
    private val refreshPaymentSelectorLandingUseCase: RefreshPaymentSelectorLandingUseCase,
    paymentSelectorLandingFlow: PaymentSelectorLandingFlow,
    private val iapManager: IapManager,
    private val simpleActionResolver: SimpleActionResolver,
    private val handlePurchaseResultUseCase: HandlePurchaseResultUseCase,
    private val preselectPaymentOfferUseCase: PreselectPaymentOfferUseCase,
    private val offerEntityToActionUseCase: OfferEntityToActionUseCase,
    private val openMentionUseCase: OpenLegalMentionUseCase,
    private val appInfos: AppInfos
) : ViewModel() {

    /**
     * With replay 0, emissions made while nothing collects are dropped. The single extra slot
     * holds one pending action for a slow collector, and a further tryEmit fails until that slot
     * frees.
     */
    private val _actions = MutableSharedFlow<UiAction>(extraBufferCapacity = 1)
    val actions: Flow<UiAction> = _actions
    private val selection = MutableStateFlow<Selection?>(null)
    /**
     * Stays null until a first selection arrives. A selection with no entity, such as after
     * clearSelection, maps to a placeholder with index -1. Upstream stays active 5 seconds after
     * the last subscriber leaves.
     */
    val uiModelState: StateFlow<PaymentSelectorOfferUiModel?> = selection
        .filterNotNull()
        .map { it.offerEntity?.toOfferUiModel(it.index) ?: PaymentSelectorOfferUiModel(-1, null) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Preselection is started for each landing value before it is mapped. The click handlers go in
     * as function references, so taps on the built model call back into this class.
     */
    val uim: StateFlow<PaymentSelectorUiModel?> = paymentSelectorLandingFlow
        .onEach { data -> preSelectRightOffer(data) }
        .map {
            it.toPaymentSelectorUiModel(
                ::onCardClickAction,
                ::onBuyAction,
                ::onMentionsClick
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * False while uim still holds its initial null.
     */
    private val _hasUiModel = uim.map { it != null }
    val hasUiModelLive: LiveData<Boolean> = _hasUiModel.asLiveData()
    /**
     * Starts true and is cleared once the first refresh returns, whether or not it failed.
     */
    private val refreshLoading = MutableStateFlow(true)
    private val preSelectionLoading = MutableStateFlow(false)
    /**
     * Recomputed whenever any of the three flags changes.
     */
    val loading: LiveData<Boolean> =
        combine(preSelectionLoading, refreshLoading, _hasUiModel) { s1, s2, s3 -> computeLoading(s1, s2, s3) }
            .asLiveData()

    init {
        iapManager.init(this::handlePurchaseResult)
        viewModelScope.launch {
            val result = refreshPaymentSelectorLandingUseCase.invoke()
            // A failed refresh emits a failure action with no message; loading is still cleared
            // below.
            if (result is Either.Failure) {
                _actions.tryEmit(UiAction.OnFailedAction())
            }
            refreshLoading.value = false
        }
    }

    private fun onCardClickAction(index: Int, entity: PaymentSelectorOfferEntity) {
        // Clicks are ignored while the selection is null or not yet marked done. An accepted click
        // keeps the done flag true.
        if (selection.value?.isPreSelectionDone == true) {
            selection.value = Selection(index, entity, true)
        }
    }

    private fun preSelectRightOffer(data: Entity) {
        viewModelScope.launch {
            // On devices that ask for it, the preselection waits 200 ms before writing.
            if (appInfos.deviceInfos.shouldDelayPreselection()) {
                delay(200)
            }
            selection.value = preselectPaymentOfferUseCase(data)
        }
    }

    /**
     * Keeps the done flag, so card clicks still work after clearing; with no selection at all the
     * flag becomes false.
     */
    fun clearSelection() {
        selection.value = Selection(
            index = -1,
            offerEntity = null,
            isPreSelectionDone = selection.value?.isPreSelectionDone == true
        )
    }

    private fun onBuyAction() {
        viewModelScope.launch {
            // With no offer chosen, nothing happens and loading is left unchanged.
            val offerEntity = selection.value?.offerEntity ?: return@launch
            preSelectionLoading.value = true
            // The click actions are resolved in this coroutine before the purchase action below is
            // emitted.
            offerEntity.cta?.button?.onClick?.let { onResolveActions(it) }
            _actions.tryEmit(offerEntityToActionUseCase.invoke(iapManager, offerEntity))
        }
    }

    private fun onMentionsClick(button: InteractionsEntity.Button) {
        when (val result = openMentionUseCase.invoke(button)) {
            is OpenLegalMentionUseCase.Result.OpenWebView -> {
                // The web view action is emitted before the accompanying actions are resolved.
                _actions.tryEmit(UiAction.OpenWebViewAction(result.url))
                actionResolver.resolveActions(result.actions)
            }

            is OpenLegalMentionUseCase.Result.ResolveActions -> {
                actionResolver.resolveActions(result.actions)
            }
        }
    }

    private fun handlePurchaseResult(result: Either<String, String>) {
        viewModelScope.launch {
            // Clears the flag set in onBuyAction for both success and failure results.
            preSelectionLoading.value = false
            _actions.tryEmit(
                handlePurchaseResultUseCase(
                    viewModelScope,
                    result
                )
            )
        }
    }

    /**
     * Passes itself as the callback, so nested action lists resolve recursively; an empty list
     * does nothing.
     */
    private suspend fun onResolveActions(list: List<BackendActionEntity>) {
        list.forEach { action ->
            simpleActionResolver.resolveAction(action, ::onResolveActions) { }
        }
    }

    /**
     * Emitted so observers can drop the last action they handled.
     */
    fun clearActions() {
        _actions.tryEmit(UiAction.ResetAction)
    }

    /**
     * Index -1 with a null entity stands for no chosen offer.
     */
    data class Selection(
        val index: Int,
        val offerEntity: PaymentSelectorOfferEntity?,
        val isPreSelectionDone: Boolean
    )

    sealed class UiAction {
        object ResetAction : UiAction()
        data class OnFailedAction(val message: String? = null) : UiAction()
        data class OpenWebViewAction(val url: String?) : UiAction()
        data class StartPurchase(val iapManager: IapManager, val product: IapProductEntity) :
            UiAction()
    }

}
