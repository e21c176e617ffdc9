/*
 * Serializable label holding long and short Formatter variants, read from the long_formatter and
 * short_formatter JSON keys.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Label(
    @SerialName("long_formatter")
    val longFormatter: Formatter,
    @SerialName("short_formatter")
    val shortFormatter: Formatter
)
