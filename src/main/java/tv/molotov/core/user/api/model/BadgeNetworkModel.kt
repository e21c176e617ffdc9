/*
 * Serializable badge that pairs a type string with a Label.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding needs both keys.
 */
@Serializable
data class BadgeNetworkModel(
    val label: Label,
    val type: String
)
