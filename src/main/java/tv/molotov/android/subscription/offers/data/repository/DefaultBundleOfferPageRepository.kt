/*
 * Serves the bundle offer page for one fixed url through a cache whose loader queries the injected
 * data source. The cache itself is exposed as the flow, and refreshOfferPage asks it to reload,
 * returning only success or the error.
 */
package tv.molotov.android.subscription.offers.data.repository

import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.common.refresher.Cache
import tv.molotov.common.refresher.createCache
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.BundleOfferPage
import unnamed.BundleOfferPageCacheMapper
import unnamed.DataFlow
import unnamed.Result as Result2

class DefaultBundleOfferPageRepository(
    private val url: String,
    private val networkDataSource: BundleOfferDataSource
) : BundleOfferRepository {

    /**
     * A success is passed through the cache mapper before it is stored, while an error is
     * rewrapped with the same error value.
     */
    private val offerPageCache: Cache<DefaultErrorEntity, BundleOfferPage> = createCache {
        when (val result = networkDataSource.fetchOfferPage(url)) {
            is Result2.Success -> Result2.Success(BundleOfferPageCacheMapper.map(result.value))
            is Result2.Error -> Result2.Error(result.error)
        }
    }

    override val offerPageFlow: DataFlow<BundleOfferPage> = offerPageCache

    override suspend fun refreshOfferPage(): Result2<DefaultErrorEntity, Unit> {
        return offerPageCache.refresh()
    }
}
