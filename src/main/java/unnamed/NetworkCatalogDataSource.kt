/*
 * Fetches a catalog through CatalogApi and turns the response into a CatalogModel for the
 * configured device type.
 */
package unnamed

import tv.molotov.android.catalog.api.CatalogApi
import tv.molotov.android.catalog.data.datasource.CatalogDataSource
import tv.molotov.androidcore.device.DeviceType
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.launchRequest

class NetworkCatalogDataSource(val api: CatalogApi, private val deviceType: DeviceType) : CatalogDataSource {

    override suspend fun fetchCatalog(catalogId: String): Result<DefaultErrorEntity, CatalogModel> =
        when (val result = launchRequest { api.fetchCatalog(catalogId) }) {
            is Result.Failure -> result
            is Result.Success -> result.data.mapCatalog(deviceType)
        }
}
