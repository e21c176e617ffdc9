/*
 * Tracks the display of an item inside a coroutine scope the caller provides.
 */
package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface TrackOnDisplayUseCase {
    operator fun invoke(scope: CoroutineScope, item: ItemEntity)
}
