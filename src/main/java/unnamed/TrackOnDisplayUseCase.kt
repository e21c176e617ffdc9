/*
 * Creates a TrackOnDisplayUseCase for trade-marketing and card items. For these, it launches a
 * coroutine in the given scope that sends each onDisplay action to the tracking manager as a
 * ONCE_PER_PAGE event. Other item types, and a null onDisplay list, send nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.molotov.android.home.domain.usecase.TrackOnDisplayUseCase
import tv.molotov.android.tracking.TrackingManager
import tv.molotov.android.tracking.TrackingType
import tv.molotov.core.shared.domain.model.items.BackendActionEntity
import tv.molotov.core.shared.domain.model.items.ItemEntity

fun getTrackOnDisplayUseCaseFactory(
  trackingManager: TrackingManager
) = object : TrackOnDisplayUseCase {

  private fun track(coroutineScope: CoroutineScope, onDisplay: List<BackendActionEntity>?) {
    onDisplay ?: return
    // All events go out in a single coroutine in the caller's scope, so cancelling that scope
    // stops any events not yet sent.
    coroutineScope.launch {
      onDisplay.forEach { trackingManager.track(TrackingEvent(it, TrackingType.ONCE_PER_PAGE)) }
    }
  }

  override fun invoke(scope: CoroutineScope, item: ItemEntity) {
    when (item) {
      is ItemEntity.TradeMarketing -> track(scope, item.interactionsEntity.onDisplay)
      is ItemEntity.Card -> track(scope, item.interactionsEntity.onDisplay)
      else -> Unit
    }
  }
}
