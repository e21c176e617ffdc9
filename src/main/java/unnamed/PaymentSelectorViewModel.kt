/*
 * Drives the payment selector screen. It refreshes the landing at start and turns each landing
 * emission into a UI model whose callbacks route card, buy and mentions clicks back here. The
 * chosen offer lives in one selection state, which preselection fills from each landing emission;
 * card clicks are ignored until that has happened. One-shot outcomes such as dismiss, purchase,
 * web view and failure go out through a small shared flow. A combined loading flag stays true
 * during the first refresh, during a purchase, or while no landing model exists yet.
 */
package unnamed

import unnamed.Result as Outcome
import unnamed.Result as Either
import android.annotation.SuppressLint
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
import tv.molotov.androidcore.AppInfos
import tv.molotov.component.iap.domain.manager.IapManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.SimpleActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.InteractionsEntity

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
     * Index -1 with a null offer means nothing is selected, and isPreSelectionDone gates card
     * clicks in onCardClickAction.
     */
    data class Selection(
        val index: Int,
        val offerEntity: PaymentSelectorOfferEntity?,
        val isPreSelectionDone: Boolean,
    )

    sealed class ViewAction {
        object DismissAction : ViewAction()
        data class StartPurchaseAction(val iapManager: IapManager, val product: IapProductEntity) : ViewAction()
        data class OpenWebViewAction(val url: String?) : ViewAction()
        data class FailedAction(val message: String? = null) : ViewAction()
    }

    /**
     * With no replay, actions emitted while nothing collects are dropped rather than delivered
     * later. The one-slot buffer lets non-suspending tryEmit calls succeed while a collector is
     * still handling the previous action.
     */
    private val actionChannel = MutableSharedFlow<ViewAction>(
        replay = 0,
        extraBufferCapacity = 1
    )
    val actionFlow = actionChannel as Flow<ViewAction?>

    private val selectionState = MutableStateFlow<Selection?>(null)
    /**
     * Starts as null, then maps a missing selection to index -1 with no offer. Upstream stops five
     * seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<PaymentOfferSelectionUiModel?> =
        selectionState
            .map { selection ->
                selection?.offerEntity?.toPaymentOffer(selection.index) ?: PaymentOfferSelectionUiModel(-1, null)
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Null until the landing flow emits a non-null value. Each emission schedules a preselection
     * and rebuilds the UI model, so a new landing replaces whatever the user had selected.
     */
    val uim: StateFlow<PaymentSelectorUiModel?> =
        paymentSelectorLandingFlow
            .filterNotNull()
            .onEach { preSelectRightOffer(it) }
            .map {
                it.toOfferUiModel(::onCardClickAction, ::onBuyAction, ::onMentionsClick)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * False while uim is still null, which keeps loading true until the first landing model
     * arrives.
     */
    private val hasContentFlow = uim.map { it != null }
    val hasContentLiveData = hasContentFlow.asLiveData()

    private val initialLoading = MutableStateFlow(true)

    private val purchaseLoading = MutableStateFlow(false)

    /**
     * True if either loading flag is set or no content exists. For example, once the refresh has
     * ended, a model is shown and no purchase is running, the result is false.
     */
    val loading = combine(purchaseLoading, initialLoading, hasContentFlow, ::combineLoader)
        .asLiveData()

    init {
        // Purchase results from the IAP manager arrive through this callback.
        iapManager.init { result ->
            handlePurchaseResult(result)
        }

        viewModelScope.launch {
            // Success needs no handling here because new data reaches the screen through the
            // landing flow; failure only emits FailedAction.
            when (refreshPaymentSelectorLandingUseCase()) {
                is Either.Success -> Unit
                is Either.Failure -> actionChannel.tryEmit(ViewAction.FailedAction())
            }
            // Runs after either outcome, so the first-load spinner ends once the refresh returns.
            initialLoading.value = false
        }
    }

    /**
     * Keeps the preselection flag so card clicks stay enabled after clearing; before any
     * preselection it stays false.
     */
    fun clearSelection() {
        selectionState.value = Selection(
            index = -1,
            offerEntity = null,
            isPreSelectionDone = selectionState.value?.isPreSelectionDone ?: false
        )
    }
    fun closeScreen() {
        actionChannel.tryEmit(ViewAction.DismissAction)
    }
    /**
     * The action to emit comes from the use case, which also receives viewModelScope. The purchase
     * spinner is cleared before that action is emitted.
     */
    private fun handlePurchaseResult(result: Either<String, String>) {
        viewModelScope.launch {
            purchaseLoading.value = false
            actionChannel.tryEmit(handlePurchaseResultUseCase(viewModelScope, result))
        }
    }

    /**
     * Does nothing, and shows no spinner, when there is no selection or the selection holds no
     * offer.
     */
    private fun onBuyAction() {
        viewModelScope.launch {
            val selection = selectionState.value ?: return@launch
            val offer = selection.offerEntity ?: return@launch
            purchaseLoading.value = true
            // The buy button's own click actions are resolved and awaited before the purchase
            // action is emitted.
            offer.buyButton?.interactionsEntity?.onClick?.let { onResolveActions(it) }
            actionChannel.tryEmit(offerEntityToActionUseCase(iapManager, offer))
        }
    }

    private fun onCardClickAction(index: Int, selectedOffer: PaymentSelectorOfferEntity) {
        // Toggling selection is not allowed before preselecting the default offer
        if (selectionState.value?.isPreSelectionDone != true) return

        selectionState.value = Selection(
            index = index,
            offerEntity = selectedOffer,
            isPreSelectionDone = true
        )
    }

    /**
     * A null outcome means there is nothing to open or resolve.
     */
    private fun onMentionsClick(interactionsEntity: InteractionsEntity.Button) {
        when (val outcome = openMentionUseCase(interactionsEntity)) {
            is OpenLegalMentionUseCase.Outcome.OpenUrlAndResolveActions -> {
                // The web view action is emitted before the outcome's actions are handed to the
                // resolver.
                actionChannel.tryEmit(ViewAction.OpenWebViewAction(outcome.url))
                actionResolver.resolveActions(outcome.actionsToResolve)
            }

            is OpenLegalMentionUseCase.Outcome.ResolveActions -> {
                actionResolver.resolveActions(outcome.actionsToResolve)
            }

            null -> Unit
        }
    }

    /**
     * Resolves actions in list order. Nested actions handed back by the resolver come through this
     * method again recursively.
     */
    private suspend fun onResolveActions(actions: List<BackendActionEntity>) {
        actions.forEach {
            simpleActionResolver.resolveAction(
                backendActionEntity = it,
                resolveActionsCallback = { onResolveActions(it) },
                callback = { }
            )
        }
    }

    private fun preSelectRightOffer(selectorEntity: PaymentSelectorLandingEntity) {
        viewModelScope.launch {
            // On TV devices the selection is written after a 200 ms wait; elsewhere it is written
            // as soon as the use case returns.
            if (appInfos.deviceInfos.isTv) {
                delay(200L)
            }
            selectionState.value = preselectPaymentOfferUseCase(selectorEntity)
        }
    }

}

/**
 * True while either of the first two flags is set or hasContent is false.
 */
private fun combineLoader(landing: Boolean, purchase: Boolean, hasContent: Boolean) =
    landing || purchase || !hasContent
