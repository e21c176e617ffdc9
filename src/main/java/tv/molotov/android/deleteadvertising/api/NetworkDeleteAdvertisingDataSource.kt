package tv.molotov.android.deleteadvertising.api

import tv.molotov.android.deleteadvertising.data.datasource.DeleteAdvertisingDataSource
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.request
import unnamed.PromotionBanner as DeleteAdvertisingData
import unnamed.Result
import unnamed.toDeleteAdvertisingData

class NetworkDeleteAdvertisingDataSource(private val api: DeleteAdvertisingApi) : DeleteAdvertisingDataSource {

    /**
     * A Failure from the request is passed on unchanged; only a successful response is converted,
     * and that conversion itself yields the Result.
     */
    override suspend fun fetchDeleteAdvertising(url: String): Result<DefaultErrorEntity, DeleteAdvertisingData> =
        when (val result = request { api.deleteAdvertising(url) }) {
            is Result.Failure -> result
            is Result.Success -> result.value.toDeleteAdvertisingData()
        }

}
