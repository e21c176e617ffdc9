/*
 * Holds a payment selector landing page's data.
 */
package unnamed

import tv.molotov.android.paymentselector.domain.model.PaymentSelectorOfferEntity
import tv.molotov.core.shared.domain.model.items.ButtonEntity

/**
 * Carries optional formatted texts, the product and its offers, background URLs for each
 * orientation, and buttons. It has no behavior of its own.
 */
data class PaymentSelectorLandingEntity(
    val pageTitle: FormattedText?,
    val pageSubtitle: FormattedText?,
    val pageSubtitleNote: FormattedText?,
    val product: PaymentSelectorProductEntity,
    val offers: List<PaymentSelectorOfferEntity>,
    val portraitBackgroundImageUrl: String?,
    val landscapeBackgroundImageUrl: String?,
    val buttons: List<ButtonEntity>
)
