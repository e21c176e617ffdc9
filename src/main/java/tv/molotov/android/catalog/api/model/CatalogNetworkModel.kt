/*
 * Serializable body of the catalog response, holding the page, its sections and advertising data.
 */
package tv.molotov.android.catalog.api.model

import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.AdvertisingNetworkModel
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

/**
 * Every field defaults to null, so a JSON body that lacks any of them still decodes.
 */
@Serializable
data class CatalogNetworkModel(
    val page: PageNetworkModel? = null,
    val sections: List<SectionNetworkModel>? = null,
    val advertising: AdvertisingNetworkModel? = null,
)
