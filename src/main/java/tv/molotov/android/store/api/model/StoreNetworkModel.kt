/*
 * Top-level serializable store payload holding exactly one section.
 */
package tv.molotov.android.store.api.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreNetworkModel(
    val section: StoreSectionNetworkModel
)
