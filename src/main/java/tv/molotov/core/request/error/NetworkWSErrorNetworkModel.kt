/*
 * Describes the backend error body for kotlinx.serialization. Every field sits under an "error"
 * key, and snake_case JSON names map through SerialName. All inner fields default to null, so
 * absent keys still decode.
 */
package tv.molotov.core.request.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tv.molotov.core.shared.api.model.items.ActionNetworkModel

@Serializable
data class NetworkWSErrorNetworkModel(
    val error: Error
) {
    @Serializable
    data class Error(
        val details: String? = null,
        @SerialName("developer_message")
        val developerMessage: String? = null,
        @SerialName("error_code")
        val errorCode: Int? = null,
        @SerialName("user_message")
        val userMessage: String? = null,
        @SerialName("execute_actions")
        val executeActions: List<ActionNetworkModel>? = null
    )
}
