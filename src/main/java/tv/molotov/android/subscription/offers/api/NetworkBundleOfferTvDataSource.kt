/*
 * Same flow as the mobile source but against the TV API: safeRequest turns failures into an Error
 * that is passed straight back, and a successful response is converted by the TV mapper, which
 * itself yields a Result.
 */
package tv.molotov.android.subscription.offers.api

import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeRequest

import unnamed.BundleOfferNetworkMapper
import unnamed.BundleOfferPage
import unnamed.Result as Result2

class NetworkBundleOfferTvDataSource(
    private val api: BundleOfferTvApi
) : BundleOfferDataSource {

    override suspend fun fetchOfferPage(url: String): Result2<DefaultErrorEntity, BundleOfferPage> {
        return when (val result = safeRequest { api.fetchOfferPage(url) }) {
            is Result2.Error -> result
            is Result2.Success -> BundleOfferNetworkMapper.mapTv(result.value)
        }
    }
}
