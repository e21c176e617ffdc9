/*
 * Suspending reads and writes of two download settings, quality and the Wi-Fi-only flag; each call
 * returns either a DefaultErrorEntity or its result, which is Unit for writes.
 */
package tv.molotov.android.download.settings.core.data.datasource

import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result as Either

interface DownloadSettingsDataSource {
    suspend fun getDownloadQuality(): Either<DefaultErrorEntity, DownloadQualityEntity>
    suspend fun getIsWifiOnly(): Either<DefaultErrorEntity, Boolean>
    suspend fun updateDownloadQuality(model: DownloadQualityEntity): Either<DefaultErrorEntity, Unit>
    suspend fun updateIsWifiOnly(isWifiOnly: Boolean): Either<DefaultErrorEntity, Unit>
}
