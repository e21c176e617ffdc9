/*
 * Lists the account types; each decodes from its serial name and can also be looked up by that
 * same string through fromLabel.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of account
 */
@Serializable
enum class UserTypeNetworkModel(val label: String) {
    @SerialName(value = "unknown")
    UNKNOWN(label = "unknown"),

    @SerialName(value = "free")
    FREE(label = "free"),

    @SerialName(value = "premium")
    PREMIUM(label = "premium"),

    @SerialName(value = "vip")
    VIP(label = "vip");

    companion object {
        fun fromLabel(label: String): UserTypeNetworkModel {
            // The match is case-sensitive, so "Free" or any unlisted label yields UNKNOWN rather
            // than throwing.
            return UserTypeNetworkModel.entries.firstOrNull { it.label == label } ?: UNKNOWN
        }
    }
}
