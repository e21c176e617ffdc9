/*
 * Holds the display and purchase data for one bundle option: its texts and images, a buy button
 * with an optional backend action, terms, and whether it is already purchased.
 */
package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class BundleOptionEntity(
    val title: String,
    val subtitle: String?,
    val logoUrl: String,
    val imageUrl: String?,
    val paymentTitle: String?,
    val paymentDescription: String?,
    val buyButtonTitle: String,
    val buyButtonSubtitle: String?,
    val buyButtonAction: BackendActionEntity?,
    val detailsUrl: String?,
    val isPurchased: Boolean,
    val terms: String,
)
