package unnamed

import tv.molotov.core.shared.domain.model.items.BackendActionEntity

/**
 * An option card of the subscription offers: its texts and images, the payment modal's title and
 * description, the buy button with its action, the url of its details, whether the user already
 * has it, and its terms.
 */
data class BundleOption(
    val title: String,
    val subtitle: String?,
    val logoUrl: String,
    val imageUrl: String?,
    val paymentTitle: String?,
    val paymentDescription: String?,
    val buyButtonTitle: String,
    val buyButtonSubtitle: String?,
    val buyButtonAction: BackendActionEntity.ApiRequest?,
    val detailsUrl: String?,
    val isPurchased: Boolean,
    val terms: String,
)
