/*
 * Acts on a card being closed, given a callback that takes a card.
 */
package tv.molotov.android.home.domain.usecase

import tv.molotov.core.shared.domain.model.items.ItemEntity

interface CloseCardUseCase {
    operator fun invoke(card: ItemEntity.Card, addToCloseCardList: (ItemEntity.Card) -> Unit)
}
