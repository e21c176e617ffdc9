package tv.molotov.android.shared.presentation.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity

/**
 * Entry point for item clicks.
 */
interface DefaultOnItemClickUseCase {
    /**
     * Takes the caller's coroutine scope rather than owning one.
     */
    operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
    )
}
