/*
 * Fetches the catalog over the network through the API and converts a successful response into a
 * catalog result for the current device type.
 */
package tv.molotov.android.catalog.api

import tv.molotov.android.catalog.data.datasource.CatalogDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest

import unnamed.Catalog
import unnamed.Result
import unnamed.toCatalogResult

class NetworkCatalogDataSource(
    val api: CatalogApi,
    private val deviceType: DeviceType
) : CatalogDataSource {

    /**
     * A request failure is returned as is, so only a successful response reaches the
     * device-specific conversion.
     */
    override suspend fun fetchCatalog(url: String): Result<DefaultErrorEntity, Catalog> =
        when (val result = executeRequest { api.fetchCatalog(url) }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toCatalogResult(deviceType)
        }
}
