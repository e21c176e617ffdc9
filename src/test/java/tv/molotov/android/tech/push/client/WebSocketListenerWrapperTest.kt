/*
 * Checks that WebSocketListenerWrapper forwards each event it receives to every listener it holds,
 * once each. Recorder listeners write into one shared log, and one listener is added both at
 * construction and through addListener.
 */
package tv.molotov.android.tech.push.client

import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class WebSocketListenerWrapperTest {
    /**
     * Writes each event it gets, prefixed by its name, into the shared log.
     */
    private class Recorder(val log: MutableList<String>, val name: String) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) { log += "$name:$text" }
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) { log += "$name:bytes ${bytes.utf8()}" }
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) { log += "$name:closed $code" }
    }

    @Test
    fun everyEventReachesEachNestedListenerOnce() {
        val log = mutableListOf<String>()
        val first = Recorder(log, "a")
        val wrapper = WebSocketListenerWrapper(first, Recorder(log, "b"))
        // first is already held from the constructor, so this adds it a second time.
        wrapper.addListener(first)
        // A proxy socket whose every method returns null; the recorders never call it.
        val socket = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebSocket::class.java)) { _, _, _ -> null } as WebSocket

        wrapper.onMessage(socket, "ping")
        wrapper.onMessage(socket, "pong".encodeUtf8())
        wrapper.onClosed(socket, 1000, "bye")

        // The listener added twice is called once per event; dispatch order is not defined.
        assertEquals(
            listOf("a:bytes pong", "a:closed 1000", "a:ping", "b:bytes pong", "b:closed 1000", "b:ping"),
            log.sorted()
        )
    }
}
