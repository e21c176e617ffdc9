/*
 * Holds display state for a payment landing screen. Its texts and buttons are optional, while the
 * price, price subtitle, short description and view-more state must always be supplied.
 */
package unnamed

import tv.molotov.designSystem.button.ButtonUiModel

import tv.molotov.designSystem.formatter.FormatterUiModel
data class LandingPaymentUiModel(
    val subtitle: FormatterUiModel?,
    val primaryButton: ButtonUiModel?,
    val secondaryButton: ButtonUiModel?,
    val logoUrl: String?,
    val price: String,
    val priceSubtitle: String,
    val shortDescription: String,
    val features: FormatterUiModel?,
    val openEuropeNotice: FormatterUiModel?,
    val reinsuranceFooter: FormatterUiModel?,
    val viewMoreUiModel: ViewMoreUiModel
)
