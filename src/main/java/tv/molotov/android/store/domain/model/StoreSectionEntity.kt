package tv.molotov.android.store.domain.model

/**
 * The store's one section: its title and the options it offers.
 */
data class StoreSectionEntity(
    val title: String,
    val items: List<StoreItemEntity>
)
