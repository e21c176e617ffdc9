/*
 * Describes thumbnail data decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin property names.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys decode without error.
 */
@Serializable
data class ThumbnailsNetworkModel(
    val interval: Float? = null,
    @SerialName("start_index")
    val startIndex: Int? = null,
    @SerialName("sprite_sheets")
    val spriteSheets: List<SpriteSheetNetworkModel>? = null,
)
