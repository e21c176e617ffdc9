/*
 * Click handler contract: the caller supplies the coroutine scope and callbacks for a clicked
 * program item and for a failed attempt on it.
 */
package tv.molotov.android.myPrograms.recorded.domain.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface RecordsSuggestionOnItemClickUseCase {
    operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
        onProgramClickAction: (ItemEntity.Program) -> Unit,
        onFailedAction: (ItemEntity.Program) -> Unit
    )
}
