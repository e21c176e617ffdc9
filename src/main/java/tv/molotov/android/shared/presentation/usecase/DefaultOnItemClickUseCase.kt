/*
 * Passes the click actions of a clicked item to the action resolver. The factory function returns
 * an anonymous implementation of the interface. Each item subtype supplies the onClick of its
 * interactions. Advertising and TradeMarketing wrap their single onClick in a list that drops a
 * null, and Gauge gives nothing.
 */
package tv.molotov.android.shared.presentation.usecase

import kotlinx.coroutines.CoroutineScope
import tv.molotov.core.actionresolver.domain.resolver.ActionResolver
import tv.molotov.core.shared.domain.model.items.ItemEntity

interface DefaultOnItemClickUseCase {
    operator fun invoke(
        scope: CoroutineScope,
        item: ItemEntity,
    )
}

/**
 * A click hands the item's click actions (its interactions' onClick) to the [actionResolver].
 */
fun DefaultOnItemClickUseCase(actionResolver: ActionResolver): DefaultOnItemClickUseCase =
    object : DefaultOnItemClickUseCase {
        override fun invoke(scope: CoroutineScope, item: ItemEntity) {
            // Program, Channel, Person, Tag, Option and Category may have no interactions, and
            // then give null. Card and SearchSuggestion always have interactions. An Advertising
            // item without interactions gives an empty list rather than null.
            val onClick = when (item) {
                is ItemEntity.Program -> item.interactionsEntity?.onClick
                is ItemEntity.Channel -> item.interactionsEntity?.onClick
                is ItemEntity.Person -> item.interactionsEntity?.onClick
                is ItemEntity.Card -> item.interactionsEntity.onClick
                is ItemEntity.Tag -> item.interactionsEntity?.onClick
                is ItemEntity.Option -> item.interactionsEntity?.onClick
                is ItemEntity.Category -> item.interactionsEntity?.onClick
                is ItemEntity.SearchSuggestion -> item.interactionsEntity.onClick
                is ItemEntity.Advertising -> listOfNotNull(item.interactionsEntity?.onClick)
                is ItemEntity.TradeMarketing -> listOfNotNull(item.interactionsEntity.onClick)
                is ItemEntity.Gauge -> null
            }
            // A null result, such as a Gauge or missing interactions, resolves nothing. A list is
            // passed on even when it is empty.
            onClick?.let { actionResolver.resolveActions(it) }
        }
    }
