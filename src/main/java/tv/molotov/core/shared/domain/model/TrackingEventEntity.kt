/*
 * Serializable event with string type, action, and a string-to-string payload map.
 */
package tv.molotov.core.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class TrackingEventEntity(val type: String, val action: String, val payload: Map<String, String>)
