/*
 * Implements SearchDataSource over the network: each call runs a SearchApi request through
 * executeRequest, returns failures unchanged, and maps successful responses into domain models
 * using the injected device type.
 */
package tv.molotov.android.search.api

import tv.molotov.android.search.api.model.request.SearchQueryRequest
import tv.molotov.android.search.data.datasource.SearchDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest
import unnamed.Result as RequestResult
import unnamed.SearchHome
import unnamed.SearchResult
import unnamed.mapToSearchHome
import unnamed.mapToSearchResult

class NetworkSearchDataSource(
    private val searchApi: SearchApi,
    private val deviceType: DeviceType
) : SearchDataSource {

    override suspend fun fetchSearchHome(url: String): RequestResult<DefaultErrorEntity, SearchHome> {
        // A Failure is returned as is, so errors keep their DefaultErrorEntity; only the success
        // value is mapped.
        return when (val result = executeRequest { searchApi.fetchHome(url) }) {
            is RequestResult.Failure -> result
            is RequestResult.Success -> result.value.mapToSearchHome(deviceType)
        }
    }

    override suspend fun search(url: String, query: String): RequestResult<DefaultErrorEntity, SearchResult> {
        // The raw query is wrapped in a SearchQueryRequest body and sent to the given url.
        return when (val result = executeRequest { searchApi.search(url, SearchQueryRequest(query)) }) {
            is RequestResult.Failure -> result
            is RequestResult.Success -> result.value.mapToSearchResult(deviceType)
        }
    }

}
