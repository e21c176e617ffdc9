/*
 * Declares an invokable handler for an item click, run in a caller-given scope, that reports back
 * through two program callbacks.
 */
package tv.molotov.android.myPrograms.favorites.domain.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface FavoritesSuggestionOnItemClickUseCase {
    operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
        onProgramClickAction: (ItemEntity.Program) -> Unit,
        onFailedAction: (ItemEntity.Program) -> Unit,
    )
}
