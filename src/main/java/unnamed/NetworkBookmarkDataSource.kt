/*
 * Fetches bookmark data through the API, wrapping each call in launchRequest. A successful body is
 * converted into domain entities, and an error is passed through unchanged.
 */
package unnamed

import tv.molotov.android.myPrograms.recorded.api.BookmarkApi
import tv.molotov.android.myPrograms.recorded.data.datasource.BookmarkDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.launchRequest
import tv.molotov.core.request.error.DefaultErrorEntity

class NetworkBookmarkDataSource(
    private val bookmarkApi: BookmarkApi,
    private val deviceType: DeviceType
) : BookmarkDataSource {

    override suspend fun fetchCategory(label: String): Result<DefaultErrorEntity, List<BookmarkEntity>> {
        val networkResult = launchRequest { bookmarkApi.fetchCategory(label) }

        // An error result is returned as it is; only a success is mapped to entities.
        return when (networkResult) {
            is Result.Error -> networkResult
            is Result.Success -> toBookmarkItems(networkResult.value)
        }
    }

    override suspend fun fetchHome(): Result<DefaultErrorEntity, BookmarkHomeEntity> {
        // TV devices call a separate home endpoint, and the device type is also handed to
        // toBookmarkContent for mapping.
        val networkResult =
            launchRequest { if (deviceType == DeviceType.TV) bookmarkApi.fetchHomeTv() else bookmarkApi.fetchHome() }

        return when (networkResult) {
            is Result.Error -> networkResult
            is Result.Success -> toBookmarkContent(networkResult.value, deviceType)
        }
    }
}
