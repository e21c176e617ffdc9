package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.serialization.serializer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import tv.molotov.android.home.api.model.LivePayloadNetworkModel
import tv.molotov.android.home.api.model.LivePayloadTypeNetworkModel
import tv.molotov.android.home.api.model.Topic
import tv.molotov.core.request.error.NetworkWSErrorNetworkModel

/**
 * A factory class responsible for creating and managing a [WebSocket] connection
 * and exposing the received messages as a [Flow].
 *
 * It handles the WebSocket lifecycle, including connecting, sending authentication,
 * and closing the socket when the flow completes.
 *
 * @property client The [OkHttpClient] instance used to establish the WebSocket connection.
 * @property topic The current topic, which determines if authentication is needed.
 */
internal class WebSocketFlowFactory(
    private val client: OkHttpClient,
    private var topic: Topic,
) {

    private fun sendAuthentication(webSocket: WebSocket, token: String) =
        webSocket.send(
            defaultJson.encodeToString(
                LivePayloadNetworkModel::class.serializer(),
                LivePayloadNetworkModel(
                    type = LivePayloadTypeNetworkModel.AUTHENTICATION,
                    token = token
                )
            )
        )

    /**
     * Every call opens a new socket immediately, before anything collects the returned flow.
     */
    fun create(
        url: String,
        authToken: String,
        coroutineScope: CoroutineScope,
    ): Flow<Result<NetworkWSErrorNetworkModel, LivePayloadNetworkModel>> {
        // No replay or buffer: messages emitted while nobody collects are lost, and emitting
        // suspends until the collectors receive.
        val mutableFlow =
            MutableSharedFlow<Result<NetworkWSErrorNetworkModel, LivePayloadNetworkModel>>()
        val listener = WebSocketFlowListener(mutableFlow, topic, coroutineScope)
        val request: Request = Request.Builder()
            .url(url)
            .build()
        // OkHttp connects asynchronously and queues sends made before the socket opens, so
        // authentication can be sent right away.
        val socket: WebSocket = client.newWebSocket(request, listener)
        // The token is used only for topics that need authentication.
        return if (topic.needsAuthentication) {
            sendAuthentication(
                webSocket = socket,
                token = authToken
            )
            mutableFlow
        } else {
            mutableFlow
        }.onCompletion {
            socket.cancel()
            socket.close(1001, "Finished")
        }
    }
}
