/*
 * Deserializes the favorites empty-state payload from snake_case JSON keys; only image_url may be
 * absent, while both formatters and metadata are required.
 */
package tv.molotov.android.myPrograms.favorites.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

@Serializable
data class FavoritesEmptyViewNetworkModel(
    @SerialName("title_formatter")
    val titleFormatter: FormatterNetworkModel,
    @SerialName("subtitle_formatter")
    val subtitleFormatter: FormatterNetworkModel,
    @SerialName("image_url")
    val imageUrl: String? = null,
    val metadata: HashMap<String, String>
)
