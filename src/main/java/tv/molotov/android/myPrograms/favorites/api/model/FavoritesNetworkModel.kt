/*
 * Holds the favorites response decoded with kotlinx.serialization; only page is required, while
 * sections, empty_view and orders fall back to empty or null when absent.
 */
package tv.molotov.android.myPrograms.favorites.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.EmptyViewNetworkModel
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class FavoritesNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel> = emptyList(),
    @SerialName("empty_view")
    val emptyView: EmptyViewNetworkModel? = null,
    @SerialName("orders")
    val ordersMap: Map<String, List<String>>? = null,
)
