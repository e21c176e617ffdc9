/*
 * Serializable response body shared by both bookmark endpoints: a list of sections plus page data.
 */
package tv.molotov.core.bookmark.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

@Serializable
data class BookmarkNetworkModel(
    val sections: List<SectionNetworkModel>,
    val page: PageNetworkModel,
)
