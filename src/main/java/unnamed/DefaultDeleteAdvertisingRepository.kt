/*
 * Fetches a promotion banner from a data source at a fixed url and republishes it through a state
 * flow. fetchDeleteAdvertising maps data-source errors through ErrorMapper and pushes a successful
 * banner into the shared MutableStateFlow. It returns only success or the mapped error, so
 * observers read the banner from deleteAdvertisingModalFlow rather than from the return value.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.deleteadvertising.data.datasource.DeleteAdvertisingDataSource
import tv.molotov.android.deleteadvertising.domain.repository.DeleteAdvertisingRepository
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.error.ErrorMapper

class DefaultDeleteAdvertisingRepository(
    private val url: String,
    private val dataSource: DeleteAdvertisingDataSource,
) : DeleteAdvertisingRepository {
    /**
     * Starts at null so the filtered flow has no first value; as a StateFlow it replays the latest
     * banner to new collectors and skips an emit equal to the current one.
     */
    private val mutableModalFlow = MutableStateFlow<PromotionBanner?>(null)

    // Collectors receive nothing until the first successful fetch.
    override val deleteAdvertisingModalFlow: FlowSource<PromotionBanner> = mutableModalFlow.filterNotNull()

    override suspend fun fetchDeleteAdvertising(): Result<DefaultErrorEntity, Unit> {
        val dataResult: Result<DefaultErrorEntity, PromotionBanner> =
            when (val response = dataSource.fetchDeleteAdvertising(url)) {
                is Result.Success -> Result.Success(response.value)
                is Result.Failure -> Result.Failure(ErrorMapper.map(response.error))
            }
        // The data source already maps the page to its banner (toDeleteAdvertisingData).
        val bannerResult: Result<DefaultErrorEntity, PromotionBanner> = dataResult
        // Only success updates the flow; a failure keeps the last banner.
        if (bannerResult is Result.Success) {
            mutableModalFlow.emit(bannerResult.value)
        }
        // The banner itself is dropped here: callers get Unit on success and the already mapped
        // error on failure.
        return when (bannerResult) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(bannerResult.error)
        }
    }
}
