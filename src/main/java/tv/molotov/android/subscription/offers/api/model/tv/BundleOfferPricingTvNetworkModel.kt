/*
 * Holds an offer's pricing as strings decoded from JSON.
 */
package tv.molotov.android.subscription.offers.api.model.tv

import kotlinx.serialization.Serializable

/**
 * Only price is required; periodicity, contractual and discount decode as null when missing.
 */
@Serializable
data class BundleOfferPricingTvNetworkModel(
    val price: String,
    val periodicity: String? = null,
    val contractual: String? = null,
    val discount: String? = null,
)
