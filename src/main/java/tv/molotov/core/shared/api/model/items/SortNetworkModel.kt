/*
 * Carries an item's sort keys from JSON: an alphabetical string and two integer availability
 * values, each null when absent.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SortNetworkModel(
    @SerialName("alpha") val alphabetical: String? = null,
    @SerialName("start_availability") val startAvailability: Int? = null,
    @SerialName("end_availability") val endAvailability: Int? = null
)
