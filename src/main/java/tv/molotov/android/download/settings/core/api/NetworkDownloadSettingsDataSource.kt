/*
 * Serves download settings from the network API by reading and writing the download quality
 * through executeRequest and the no-body request helper, mapping between DownloadQualityEntity and
 * DownloadQualityNetworkModel in both directions. The Wi-Fi-only setting is not served here: both
 * of its methods return an Unknown error without calling the API. Mapping is asymmetric: LOW is
 * sent as MEDIUM, and any type other than HIGH reads back as LOW.
 */
package tv.molotov.android.download.settings.core.api

import tv.molotov.android.download.settings.core.api.model.DownloadQualityNetworkModel
import tv.molotov.android.download.settings.core.data.datasource.DownloadSettingsDataSource
import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.core.request.executeRequest
import tv.molotov.core.request.launchNoBodyRequest as executeUnitRequest
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.Result

@Suppress("RedundantSuspendModifier")
class NetworkDownloadSettingsDataSource(private val api: DownloadSettingsApi) : DownloadSettingsDataSource {

    /**
     * Errors from executeRequest pass through unchanged, and only a success value is mapped to an
     * entity.
     */
    override suspend fun getDownloadQuality(): Result<DefaultErrorEntity, DownloadQualityEntity> =
        when (val result = executeRequest { api.getDownloadQuality() }) {
            is Result.Success -> Result.Success(toEntity(result.value))
            is Result.Error -> Result.Error(result.error)
        }

    override suspend fun getIsWifiOnly(): Result<DefaultErrorEntity, Boolean> =
        Result.Error(DefaultErrorEntity.Unknown())

    override suspend fun updateDownloadQuality(downloadQuality: DownloadQualityEntity) =
        executeUnitRequest { api.updateDownloadQuality(toNetworkModel(downloadQuality)) }

    override suspend fun updateIsWifiOnly(isWifiOnly: Boolean) =
        Result.Error(DefaultErrorEntity.Unknown())

    // Anything other than HIGH, including a missing type, is treated as LOW
    private fun toEntity(downloadQualityNetworkModel: DownloadQualityNetworkModel) =
        when (downloadQualityNetworkModel.quality) {
            DownloadQualityNetworkModel.QualityType.HIGH -> DownloadQualityEntity.HIGH
            else -> DownloadQualityEntity.LOW
        }

    private fun toNetworkModel(downloadQualityEntity: DownloadQualityEntity) =
        DownloadQualityNetworkModel(
            when (downloadQualityEntity) {
                // LOW goes out as MEDIUM, and toEntity turns MEDIUM back into LOW, so a LOW value
                // survives a round trip.
                DownloadQualityEntity.LOW -> DownloadQualityNetworkModel.QualityType.MEDIUM
                DownloadQualityEntity.HIGH -> DownloadQualityNetworkModel.QualityType.HIGH
            }
        )
}
