package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import tv.molotov.android.home.domain.repo.HomeRepository
import tv.molotov.android.home.domain.usecase.CloseCardUseCase
import tv.molotov.android.home.domain.usecase.HomeFlow
import tv.molotov.android.home.domain.usecase.HomeStickyAdFlow
import tv.molotov.android.home.domain.usecase.TrackTooltipUseCase
import tv.molotov.android.tracking.TrackingManager
import tv.molotov.android.tracking.TrackingType
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * The home page as the repository keeps it.
 */
fun HomeRepository.createHomeFlow(): HomeFlow =
    object : HomeFlow, Flow<SectionsPage> by getHomeFlow() {}

/**
 * The home page's sticky ad (null when the page has none).
 */
fun HomeRepository.createHomeStickyAdFlow(): HomeStickyAdFlow =
    object : HomeStickyAdFlow, Flow<StickyAdModel?> by getStickyAdFlow() {}

/**
 * Closing a card runs its close action, then hides it.
 */
fun ActionResolver.createCloseCardUseCase(): CloseCardUseCase = object : CloseCardUseCase {
    override fun invoke(card: ItemEntity.Card, addToCloseCardList: (ItemEntity.Card) -> Unit) {
        card.interactionsEntity.onClose?.let { resolveAction(it) }
        addToCloseCardList(card)
    }
}

private fun TrackingManager.trackOnDisplay(scope: CoroutineScope, onDisplay: List<BackendActionEntity>?) {
    onDisplay ?: return
    scope.launch {
        onDisplay.forEach { track(TrackingEvent(it, TrackingType.ONCE_PER_PAGE)) }
    }
}

/**
 * A tooltip is tracked once a page when it is shown.
 */
fun TrackingManager.createTrackTooltipUseCase(): TrackTooltipUseCase = object : TrackTooltipUseCase {
    override fun invoke(scope: CoroutineScope, tooltip: TooltipUiModel) {
        trackOnDisplay(scope, tooltip.interactionsEntity?.onDisplay)
    }
}
