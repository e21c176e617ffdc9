/*
 * Serializable wrapper that kotlinx.serialization decodes into a list of formatter items.
 */
package tv.molotov.core.offer.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

@Serializable
data class BulletedListNetworkModel(
    val items: List<FormatterNetworkModel>
)
