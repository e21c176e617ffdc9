/*
 * Network BundleOfferDataSource that fetches an offer page through the API inside launchRequest
 * and maps a successful response into a BundleOfferPageEntity result.
 */
package unnamed

import tv.molotov.android.subscription.offers.api.BundleOfferMobileApi
import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

class NetworkBundleOfferMobileDataSource(
    private val api: BundleOfferMobileApi
) : BundleOfferDataSource {

    override suspend fun fetchOfferPage(pageId: String): Result<DefaultErrorEntity, BundleOfferPageEntity?> {
        // Failures pass through unchanged; on success the result is whatever mapMobilePage returns
        // for the response.
        return when (val result = launchRequest { api.fetchOfferPage(pageId) }) {
            is Result.Failure -> result
            is Result.Success -> result.value.mapMobilePage()
        }
    }
}
