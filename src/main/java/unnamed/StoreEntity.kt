package unnamed

import tv.molotov.android.store.domain.model.StoreSectionEntity

/**
 * The store page (`/v2/me/options`): one section of options.
 */
data class StoreEntity(
    val section: StoreSectionEntity
)
