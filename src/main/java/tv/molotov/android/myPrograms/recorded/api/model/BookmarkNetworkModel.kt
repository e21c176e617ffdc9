/*
 * Serializable shape of a bookmark response: page is required, a missing sections list decodes as
 * empty, and a missing empty_view decodes as null.
 */
package tv.molotov.android.myPrograms.recorded.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.EmptyViewNetworkModel
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class BookmarkNetworkModel(
    val sections: List<SectionNetworkModel> = emptyList(),
    val page: PageNetworkModel,
    @SerialName("empty_view")
    val emptyView: EmptyViewNetworkModel? = null,
)
