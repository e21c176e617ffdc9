/*
 * Serializable data class holding one bundle option decoded from JSON, with snake_case keys mapped
 * to camelCase properties through @SerialName.
 */
package tv.molotov.android.subscription.options.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.FormatterNetworkModel
import tv.molotov.core.shared.api.model.ImageInfoNetworkModel
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

/**
 * Every property is nullable with a default, so absent keys decode without error; a missing
 * is_purchased becomes false, while an explicit JSON null stays null.
 */
@Serializable
data class BundleOptionNetworkModel(
    @SerialName("product_code") val productCode: String? = null,
    @SerialName("offer_logo") val offerLogo: ImageInfoNetworkModel? = null,
    val image: ImageInfoNetworkModel? = null,
    val title: String? = null,
    val subtitle: String? = null,
    @SerialName("buy_subtitle") val buySubtitle: String? = null,
    @SerialName("buy_buttons_subtitle") val buyButtonsSubtitle: String? = null,
    @SerialName("buy_buttons_title") val buyButtonsTitle: String? = null,
    @SerialName("buy_button") val buyButton: BuyButtonNetworkModel? = null,
    @SerialName("is_purchased") val isPurchased: Boolean? = false,
    val action: ActionNetworkModel? = null,
    val terms: FormatterNetworkModel? = null,
)
