/*
 * Serializable store section payload; both fields default to null, so JSON lacking either key
 * still decodes.
 */
package tv.molotov.android.store.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel

@Serializable
data class StoreSectionNetworkModel(
    @SerialName("subtitle_formatter")
    val subtitleFormatter: FormatterNetworkModel? = null,
    val items: List<StoreItemNetworkModel>? = null
)
