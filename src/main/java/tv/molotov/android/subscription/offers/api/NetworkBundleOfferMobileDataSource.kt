/*
 * Loads the offer page from the mobile API, wrapping the call in safeRequest so failures come back
 * as an Error result, which is returned as is, while a success goes through the mobile mapper.
 */
package tv.molotov.android.subscription.offers.api

import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeRequest

import unnamed.BundleOfferNetworkMapper
import unnamed.BundleOfferPage
import unnamed.Result as Result2

class NetworkBundleOfferMobileDataSource(
    private val api: BundleOfferMobileApi
) : BundleOfferDataSource {

    override suspend fun fetchOfferPage(url: String): Result2<DefaultErrorEntity, BundleOfferPage> {
        return when (val result = safeRequest { api.fetchOfferPage(url) }) {
            is Result2.Error -> result
            is Result2.Success -> BundleOfferNetworkMapper.mapMobile(result.value)
        }
    }
}
