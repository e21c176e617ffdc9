/*
 * Describes a sprite sheet read from JSON, where every field defaults to null so missing keys
 * still decode.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpriteSheetNetworkModel(
    val url: String? = null,
    @SerialName("column_count")
    val columnCount: Int? = null,
    @SerialName("row_count")
    val rowCount: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
)
