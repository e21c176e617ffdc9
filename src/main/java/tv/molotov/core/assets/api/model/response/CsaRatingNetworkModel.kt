/*
 * Maps CSA age rating codes, sent as the strings "1" through "5", onto constants in ascending age
 * order.
 */
package tv.molotov.core.assets.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class CsaRatingNetworkModel {
    @SerialName("1")
    CSA_ALL,

    @SerialName("2")
    CSA_10,

    @SerialName("3")
    CSA_12,

    @SerialName("4")
    CSA_16,

    @SerialName("5")
    CSA_18
}
