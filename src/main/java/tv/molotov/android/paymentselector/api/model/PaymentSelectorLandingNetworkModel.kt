/*
 * Decodes the payment selector landing payload with kotlinx.serialization, mapping snake_case JSON
 * keys onto title formatters, product, offers, portrait and landscape background images and
 * buttons.
 */
package tv.molotov.android.paymentselector.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON decodes as null
 * rather than failing; callers must handle null offers or buttons, not only empty lists.
 */
@Serializable
data class PaymentSelectorLandingNetworkModel(
    @SerialName("page_title_formatter")
    val pageTitle: FormatterNetworkModel? = null,
    @SerialName("page_subtitle_formatter")
    val pageSubtitle: FormatterNetworkModel? = null,
    @SerialName("page_subtitle_note_formatter")
    val pageSubtitleNote: FormatterNetworkModel? = null,
    val product: PaymentSelectorProductNetworkModel? = null,
    val offers: List<PaymentSelectorOfferNetworkModel>? = null,
    @SerialName("portrait_background_image")
    val portraitBackgroundImageInfo: ImageInfoNetworkModel? = null,
    @SerialName("landscape_background_image")
    val landscapeBackgroundImageInfo: ImageInfoNetworkModel? = null,
    val buttons: List<ButtonNetworkModel>? = null,
)
