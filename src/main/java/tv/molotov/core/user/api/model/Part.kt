/*
 * Serializable color with an optional title that input may omit.
 */
package tv.molotov.core.user.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Part(val color: String, val title: String? = null)
