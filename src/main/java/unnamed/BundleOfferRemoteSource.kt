/*
 * Fetches an offer page through the TV API inside launchRequest and maps a successful network
 * model to a BundleOfferPageEntity with mapTvPage.
 */
package unnamed

import unnamed.Result as Either
import tv.molotov.android.subscription.offers.api.BundleOfferTvApi
import tv.molotov.android.subscription.offers.api.model.tv.BundleOfferPageTvNetworkModel
import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

internal class BundleOfferRemoteSource(
    private val api: BundleOfferTvApi
) : BundleOfferDataSource {

    override suspend fun fetchOfferPage(pageId: String): Either<DefaultErrorEntity, BundleOfferPageEntity> {
        val response: Either<DefaultErrorEntity, BundleOfferPageTvNetworkModel> = launchRequest {
            api.fetchOfferPage(pageId)
        }
        // An Error passes through as it is. On Success, the result of mapTvPage is returned
        // directly, so it must itself be an Either.
        return when (response) {
            is Either.Error -> response
            is Either.Success -> response.value.mapTvPage()
        }
    }
}
