/*
 * Fetches a catalog over the network and turns it into domain items for this device type. Request
 * failures pass straight through, while successful responses go to the mapper, whose own outcome
 * is returned.
 */
package tv.molotov.core.catalog.api

import tv.molotov.androidcore.device.DeviceType
import unnamed.Result as Outcome
import tv.molotov.core.catalog.data.datasource.CatalogDataSource
import tv.molotov.core.request.error.RequestError
import tv.molotov.core.request.executeRequest
import unnamed.CatalogItems

class NetworkCatalogDataSource(val api: CatalogApi, private val deviceType: DeviceType) :
    CatalogDataSource {
    /**
     * The device type affects only the mapping, not the request itself.
     */
    override suspend fun fetchCatalog(url: String): Outcome<RequestError, CatalogItems> =
        when (val result = executeRequest { api.fetchCatalog(url) }) {
            is Outcome.Failure -> result
            // The mapping itself yields an outcome, so a successful response can still fail here
            is Outcome.Success -> CatalogMapper.map(result.value, deviceType)
        }
}
