/*
 * Handles a click on an item inside the caller's coroutine scope and takes a callback for cards.
 */
package tv.molotov.android.home.domain.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface HomeOnClickUseCase {
    operator fun invoke(scope: CoroutineScope, item: ItemEntity, addToCloseCardList: (ItemEntity.Card) -> Unit)
}
