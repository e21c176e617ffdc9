/*
 * Runs CoreSession, AppSession and VideoSession against a real HTTP server on a free loopback
 * port, whose /data context answers every request with the JSON held in answer. The tests poll or
 * sleep instead of waiting on a callback, because the configuration arrives asynchronously. The
 * expiry test treats sessionTime 1 as one second.
 */
package com.npaw.core.sessions

import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.shared.core.sessions.Session.State
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The tracker's sessions: configured from a FastData server on this machine, then kept alive or expired. */
class SessionsTest {
    /**
     * The handler reads this on each request, so a test can change it before building a session.
     * JUnit builds a new instance per test, so the change stays within that test.
     */
    private var answer = """{"token":"abc","sessionTime":1}"""
    /**
     * Port 0 lets the system pick a free port, which the service URL reads back through
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/data") { exchange ->
            val body = answer.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val service = FastDataService("http://127.0.0.1:${server.address.port}", "account")

    /**
     * Stopping with delay 0 closes the server at once, freeing the port after every test.
     */
    @After
    fun stop() = server.stop(0)

    private fun awaitReady(session: CoreSession): Boolean {
        // Up to 100 polls 20 ms apart, about two seconds in all.
        repeat(100) { if (session.state == State.READY) return true; Thread.sleep(20) }
        return false
    }

    @Test
    fun theServersTokenMakesTheSessionsReadyAndNamesTheView() {
        val core = CoreSession(service)
        assertTrue(awaitReady(core))
        val app = AppSession(core)
        val video = VideoSession(3, app)

        assertEquals(State.READY, app.state)
        assertTrue(video.isActive())
        // The view's value joins the server's token "abc" and the video id 3 with an underscore.
        assertEquals("abc_3", video.value)
    }

    @Test
    fun anAnswerWithoutTokenLeavesTheSessionWaiting() {
        answer = """{"sessionTime":1}"""
        val core = CoreSession(service)
        // There is no state change to poll for, so a fixed 300 ms wait lets the request complete
        // first.
        Thread.sleep(300)

        assertEquals(State.INIT, core.state)
        assertEquals(null, core.config.token)
    }

    @Test
    fun anIdleAppSessionExpiresWithItsVideos() {
        val core = CoreSession(service)
        assertTrue(awaitReady(core))
        val app = AppSession(core)
        val video = VideoSession(1, app)
        // A sent request counts as activity, so right after it the app session is not expired.
        app.onRequestSent()
        assertFalse(app.isExpired())

        // Just over the one-second sessionTime with no further request.
        Thread.sleep(1100)

        assertTrue(app.isExpired())
        assertEquals(State.EXPIRED, video.state)
        assertFalse(video.isActive())
    }
}
