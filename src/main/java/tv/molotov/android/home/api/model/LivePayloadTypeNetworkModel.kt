/*
 * Kinds of live payload, each mapped to its lowercase wire name, covering connection, subscribe
 * and unsubscribe steps, ping and pong, messages and authentication.
 */
package tv.molotov.android.home.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class LivePayloadTypeNetworkModel {
    @SerialName("connected")
    CONNECTED,

    @SerialName("subscribe")
    SUBSCRIBE,

    @SerialName("unsubscribe")
    UNSUBSCRIBE,

    @SerialName("subscribed")
    SUBSCRIBED,

    @SerialName("ping")
    PING,

    @SerialName("pong")
    PONG,

    @SerialName("message")
    MESSAGE,

    @SerialName("authentication")
    AUTHENTICATION,
}
