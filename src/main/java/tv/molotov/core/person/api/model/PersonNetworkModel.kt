/*
 * Describes one person record decoded with kotlinx.serialization, mapping the snake_case JSON keys
 * onto camelCase properties through @SerialName and keeping names that already match.
 */
package tv.molotov.core.person.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageNetworkModel

/**
 * No property has a default value and none is nullable, so decoding fails when any key is missing;
 * imageBundle maps string keys to images.
 */
@Serializable
data class PersonNetworkModel(
    val description: String,
    @SerialName(value = "description_formatter") val descriptionFormatter: FormatterNetworkModel,
    @SerialName(value = "first_name") val firstName: String,
    val gender: Int,
    val id: String,
    @SerialName(value = "image_bundle") val imageBundle: HashMap<String, ImageNetworkModel>,
    @SerialName(value = "in_epg_broadcasts_count") val inEpgBroadcastsCount: Int,
    @SerialName(value = "last_name") val lastName: String,
    @SerialName(value = "placeholder_text") val placeholderText: String,
    val subtitle: String,
    @SerialName(value = "subtitle_formatter") val subtitleFormatter: FormatterNetworkModel,
    val title: String,
    @SerialName(value = "title_formatter") val titleFormatter: FormatterNetworkModel,
    val type: String,
)
