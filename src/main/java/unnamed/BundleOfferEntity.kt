/*
 * Groups a bundle offer's button, item, legal text formatter and backend action with an optional
 * channel list and an optional benefit list.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class BundleOfferEntity(
    val button: BundleOfferButton,
    val item: BundleOfferItemEntity,
    val legalsFormatter: String?,
    val action: BackendActionEntity,
    val channelList: ChannelList?,
    val bundleOfferBenefitList: List<BundleBenefit>?
)
