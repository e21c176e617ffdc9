/*
 * Decoded empty-state view with formatted title and subtitle, an optional image, buttons,
 * interaction and program section.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel
import tv.molotov.core.shared.api.model.items.InteractionNetworkModel

@Serializable
data class EmptyViewNetworkModel(
    val buttons: List<ButtonNetworkModel>? = null,
    @SerialName("subtitle_formatter")
    val subtitleFormatter: FormatterNetworkModel,
    @SerialName("title_formatter")
    val titleFormatter: FormatterNetworkModel,
    @SerialName("image_url")
    val imageUrl: String?,
    @SerialName("interaction")
    val interactions: InteractionNetworkModel? = null,
    @SerialName("section_program")
    val section: SectionNetworkModel? = null
)
