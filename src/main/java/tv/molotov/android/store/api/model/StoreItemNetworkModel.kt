/*
 * Describes one store item decoded by kotlinx.serialization, with SerialName mapping snake_case
 * JSON keys. Every field is nullable with a null default, so an item missing any of these keys
 * still decodes.
 */
package tv.molotov.android.store.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class StoreItemNetworkModel(
        @SerialName("description_formatter") val descriptionFormatter: FormatterNetworkModel? = null,
        @SerialName("footer_formatter") val footerFormatter: FormatterNetworkModel? = null,
        @SerialName("image_bundle") val imageBundle: HashMap<String, ImageNetworkModel?>? = null,
        val actions: Map<ActionNetworkModel.Key, ActionNetworkModel>? = null,
        @SerialName("on_click") val onClick: List<String>? = null
)
