/*
 * Serializable holder for one format string, which has no default value.
 */
package tv.molotov.core.shared.api.model.items

import kotlinx.serialization.Serializable

@Serializable
data class ContentDescriptionNetworkModel(
    val format: String,
)
