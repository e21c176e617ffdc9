package tv.molotov.android.store.domain.model

import tv.molotov.core.shared.domain.model.items.InteractionsEntity

/**
 * An option of the store: its title and picture (shown as the page's details), its label (shown
 * on its page) and the actions that a click on it resolves.
 */
data class StoreItemEntity(
    val title: String,
    val imageUrl: String?,
    val label: String,
    val option: InteractionsEntity.Button?
)
