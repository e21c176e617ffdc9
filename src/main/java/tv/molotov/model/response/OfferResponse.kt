/*
 * Holds a parsed offer response, read through Gson's SerializedName keys: formatted title,
 * subtitle, footer and message texts, reinsurance and polling data, an interaction, a native-pay
 * action, a mailing action, a DSP flag and an image bundle.
 */
package tv.molotov.model.response

import tv.molotov.model.HtmlFormatter
import tv.molotov.model.action.Action
import tv.molotov.model.action.Interaction
import tv.molotov.model.business.ImageBundle
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its property null;
 * nativePay is filled from either the native_pay or the paytv key.
 */
data class OfferResponse(
    @SerializedName("title_formatter")
    val title: HtmlFormatter? = null,
    @SerializedName("subtitle_formatter")
    val subtitle: HtmlFormatter? = null,
    @SerializedName("footer_formatter")
    val footer: HtmlFormatter? = null,
    val reinsurance: WsReinsurance? = null,
    val message: HtmlFormatter? = null,
    @SerializedName("polling")
    val polling: Polling? = null,

    val interaction: Interaction? = null,
    @SerializedName(value = "native_pay", alternate = ["paytv"])
    val nativePay: Action? = null,
    @SerializedName("mailing")
    val mailingAction: Action? = null,
    @SerializedName("is_dsp")
    val isDsp: Boolean? = null,
    @SerializedName("image_bundle")
    val imageBundle: ImageBundle? = null
)
