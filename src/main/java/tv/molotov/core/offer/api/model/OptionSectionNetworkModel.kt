/*
 * Internal serializable container holding the item models of one option section.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ItemNetworkModel

@Serializable
internal data class OptionSectionNetworkModel(
    val items: List<ItemNetworkModel>
)
