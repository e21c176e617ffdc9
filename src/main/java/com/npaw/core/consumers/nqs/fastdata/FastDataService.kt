package com.npaw.core.consumers.nqs.fastdata

import com.npaw.shared.core.nqs.Config
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * FastDataService - Fetches the session configuration (token, ping, beat and session times) from
 * the FastData server at [host], a setting; until a fetch succeeds, sessions use [defaultFastDataConfig].
 */
class FastDataService(
    private val host: String,
    private val accountCode: String,
) {
    val defaultFastDataConfig: Config = Config(host = host)

    /** Answers the server's JSON object as a Config; a missing field keeps its default. */
    suspend fun requestConfig(): Config = withContext(Dispatchers.IO) {
        val connection = URL("$host/data?system=$accountCode").openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("FastData answered ${connection.responseCode}")
            }
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            val default = defaultFastDataConfig
            Config(
                host = json.optString("host", default.host),
                token = json.optString("token").ifEmpty { null },
                pingTime = json.optInt("pingTime", default.pingTime),
                beatTime = json.optInt("beatTime", default.beatTime),
                sessionTime = json.optInt("sessionTime", default.sessionTime),
            )
        } finally {
            connection.disconnect()
        }
    }
}
