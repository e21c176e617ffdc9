/*
 * Fetches bundle options and the details of one option over the network through BundleOptionsApi,
 * running each call inside executeRequest.
 */
package tv.molotov.android.subscription.options.api.datasource

import tv.molotov.android.subscription.options.api.BundleOptionsApi
import tv.molotov.android.subscription.options.data.datasource.BundleOptionsDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest
import unnamed.BundleOptionDetails
import unnamed.BundleOptions
import unnamed.Result
import unnamed.toBundleOptionDetails
import unnamed.toBundleOptions

internal class NetworkBundleOptionsDataSource(val api: BundleOptionsApi) : BundleOptionsDataSource {
    override suspend fun getBundleOptionDetails(url: String): Result<DefaultErrorEntity, BundleOptionDetails> {
        // An Error from executeRequest is returned unchanged; for Success, the Result produced by
        // the conversion becomes the return value, so the mapping decides the final outcome.
        return when (val detailsResult = executeRequest { api.getBundleOptionDetails(url) }) {
            is Result.Error -> detailsResult
            is Result.Success -> detailsResult.value.toBundleOptionDetails()
        }
    }

    override suspend fun getBundleOptions(): Result<DefaultErrorEntity, BundleOptions> {
        // Same pattern as getBundleOptionDetails: errors pass through unchanged and only a
        // successful payload is converted.
        return when (val optionsResult = executeRequest { api.getBundleOptions() }) {
            is Result.Error -> optionsResult
            is Result.Success -> optionsResult.value.toBundleOptions()
        }
    }
}
