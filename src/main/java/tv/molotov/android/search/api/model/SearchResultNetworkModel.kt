package tv.molotov.android.search.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.PageNetworkModel
import tv.molotov.core.shared.api.model.SectionNetworkModel

/**
 * Both fields lack defaults, so kotlinx.serialization rejects any payload missing the page or the
 * sections list.
 */
@Serializable
internal data class SearchResultNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel>,
)
