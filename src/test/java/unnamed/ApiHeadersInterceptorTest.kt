package unnamed

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The legacy API client's headers: the host of the base URL setting gets the session token and the agent. */
class ApiHeadersInterceptorTest {
    private val seen = Collections.synchronizedList(mutableListOf<Pair<String?, String?>>())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            seen += exchange.requestURI.query to exchange.requestHeaders.getFirst("X-Molotov-Agent")
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun call(apiHost: String?) {
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiHeadersInterceptor({ "token" }, { mapOf("X-Molotov-Agent" to "agent") }, apiHost))
            .build()
        client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/v2/me").build()).execute().close()
    }

    @Test
    fun theApiHostGetsTheTokenAndTheAgentAndAnotherHostNeither() {
        call("127.0.0.1")
        call("api.elsewhere.example")

        assertEquals(listOf<Pair<String?, String?>>("access_token=token" to "agent", null to null), seen)
    }
}
