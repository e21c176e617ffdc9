/*
 * Builds a flow of live payloads or WebSocket errors by opening a socket whose listener pushes
 * into an EventChannel, then turning that channel into the returned flow. The topic given at
 * construction is passed to the listener and decides whether an authentication payload is sent
 * right after openWebSocket returns.
 */
package tv.molotov.android.home.api.websocket

import kotlinx.coroutines.flow.E
import kotlinx.coroutines.flow.a

import tv.molotov.android.home.api.model.LivePayloadNetworkModel
import tv.molotov.android.home.api.model.LivePayloadTypeNetworkModel
import tv.molotov.android.home.api.model.Topic
import tv.molotov.common.jsonSerializer
import tv.molotov.core.request.error.NetworkWSErrorNetworkModel

import unnamed.EventChannel
import unnamed.HttpClient
import okhttp3.Request
import unnamed.SerializerLookup
import unnamed.WebSocketChannelListener
import unnamed.WebSocketConnection
import unnamed.cb0
import kotlinx.coroutines.flow.Flow

internal class WebSocketFlowFactory(
    private val okHttpClient: HttpClient,
    private var topic: Topic,
) {

    /**
     * Serializes an AUTHENTICATION payload carrying the token to JSON and writes it on the socket,
     * returning whatever send reports.
     */
    private fun sendAuthentication(webSocket: WebSocketConnection, token: String): Boolean {
        val payload = LivePayloadNetworkModel(
            type = LivePayloadTypeNetworkModel.AUTHENTICATION,
            token = token,
        )
        val json = jsonSerializer.encode(SerializerLookup.forClass(LivePayloadNetworkModel::class), payload)
        return webSocket.send(json)
    }

    fun create(
        url: String,
        authToken: String,
    ): Flow<cb0<NetworkWSErrorNetworkModel, LivePayloadNetworkModel>> {
        val channel =
            EventChannel<cb0<NetworkWSErrorNetworkModel, LivePayloadNetworkModel>>()

        val wsListening = WebSocketChannelListener(channel, topic)
        val request = Request.Builder()
            .url(url)
            .build()
        // openWebSocket is called when create runs, not when the flow is collected, so each create
        // call makes its own openWebSocket call.
        val webSocket = okHttpClient.openWebSocket(request, wsListening)
        // Authentication goes out only for topics that need it, and only after the socket exists,
        // because it is written through that socket.
        if (topic.needsAuthentication) {
            sendAuthentication(webSocket, authToken)
        }

        val webSocketFlow = channel.a()
        // Tear down the socket once the flow is done
        return webSocketFlow
            .E {
                webSocket.cancel()
                // 1001 is the standard WebSocket close code for an endpoint going away.
                webSocket.close(1001, "Finished")
            }
    }
}
