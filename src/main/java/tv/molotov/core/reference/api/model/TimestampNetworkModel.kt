/*
 * Wraps one nullable timestamp string, read from the iso8601 JSON key.
 */
package tv.molotov.core.reference.api.model

import kotlinx.serialization.Serializable

@Serializable
data class TimestampNetworkModel(
    val iso8601: String?
)
