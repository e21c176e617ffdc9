/*
 * Serializable format string with its list of Part values; decoding needs both keys.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Formatter(
    val format: String,
    val parts: List<Part>
)
