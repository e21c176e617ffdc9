/*
 * Serializable shape of the IAP landing response; only product is required, and every other field
 * defaults to null when its key is missing.
 */
package tv.molotov.android.iap.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.items.ButtonNetworkModel

/**
 * The JSON key title_formatter maps to title, so renaming a property here leaves the wire format
 * unchanged.
 */
@Serializable
data class IapLandingNetworkModel(
    @SerialName("title_formatter")
    val title: FormatterNetworkModel? = null,
    @SerialName("subtitle")
    val subtitle: FormatterNetworkModel? = null,
    @SerialName("buttons")
    val buttons: List<ButtonNetworkModel>? = null,
    @SerialName("product")
    val product: IapProductNetworkModel,
    @SerialName("open_europe_notice")
    val openEuropeNotice: FormatterNetworkModel? = null,
    @SerialName("reinsurance_footer")
    val reinsuranceFooter: FormatterNetworkModel? = null,
)
