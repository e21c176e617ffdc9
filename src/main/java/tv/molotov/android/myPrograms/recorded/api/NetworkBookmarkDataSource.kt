/*
 * Supplies bookmark data from the network by wrapping each BookmarkApi call in safeApiCall. A
 * failure is returned unchanged, and a successful network model is converted by BookmarkMapper.
 * The device type picks which home endpoint is called and is also given to the home mapper.
 */
package tv.molotov.android.myPrograms.recorded.api

import tv.molotov.android.myPrograms.recorded.api.model.BookmarkNetworkModel
import tv.molotov.android.myPrograms.recorded.data.datasource.BookmarkDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.safeApiCall
import unnamed.BookmarkEntity
import unnamed.BookmarkHomeEntity as BookmarkHome
import unnamed.BookmarkMapper
import unnamed.Result

internal class NetworkBookmarkDataSource(
    private val bookmarkApi: BookmarkApi,
    private val deviceType: DeviceType,
) : BookmarkDataSource {

    /**
     * The Failure branch returns the same result object, so the error entity reaches the caller
     * untouched.
     */
    override suspend fun fetchCategory(category: String): Result<DefaultErrorEntity, List<BookmarkEntity>> =
        when (val result = safeApiCall<BookmarkNetworkModel> { bookmarkApi.fetchCategory(category) }) {
            is Result.Failure -> result
            is Result.Success -> BookmarkMapper.toCategoryResult(result.value)
        }

    override suspend fun fetchHome(): Result<DefaultErrorEntity, BookmarkHome> =
        when (val result = safeApiCall<BookmarkNetworkModel> {
            // Only DeviceType.TV uses the TV home endpoint; every other device type calls
            // fetchHome, and the mapper receives the same deviceType.
            if (deviceType == DeviceType.TV) {
                bookmarkApi.fetchHomeTv()
            } else {
                bookmarkApi.fetchHome()
            }
        }) {
            is Result.Failure -> result
            is Result.Success -> BookmarkMapper.toHomeResult(result.value, deviceType)
        }
}
