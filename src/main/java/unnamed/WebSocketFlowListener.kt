/*
 * Turns an OkHttp web socket's callbacks into results on a shared flow. On open it sends a
 * subscribe payload for the topic. Each incoming text frame is decoded: pings get a pong, message
 * payloads go out as successes, and text that fails to decode goes out as an error. A socket
 * failure also goes out as an error. Every result is emitted from a coroutine launched in the
 * given scope, so the socket's callback thread does not wait on the flow's collectors.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.serializer
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import tv.molotov.android.home.api.model.LivePayloadNetworkModel
import tv.molotov.android.home.api.model.LivePayloadTypeNetworkModel
import tv.molotov.android.home.api.model.Topic
import tv.molotov.core.request.error.NetworkWSErrorNetworkModel

/**
 * Listens to the live home socket: subscribes to the topic once open, answers pings, and hands
 * each message payload (or the socket's failure) on to the flow.
 */
internal class WebSocketFlowListener(
    private val flow: MutableSharedFlow<Result<NetworkWSErrorNetworkModel, LivePayloadNetworkModel>>,
    private val topic: Topic,
    private val coroutineScope: CoroutineScope,
) : WebSocketListener() {

    /**
     * Serialises the payload with the same defaultJson that decodes incoming frames and sends it
     * as one text frame.
     */
    private fun WebSocket.sendPayload(payload: LivePayloadNetworkModel) =
        send(defaultJson.encodeToString(LivePayloadNetworkModel::class.serializer(), payload))

    /**
     * Subscribing is the only step taken on open; the handshake response is not examined.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        webSocket.sendPayload(
            LivePayloadNetworkModel(type = LivePayloadTypeNetworkModel.SUBSCRIBE, topic = topic.topicName)
        )
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // A decoding failure throws SerializationException, which kotlinx serialization derives
        // from IllegalArgumentException, so this catch covers malformed or unexpected JSON.
        val payload = try {
            defaultJson.decodeFromString(LivePayloadNetworkModel::class.serializer(), text)
        } catch (e: IllegalArgumentException) {
            emit(Result.Error(NetworkWSErrorNetworkModel(NetworkWSErrorNetworkModel.Error(details = e.message))))
            // The frame is finished once its error is emitted; no ping or message handling runs
            // for it.
            return
        }
        // Any type other than PING and MESSAGE is dropped without a result.
        when (payload.type) {
            // The pong carries the topic of the ping it answers, not the listener's own topic.
            LivePayloadTypeNetworkModel.PING ->
                webSocket.sendPayload(LivePayloadNetworkModel(type = LivePayloadTypeNetworkModel.PONG, topic = payload.topic))
            LivePayloadTypeNetworkModel.MESSAGE -> emit(Result.Success(payload))
            else -> Unit
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // errorCode is the HTTP status when OkHttp has a response, as after a failed upgrade, and
        // null when the connection itself failed.
        emit(
            Result.Error(
                NetworkWSErrorNetworkModel(
                    NetworkWSErrorNetworkModel.Error(details = t.message, errorCode = response?.code)
                )
            )
        )
    }

    private fun emit(result: Result<NetworkWSErrorNetworkModel, LivePayloadNetworkModel>) {
        // Launching bridges the non-suspending callbacks to the suspending emit; if the scope is
        // already cancelled, the result is never emitted.
        coroutineScope.launch { flow.emit(result) }
    }
}
