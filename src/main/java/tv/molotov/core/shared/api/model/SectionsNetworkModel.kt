/*
 * Models a page response that holds the page and its sections.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * Page and sections must be present; absent tooltips decode as an empty list, and other absent
 * fields as null.
 */
@Serializable
data class SectionsNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel>,
    val tooltips: List<TooltipNetworkModel> = emptyList(),
    val actions: Map<String, ActionNetworkModel>? = null,
    val advertising: AdvertisingNetworkModel? = null,
)
