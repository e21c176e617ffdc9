package unnamed

import retrofit2.Retrofit
import tv.molotov.network.phoenix.dynamic.HealthApi

/**
 * Builds APIs on a base URL chosen at run time, such as an environment being checked.
 */
class DynamicRetrofit {
    private var baseUrl: String = ""

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun healthApi(): HealthApi = Retrofit.Builder().baseUrl(baseUrl).build().create(HealthApi::class.java)
}
