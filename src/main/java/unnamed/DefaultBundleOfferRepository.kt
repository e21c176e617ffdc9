/*
 * Keeps the last successfully fetched bundle offer page from one fixed URL and exposes it as a
 * flow that refreshOfferPage feeds.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.subscription.offers.data.datasource.BundleOfferDataSource
import tv.molotov.android.subscription.offers.domain.repository.BundleOfferRepository
import tv.molotov.core.request.error.DefaultErrorEntity

class DefaultBundleOfferRepository(
    private val url: String,
    private val networkDataSource: BundleOfferDataSource
) : BundleOfferRepository {

    /**
     * Starts as null, so collectors of offerPageFlow wait until the first successful refresh;
     * later refreshes replace the value.
     */
    private val offerPageState: MutableStateFlow<BundleOfferPageEntity?> = MutableStateFlow(null)
    override val offerPageFlow: Flow<BundleOfferPageEntity> = offerPageState.filterNotNull()

    override suspend fun refreshOfferPage(): Res<DefaultErrorEntity, Unit> {
        val result = when (val response = networkDataSource.fetchOfferPage(url)) {
            is Res.Success -> Res.Success(mapOfferPage(response.value))
            is Res.Failure -> Res.Failure(response.error)
        }
        // Only successes reach the state, so a failed refresh leaves the previous page in place
        // and only returns the error to the caller.
        if (result is Res.Success) {
            offerPageState.emit(result.value)
        }
        return when (result) {
            is Res.Success -> Res.Success(Unit)
            is Res.Failure -> Res.Failure(result.error)
        }
    }
}
