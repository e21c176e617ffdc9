/*
 * Builds a home click use case that runs the default item click handling, then hands a card that
 * has an onClose interaction to the caller's close-card callback.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import tv.molotov.android.home.domain.usecase.HomeOnClickUseCase
import tv.molotov.android.shared.presentation.usecase.DefaultOnItemClickUseCase
import tv.molotov.core.shared.domain.model.items.ItemEntity

fun createOnClickUseCase(defaultOnItemClickUseCase: DefaultOnItemClickUseCase): HomeOnClickUseCase =
    object : HomeOnClickUseCase {
        override fun invoke(scope: CoroutineScope, item: ItemEntity, addToCloseCardList: (ItemEntity.Card) -> Unit) {
            defaultOnItemClickUseCase.invoke(scope, item)

            // Other items only get the default handling.
            if (item is ItemEntity.Card && item.interactionsEntity.onClose != null) {
                addToCloseCardList(item)
            }
        }
    }
