/*
 * Drives a bundle-offer screen: it starts a page refresh on creation, then turns the offer page
 * flow into a carousel model and a details model for the selected page, both exposed as LiveData.
 * Loading, image-load count, animation-finished and selected-page values live in MutableStateFlows
 * that the combined outputs read. The carousel animation is signalled only once loading has ended,
 * the animation has not yet run, and the count of successful image loads has reached the item
 * count. Clicks either resolve backend actions or navigate, and failures are reported through the
 * feedback manager with a message chosen by connectivity.
 */
package tv.molotov.android.subscription.offers.presentation.list

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tv.molotov.android.subscription.offers.domain.usecase.BundleOfferFlow
import tv.molotov.android.subscription.offers.domain.usecase.RefreshBundleOfferPageUseCase
import tv.molotov.android.subscription.offers.presentation.list.uim.toDetailsUiModel
import tv.molotov.android.subscription.offers.presentation.list.uim.toListUiModel
import tv.molotov.androidcore.device.DeviceConnectivityFlow
import tv.molotov.component.feedback.manager.FeedbackManager
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.actionresolver.domain.resolver.ActionResolverErrorEntity
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.navigation.Navigator
import unnamed.BundleOfferAction
import unnamed.BundleOfferItem
import unnamed.BundleOfferPage
import unnamed.DeviceInformations
import unnamed.Result as Either
import unnamed.FeedbackMessage
import unnamed.ImageInfo
import unnamed.ImageLoadingLogger
import unnamed.NavigationAction
import unnamed.R

class BundleOfferViewModel(
    private val resources: Resources,
    private val refreshOfferPageUseCase: RefreshBundleOfferPageUseCase,
    offerPageFlow: BundleOfferFlow,
    private val deviceInformations: DeviceInformations,
    private val feedbackManager: FeedbackManager,
    private val navigator: Navigator,
    private val actionResolver: ActionResolver,
    private val isNetworkConnectedFlow: DeviceConnectivityFlow,
) : ViewModel() {

    /**
     * Starts true so the screen shows loading before the first page arrives; it is cleared when
     * the page flow emits or when the refresh fails.
     */
    private val loadingState = MutableStateFlow(true)
    val loadingLiveData = loadingState.asLiveData()

    // Number of carousel images loaded successfully
    private val pageIndexState = MutableStateFlow(0)
    private val animationFinishedState = MutableStateFlow(false)
    val animationFinishedLiveData = animationFinishedState.asLiveData()

    /**
     * Emits nothing until the page flow has emitted once. For example, with 3 items it turns true
     * after 3 successful image loads, and it turns false for good once onAnimationDone sets the
     * finished flag.
     */
    val shouldAnimateLiveData =
        combine(animationFinishedState, loadingState, pageIndexState, offerPageFlow) { animationFinished, loading, pageIndex, page ->
            !loading && !animationFinished && pageIndex >= page.items.size
        }.asLiveData()

    // Starts at 1, where the carousel's opening animation comes to rest; a single offer is at 0.
    private val selectedPageState = MutableStateFlow(1)

    /**
     * Writing the state makes detailsUim recompute for the new index.
     */
    val onPageSelected: (Int) -> Unit = {
        selectedPageState.value = it
    }

    val onAnimationDone = {
        animationFinishedState.value = true
    }

    /**
     * Clearing loadingState here, as a side effect of the map, is what ends loading after a
     * successful refresh. The click and image callbacks are rebuilt for each emitted page.
     */
    val carouselUim = offerPageFlow.map { pageEntity ->
        loadingState.value = false

        pageEntity.toListUiModel(onClickItemFactory(pageEntity), ::onImageLoading)
    }.asLiveData()

    /**
     * The index is clamped to the last item, so with a single offer (lastIndex 0) the starting
     * value 1 becomes 0.
     */
    val detailsUim =
        combine(selectedPageState, offerPageFlow) { selectedItemIndex, offerPageFlow ->
            offerPageFlow.toDetailsUiModel(
                selectedItemIndex.coerceAtMost(offerPageFlow.items.lastIndex),
                resources,
                ::onButtonClick,
                ::onCgvCguClick,
                deviceInformations,
            )
        }.asLiveData()

    init {
        // The refreshed page reaches the UI through offerPageFlow; the use case's result is only
        // checked for failure.
        loadScreen()
    }

    /**
     * The clicked item is not read. The action comes from the item at the selected page index, or
     * the last item when there are fewer. A null action closes the screen.
     */
    private fun onClickItemFactory(pageEntity: BundleOfferPage) =
        { item: BundleOfferItem ->
            when (val action = pageEntity.items[selectedPageState.value.coerceAtMost(pageEntity.items.lastIndex)].action.entity) {
                null -> navigator.handle(NavigationAction.Screen.Finish)
                else -> actionResolver.resolveAction(action) { failure ->
                    viewModelScope.launch {
                        // The feedback runs in a coroutine in viewModelScope, so it is cancelled
                        // when the view model is cleared.
                        showFeedback(failure)
                    }
                }
            }
        }

    /**
     * Success results are ignored. The message lambda is evaluated later with a Context, and being
     * offline takes priority, so a ResolvingFailed error while offline still shows the no-internet
     * text.
     */
    private fun showFeedback(eitherFailure: Either<ActionResolverErrorEntity, Unit>) {
        if (eitherFailure is Either.Failure) {
            feedbackManager.showFeedback(
                FeedbackMessage.Error(
                    message = { context ->
                        when {
                            !isNetworkConnectedFlow.value -> context.getString(R.string.no_internet_message)
                            eitherFailure.value is ActionResolverErrorEntity.ResolvingFailed -> eitherFailure.value.message
                            else -> context.getString(R.string.unexpected_error_message)
                        }
                    },
                ),
            )
        }
    }

    /**
     * Failed images are only logged and never counted, so one failure keeps shouldAnimateLiveData
     * false.
     */
    private fun onImageLoading(result: Either<ImageInfo, Unit>) {
        when (result) {
            is Either.Success -> pageIndexState.value = pageIndexState.value + 1
            is Either.Failure -> ImageLoadingLogger.log(result.value.url)
        }
    }

    private fun loadScreen() {
        viewModelScope.launch {
            // Setting loading to true again makes a retry show the loading state.
            loadingState.value = true
            val either = refreshOfferPageUseCase()
            if (either is Either.Failure) {
                loadingState.value = false
                feedbackManager.showFeedback(
                    FeedbackMessage.Error(
                        message = { context ->
                            when {
                                // Priority is the offline text, then the failure's own error, then
                                // the generic message; retry launches a fresh refresh.
                                !isNetworkConnectedFlow.value -> context.getString(R.string.no_internet_message)
                                else -> either.value.error
                                    ?: context.getString(R.string.unexpected_error_message)
                            }
                        },
                        retry = { loadScreen() },
                    ),
                )
            }
        }
    }

    private fun onButtonClick(actionEntity: BackendActionEntity?) {
        // A null action does nothing here, whereas a null action on a carousel item closes the
        // screen.
        if (actionEntity != null) {
            actionResolver.resolveAction(actionEntity) { failure ->
                viewModelScope.launch {
                    showFeedback(failure)
                }
            }
        }
    }

    private fun onCgvCguClick(action: BundleOfferAction) {
        // Each legal action navigates to its matching legal screen, passing its value unchanged.
        when (action) {
            is BundleOfferAction.Cgv -> navigator.handle(NavigationAction.Legal.Cgv(action.value))
            is BundleOfferAction.Cgu -> navigator.handle(NavigationAction.Legal.Cgu(action.value))
        }
    }
}
