/*
 * Combines a remote and a local settings source into one DownloadSettings stream.
 * refreshDownloadSettings reads quality from the remote source, copies it into the local source,
 * then reads the Wi-Fi flag locally and publishes both values together. The stream emits nothing
 * until one refresh has fully succeeded. Each update method writes first, quality to remote and
 * then local and the Wi-Fi flag to local only, and then calls refresh so subscribers see the new
 * values.
 */
package tv.molotov.android.download.settings.core.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import tv.molotov.android.download.settings.core.data.datasource.DownloadSettingsDataSource
import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsRepository
import tv.molotov.core.request.error.DefaultErrorEntity

import unnamed.DownloadSettings
import unnamed.Result
import unnamed.toLocal
import unnamed.toRemote

class DefaultDownloadSettingsRepository(
    private val remoteDataSource: DownloadSettingsDataSource,
    private val localDataSource: DownloadSettingsDataSource
) : DownloadSettingsRepository {

    /**
     * Starts as null so that collectors of downloadSettingsFlow wait for the first complete
     * refresh instead of receiving an empty value.
     */
    private val downloadSettingsState = MutableStateFlow<DownloadSettings?>(null)

    override val downloadSettingsFlow = downloadSettingsState.filterNotNull()

    private suspend fun requestDownloadQuality() =
        when (val quality = remoteDataSource.getDownloadQuality()) {
            is Result.Error -> Result.Error(quality.error)
            is Result.Success -> {
                val quality1 = quality.value
                // Mirrors the remote quality into the local source before it is converted with
                // toLocal.
                localDataSource.updateDownloadQuality(quality1)
                toLocal(quality1).let { Result.Success(it) }
            }
        }

    private suspend fun requestWifiOnly() = localDataSource.getIsWifiOnly()

    override suspend fun refreshDownloadSettings(): Result<DefaultErrorEntity, Unit> {
        when (val downloadQuality = requestDownloadQuality()) {
            is Result.Error -> {
                return Result.Error(downloadQuality.error)
            }
            is Result.Success -> {
                when (val isWifiOnly = requestWifiOnly()) {
                    is Result.Success -> {
                        // State changes only when both reads succeed, and a remote quality error
                        // returns early, which leaves the previous settings in place.
                        downloadSettingsState.value = DownloadSettings(downloadQuality.value, isWifiOnly.value)
                    }
                    // A failure to read the Wi-Fi setting is not reported to the caller
                    is Result.Error -> Unit
                }
            }
        }
        return Result.Success(Unit)
    }

    /**
     * Update download quality
     *
     * @param: newDownloadSettings (DownloadQualityEntity) new value for update Download Quality
     */
    override suspend fun updateDownloadQuality(newDownloadSettings: DownloadQualityEntity): Result<DefaultErrorEntity, Unit> {
        when (val result = remoteDataSource.updateDownloadQuality(toRemote(newDownloadSettings))) {
            is Result.Error -> {
                return Result.Error(result.error)
            }
            is Result.Success -> Unit
        }
        // Reached only after the remote write succeeded, so the local copy never holds a value the
        // remote source rejected.
        localDataSource.updateDownloadQuality(toRemote(newDownloadSettings))
        refreshDownloadSettings()
        return Result.Success(Unit)
    }

    /**
     * Update download is wifi only
     *
     * @param: newDownloadSettings (Boolean) new value for update is download wifi only
     */
    override suspend fun updateIsWifiOnly(newDownloadSettings: Boolean): Result<DefaultErrorEntity, Unit> {
        // The Wi-Fi flag is written only to the local source, and the remote source is not
        // involved.
        when (val result = localDataSource.updateIsWifiOnly(newDownloadSettings)) {
            is Result.Error -> {
                return Result.Error(result.error)
            }
            is Result.Success -> Unit
        }
        refreshDownloadSettings()
        return Result.Success(Unit)
    }
}
