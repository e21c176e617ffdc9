/*
 * Serializable request body that carries one code string for linking.
 */
package tv.molotov.core.link.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class LinkRequest(val code: String)
