package unnamed

import kotlinx.coroutines.flow.Flow
import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.android.download.settings.core.domain.repository.DownloadSettingsRepository
import tv.molotov.android.download.settings.core.domain.usecase.DownloadSettingsFlow
import tv.molotov.android.download.settings.core.domain.usecase.RefreshDownloadSettingsUseCase
import tv.molotov.android.download.settings.core.domain.usecase.UpdateIsWifiOnlyUseCase
import tv.molotov.android.download.settings.core.domain.usecase.UpdateQualityUseCase
import tv.molotov.core.request.error.DefaultErrorEntity

/** The download settings as the repository holds them. */
fun createDownloadSettingsFlow(downloadSettingsRepository: DownloadSettingsRepository): DownloadSettingsFlow =
    object : DownloadSettingsFlow, Flow<DownloadSettings> by downloadSettingsRepository.downloadSettingsFlow {}

fun createRefreshDownloadSettingsUseCase(downloadSettingsRepository: DownloadSettingsRepository): RefreshDownloadSettingsUseCase =
    object : RefreshDownloadSettingsUseCase {
        override suspend fun invoke(): Result<DefaultErrorEntity, Unit> = downloadSettingsRepository.refreshDownloadSettings()
    }

fun createUpdateQualityUseCase(downloadSettingsRepository: DownloadSettingsRepository): UpdateQualityUseCase =
    object : UpdateQualityUseCase {
        override suspend fun invoke(model: DownloadQualityEntity): Result<DefaultErrorEntity, Unit> =
            downloadSettingsRepository.updateDownloadQuality(model)
    }

fun createUpdateIsWifiOnlyUseCase(downloadSettingsRepository: DownloadSettingsRepository): UpdateIsWifiOnlyUseCase =
    object : UpdateIsWifiOnlyUseCase {
        override suspend fun invoke(model: Boolean): Result<DefaultErrorEntity, Unit> =
            downloadSettingsRepository.updateIsWifiOnly(model)
    }

/** The remote and the local data sources hold the quality as the same entity. */
fun toLocal(quality: DownloadQualityEntity): DownloadQualityEntity = quality

fun toRemote(quality: DownloadQualityEntity): DownloadQualityEntity = quality
