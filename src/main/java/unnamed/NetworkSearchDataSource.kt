/*
 * Fetches search data from the network. Each method wraps one SearchApi call in launchRequest,
 * returns a Failure unchanged and maps a Success payload into the domain model, together with the
 * device type.
 */
package unnamed

import tv.molotov.android.search.api.SearchApi
import tv.molotov.android.search.api.model.request.SearchQueryRequest
import tv.molotov.android.search.data.datasource.SearchDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity

class NetworkSearchDataSource(
    private val searchApi: SearchApi,
    private val deviceType: DeviceType
) : SearchDataSource {

    override suspend fun fetchSearchHome(locale: String): Result<DefaultErrorEntity, SearchHomeEntity> {
        // The Failure branch can return the request result as is because its error type already
        // matches the declared DefaultErrorEntity.
        return when (val result = launchRequest {
            searchApi.fetchHome(locale)
        }) {
            is Result.Failure -> result
            is Result.Success -> mapHomeSection(result.value, deviceType)
        }
    }

    override suspend fun search(
        locale: String,
        query: String
    ): Result<DefaultErrorEntity, SearchResultModel> {
        // The query text goes into a SearchQueryRequest body, and the locale is passed as a
        // separate argument.
        return when (val result = launchRequest {
            searchApi.search(locale, SearchQueryRequest(query))
        }) {
            is Result.Failure -> result
            is Result.Success -> mapResultSections(result.value, deviceType)
        }
    }
}
