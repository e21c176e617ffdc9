package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.ImageBundle
import unnamed.JsonName

/**
 * Every field defaults to null, so any key missing from the payload simply stays null. nativePay
 * is read from either the "native_pay" or the "paytv" key.
 */
data class OfferResponse(
    @JsonName("title_formatter")
    val title: HtmlFormatter? = null,
    @JsonName("subtitle_formatter")
    val subtitle: HtmlFormatter? = null,
    @JsonName("footer_formatter")
    val footer: HtmlFormatter? = null,
    val reinsurance: WsReinsurance? = null,
    val message: HtmlFormatter? = null,
    @JsonName("polling")
    val polling: Polling? = null,

    val interaction: Interaction? = null,
    @JsonName(value = "native_pay", alternate = ["paytv"])
    val nativePay: Action? = null,
    @JsonName("mailing")
    val mailingAction: Action? = null,
    @JsonName("is_dsp")
    val isDsp: Boolean? = null,
    @JsonName("image_bundle")
    val imageBundle: ImageBundle? = null
)
