/*
 * Drives a bundle offer screen: it asks the refresh use case to load the page, turns the page flow
 * into a carousel model and a details model for the selected pager index, and routes clicks
 * through the action resolver or the navigator. Loading, pager index, animation and image-load
 * counts live in state flows that feed LiveData for the view. Failures of the refresh or of
 * resolved actions become error feedback, and the refresh failure offers a retry that reloads.
 */
package unnamed

import unnamed.Result as Either
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.subscription.offers.domain.usecase.BundleOfferFlow
import tv.molotov.android.subscription.offers.domain.usecase.RefreshBundleOfferPageUseCase
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator
import unnamed.Result.Failure
import unnamed.Result.Success

internal class BundleOfferViewModel(
    private val resources: Resources,
    private val refreshOfferPageUseCase: RefreshBundleOfferPageUseCase,
    offerPageFlow: BundleOfferFlow,
    private val deviceInformations: DeviceInformations,
    private val feedbackManager: FeedbackManager,
    private val navigator: Navigator,
    private val actionResolver: ActionResolver
) : ViewModel() {

    // screen loading
    private val loadingState = MutableStateFlow(true)
    /**
     * Starts true and is set false either when the page flow emits or when the refresh fails.
     */
    val loadingLiveData: LiveData<Boolean> = loadingState.asLiveData()

    // image items loading
    private val failureCount = MutableStateFlow(0)
    /**
     * Starts false and is only switched to true by retryAction, which then holds
     * shouldAnimateLiveData at false.
     */
    private val animatingState = MutableStateFlow(false)
    val animatingLiveData: LiveData<Boolean> = animatingState.asLiveData()
    /**
     * True only once loading is over, animating is false and the successful image loads have
     * reached the carousel size; with 3 carousel items it turns true at the third Success report.
     */
    val shouldAnimateLiveData = combine(
        animatingState,
        loadingState,
        failureCount,
        offerPageFlow
    ) { animating, loading, count, page -> !loading && !animating && count >= page.carousel.size }
        .asLiveData()

    // carousel pager
    private val pageIndex = MutableStateFlow(1)
    /**
     * Exposed as a function reference so the pager can report the selected page without reaching
     * the mutable flow.
     */
    val pageIndexSetter: (Int) -> Unit = ::setPageIndex

    // retry actions
    val retryAction: () -> Unit = ::resetAnimatingState

    // distribution models
    val offerRowsLiveData: LiveData<BundleOfferListUiModel> = offerPageFlow
        .map {
            loadingState.value = false // page received, hide the loader
            // Item clicks are bound to this page entity, and every image-load report goes to
            // onImageLoading.
            it.createCarouselModel(
                onClickItemFactory(it),
                ::onImageLoading
            )
        }.asLiveData()

    /**
     * The index is clamped to the last carousel position: with the default index 1 and a one-item
     * carousel, lastIndex 0 makes the details show item 0.
     */
    val detailsUim = combine(
        pageIndex,
        offerPageFlow
    ) { index, data -> data.createItemModel(index.coerceAtMost(data.carousel.lastIndex), resources, ::onButtonClick, ::onCgvCguClick, deviceInformations) }
        .asLiveData()

    private fun onCgvCguClick(action: BundleOfferAction) {
        when (action) {
            is BundleOfferAction.Cgv -> navigator.handle(BundleOffersTarget.BundleOffersCgvTarget(action.cgv))
            is BundleOfferAction.Cgu -> navigator.handle(BundleOffersTarget.BundleOffersCguTarget(action.url))
        }
    }

    /**
     * A null action does nothing; otherwise the resolver's result comes back through
     * onButtonActionResolved.
     */
    private fun onButtonClick(action: BackendActionEntity?) {
        if (action != null) {
            actionResolver.resolveAction(action, this::onButtonActionResolved)
        }
    }

    private fun onButtonActionResolved(eitherFailure: Either<ActionResolverErrorEntity, Unit>) {
        viewModelScope.launch {
            eitherFailure.showActionFailure()
        }
    }

    /**
     * Success increases the counter read by shouldAnimateLiveData; Failure only logs its message
     * and leaves the count unchanged.
     */
    private fun onImageLoading(eitherNotLoaded: Either<ImageNotLoaded, Unit>) {
        if (eitherNotLoaded is Success) {
            failureCount.value = failureCount.value + 1
        } else if (eitherNotLoaded is Failure) {
            logi(eitherNotLoaded.error.message)
        }
    }

    private fun setPageIndex(index: Int) {
        pageIndex.value = index
    }

    /**
     * Starts the first page refresh as soon as the view model is built; every state flow is
     * declared above, so it is already initialized here.
     */
    init {
        loadScreen()
    }

    private fun resetAnimatingState() {
        animatingState.value = true
    }

    /**
     * Only a Failure is inspected: on success the loader stays on until offerPageFlow emits and
     * the carousel mapping clears it. On failure the loader is hidden and the feedback's retry
     * calls loadScreen again, which sets loading back to true.
     */
    private fun loadScreen() {
        viewModelScope.launch {
            loadingState.value = true

            val failure = (refreshOfferPageUseCase() as? Failure)
            if (failure != null) {
                loadingState.value = false
                feedbackManager.showFeedback(ErrorFeedback({
                    getErrorMessage(failure, it)
                }) { loadScreen() })
            }
        }
    }

    /**
     * Online, the error text carried by the failure is preferred, with the generic string when it
     * is null; offline, the no-network string is used.
     */
    private fun getErrorMessage(failure: Failure<DefaultErrorEntity>, context: Context): String {
        return if (NetworkUtils.isConnected(context)) {
            failure.error.error ?: context.getString(R.string.generic_error)
        } else {
            context.getString(R.string.no_network)
        }
    }

    /**
     * Returns a click handler that captures this page, so each emitted page gets handlers tied to
     * its own carousel.
     */
    private fun onClickItemFactory(pageEntity: BundleOfferPageEntity): (BundleOfferEntity) -> Unit {
        return { handleItemClick(pageEntity, it) }
    }

    /**
     * The action comes from the carousel item at the current pager index, clamped to the last
     * index; a null action navigates to the empty screen.
     */
    private fun handleItemClick(pageEntity: BundleOfferPageEntity, selectedBundleOffer: BundleOfferEntity) {
        // pageIndex starts at 1, where the opening animation comes to rest; a single item is at 0.
        val item = pageEntity.carousel[pageIndex.value.coerceAtMost(pageEntity.carousel.lastIndex)].item.action
        if (item != null) {
            actionResolver.resolveAction(item, this::onItemActionResolved)
        } else {
            navigator.handle(ScreenTarget.EmptyScreen)
        }
    }

    private fun onItemActionResolved(eitherError: Either<ActionResolverErrorEntity, Unit>) {
        viewModelScope.launch {
            eitherError.showActionFailure()
        }
    }

    /**
     * Success returns at once; only a Failure shows error feedback, and it has no retry handler.
     */
    private fun Either<ActionResolverErrorEntity, Unit>.showActionFailure() {
        val error = this as? Failure ?: return
        feedbackManager.showFeedback(ErrorFeedback({
            getActionErrorMessage(error, it)
        }))
    }

    /**
     * Online, only a ResolvingFailed error shows its own message and every other error type gets
     * the generic string.
     */
    private fun getActionErrorMessage(failure: Failure<ActionResolverErrorEntity>, context: Context): String {
        return if (NetworkUtils.isConnected(context)) {
            when (val error: ActionResolverErrorEntity = failure.error) {
                is ActionResolverErrorEntity.ResolvingFailed -> error.message
                else -> context.getString(R.string.generic_error)
            }
        } else {
            context.getString(R.string.no_network)
        }
    }
}
