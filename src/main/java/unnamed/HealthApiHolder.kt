/*
 * Keeps a Retrofit HealthApi built from the current base URL and a new OkHttp client, and rebuilds
 * it whenever setBaseUrl is called.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit

import tv.molotov.network.phoenix.dynamic.HealthApi

/**
 * Holds the health API, built with OkHttp & Retrofit clients
 */
class HealthApiHolder {

    private var baseUrl: String = "https://api.example/"

    /**
     * Built during construction, which works because baseUrl is declared above and property
     * initializers run in order.
     */
    var healthApi: HealthApi = buildApi()
        private set

    private fun buildApi(): HealthApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().build())
        .build()
        .create(HealthApi::class.java)

    fun setBaseUrl(url: String) {
        if (this.baseUrl != url) {
            this.baseUrl = url
        }
        healthApi = buildApi()
    }
}
