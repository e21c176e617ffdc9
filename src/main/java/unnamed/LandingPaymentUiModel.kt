package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

/**
 * Price, texts and viewMoreUiModel are required; every other section may be null.
 */
data class LandingPaymentUiModel(
    val subtitle: FormattedInteractions?,
    val primaryButton: ButtonUiModel?,
    val secondaryButton: ButtonUiModel?,
    val logoUrl: String?,
    val price: String,
    val priceSubtitle: String,
    val shortDescription: String,
    val features: FormattedInteractions?,
    val openEuropeNotice: FormattedInteractions?,
    val reinsuranceFooter: FormattedInteractions?,
    val viewMoreUiModel: ViewMoreUiModel
)
