/*
 * Opens an OkHttp WebSocket to the given url as soon as the object is built and then acts as that
 * socket. Every WebSocket call is passed through to the wrapped socket. Connection events go
 * straight to the listener passed in. The HTTP client carries an API-headers interceptor, a
 * logging interceptor and a trust manager, all taken from Koin. Inside init, UserCache.getOrCreate
 * runs first, then the client is built, then the socket is opened. After that the client's
 * dispatcher is shut down.
 */
package tv.molotov.android.tech.push.client

import android.content.Context
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tv.molotov.androidcore.AppInfos
import unnamed.ApiHeadersInterceptor
import unnamed.CastAgentHolder
import unnamed.Logger
import unnamed.UserCache
import unnamed.withTrustManager

class WebSocketClient(
    val url: String,
    val listener: WebSocketListener
) : WebSocket, KoinComponent {

    companion object {
        /**
         * WebSocket close status codes that callers can pass as the code argument of close().
         */
        const val STATUS_NORMAL_CLOSURE = 1000
        const val STATUS_GOING_AWAY = 1001
        const val STATUS_PROTOCOL_ERROR = 1002
        const val STATUS_DATA_FORMAT_ERROR = 1003
        val TAG = WebSocketClient::class.java.simpleName
    }

    /**
     * These Koin lazy delegates resolve on first access, and that happens inside init. Every one
     * of these types must be registered before construction, or construction throws.
     */
    private val trustManager by inject<X509TrustManager>()
    private val context by inject<Context>()
    private val appInfos by inject<AppInfos>()
    private val castAgentHolder by inject<CastAgentHolder>()
    /**
     * Assigned exactly once in init; every override below delegates to it.
     */
    private val webSocket: WebSocket

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()

        UserCache.getOrCreate(context)

        val client = OkHttpClient.Builder()
            .addInterceptor(ApiHeadersInterceptor.create(context, appInfos, castAgentHolder.castAgent))
            .addInterceptor(httpLoggingInterceptor)
            .withTrustManager(trustManager)
            .build()

        Logger.logFormatted("Requested url: %s", url)

        val request = Request.Builder()
            .url(url)
            .build()

        // newWebSocket starts the connection asynchronously and returns at once. Opening, message,
        // failure and closing callbacks all arrive on listener.
        webSocket = client.newWebSocket(request, listener)

        // The socket keeps its own threads; the client's dispatcher is no longer needed
        client.dispatcher.executorService.shutdown()
    }

    override fun cancel() {
        webSocket.cancel()
    }

    /**
     * Logs the code and reason, then delegates. As in OkHttp, the result is false when the socket
     * is already closing or closed.
     */
    override fun close(code: Int, reason: String?): Boolean {
        Logger.log("Close: $code $reason")
        return webSocket.close(code, reason)
    }

    override fun queueSize(): Long = webSocket.queueSize()

    override fun request(): Request = webSocket.request()

    override fun send(text: String): Boolean = webSocket.send(text)

    override fun send(bytes: ByteString): Boolean = webSocket.send(bytes)
}
