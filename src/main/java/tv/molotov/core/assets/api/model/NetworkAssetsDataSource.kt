package tv.molotov.core.assets.api.model

import kotlinx.coroutines.runBlocking
import retrofit2.Response
import tv.molotov.core.assets.api.model.response.AssetAdvertisingNetworkModel
import tv.molotov.core.assets.api.model.response.CdnDecisionNetworkModel
import tv.molotov.core.assets.api.model.response.StreamNetworkModel
import tv.molotov.core.assets.data.datasource.AssetsDataSource
import tv.molotov.core.assets.domain.model.AssetEntity
import tv.molotov.core.assets.domain.model.TypeEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.request.executeRequest
import unnamed.NetworkResult

internal class NetworkAssetsDataSource(private val assetsApi: AssetsApi) : AssetsDataSource {

    override suspend fun getAssets(url: String): NetworkResult<DefaultErrorEntity, AssetEntity> {
        // The asset response must come first: the CDN lookup and the advertising lookup both read
        // from it.
        val assets = executeRequest { assetsApi.getAsset(url) }

        when (assets) {
            is NetworkResult.Error -> {
                return assets
            }
            is NetworkResult.Success -> {
                // A failed CDN request gives a null host, and the asset result is still a Success.
                val host = fetchCdnHostUrl(assets.value.stream)
                // The primary advertising config wins, and the fallback is used only when it is
                // null.
                val adConfigUrl =
                    (assets.value.advertisingConfig ?: assets.value.fallbackAdvertisingConfig)?.apiUrl
                // Without an advertising URL, no advertising request is made.
                val adConfig = if (adConfigUrl != null) fetchAdvertising(adConfigUrl) else emptyList()
                val adConfigEntity = adConfig.map {
                    it.toAdvertisingEntity(assets.value.fallbackAdvertisingConfig)
                }
                return assets.value.toAssetEntity(
                    cdnHostUrl = host,
                    advertisements = adConfigEntity,
                )
            }
        }
    }

    override suspend fun getDownloadAssets(
        id: String,
        type: TypeEntity,
        resume: Boolean,
        startOver: Boolean
    ): NetworkResult<DefaultErrorEntity, AssetEntity> {

        // The backend receives the literal strings "true" and "false".
        val resumeValue = if (resume) "true" else "false"
        val startOverValue = if (startOver) "true" else "false"

        val assets = executeRequest {
            assetsApi.getDownloadAsset(
                id = id,
                type = type.value,
                resume = resumeValue,
                startOver = startOverValue
            )
        }

        when (assets) {
            is NetworkResult.Error -> return assets
            is NetworkResult.Success -> {
                // Download assets get no CDN lookup and no advertisements.
                return assets.value.toAssetEntity(
                    advertisements = emptyList()
                )
            }
        }
    }

    // Falls back to an empty list when the advertising request fails
    private fun fetchAdvertising(adConfigApiUrl: String): List<AssetAdvertisingNetworkModel> = runBlocking {
        val advertisingRequest: suspend () -> Response<List<AssetAdvertisingNetworkModel>> = {
            assetsApi.getAssetAdvertising(adConfigApiUrl)
        }
        val advertising = executeRequest(advertisingRequest)
        if (advertising is NetworkResult.Success) advertising.value else emptyList()
    }

    // Builds the CDN url from the first provider's host and the stream suffix, null when the request fails
    private fun fetchCdnHostUrl(stream: StreamNetworkModel): String? = runBlocking {
        val cdnRequest: suspend () -> Response<CdnDecisionNetworkModel> = {
            assetsApi.getCdnDecisionUrl(stream.cdnDecisionUrl)
        }
        // runBlocking blocks the calling thread, so the CDN and advertising requests run one after
        // another.
        val response = executeRequest(cdnRequest)
            .map { it.providers.firstOrNull()?.host }
        // With host "h1" and suffix "/a.mpd", this gives "h1/a.mpd".
        if (response is NetworkResult.Success) "${response.value}${stream.suffixUrl}" else null
    }
}
