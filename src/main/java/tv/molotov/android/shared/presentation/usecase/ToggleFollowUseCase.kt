/*
 * Declares a callable contract that takes a coroutine scope, a person item and a checked flag, and
 * returns nothing.
 */
package tv.molotov.android.shared.presentation.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface ToggleFollowUseCase {

    operator fun invoke(
        scope: CoroutineScope,
        person: ItemEntity.Person,
        isChecked: Boolean,
    )
}
