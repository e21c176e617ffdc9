/*
 * Network-backed source for bundle options. Each API call runs inside launchRequest, failures pass
 * through unchanged, and successful payloads go through a mapping function whose Result becomes
 * the return value.
 */
package unnamed

import tv.molotov.android.subscription.options.api.BundleOptionsApi
import tv.molotov.android.subscription.options.data.datasource.BundleOptionsDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

class NetworkBundleOptionsDataSource(
    val api: BundleOptionsApi
) : BundleOptionsDataSource {
    override suspend fun getBundleOptionDetails(optionId: String):
            Result<DefaultErrorEntity, BundleOptionDetailsEntity> =
        when (val result = launchRequest {
            // On success the raw response is given to mapFirstOptionWithImages, and its Result is
            // returned as is, so the mapper can still produce a failure.
            api.getBundleOptionDetails(optionId)
        }) {
            is Result.Failure -> result
            is Result.Success -> mapFirstOptionWithImages(result.data)
        }

    override suspend fun getBundleOptions(): Result<DefaultErrorEntity, BundleOptionsEntity> =
        when (val result = launchRequest {
            api.getBundleOptions()
        }) {
            is Result.Failure -> result
            is Result.Success -> mapBundleOptions(result.data)
        }
}
