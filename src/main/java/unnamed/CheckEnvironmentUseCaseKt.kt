/*
 * Builds a CheckEnvironmentUseCase that points the holder at the given URL, calls its health
 * endpoint and returns whether the response was successful. Any other failure yields false.
 */
package unnamed

import tv.molotov.android.environment.domain.usecase.CheckEnvironmentUseCase
import kotlin.coroutines.cancellation.CancellationException

fun checkEnvironmentUseCaseFactory(dynamicRetrofit: HealthApiHolder): CheckEnvironmentUseCase {
    return object : CheckEnvironmentUseCase {
        override suspend fun invoke(url: String): Boolean {
            return try {
                dynamicRetrofit.setBaseUrl(url)
                val api = dynamicRetrofit.healthApi
                val response = api.health()
                response.isSuccessful
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        }
    }
}
