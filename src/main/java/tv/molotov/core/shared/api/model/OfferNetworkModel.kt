/*
 * Serializable offer screen: page data, section list and footer, all three required.
 */
package tv.molotov.core.shared.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OfferNetworkModel(
    val page: PageNetworkModel,
    val sections: List<SectionNetworkModel>,
    val footer: OfferFooterNetworkModel,
)
