/*
 * Domain contract for download settings: observers collect downloadSettingsFlow, while refresh and
 * the two update calls are suspending operations that each return either a DefaultErrorEntity or
 * Unit.
 */
package tv.molotov.android.download.settings.core.domain.repository

import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.core.request.error.DefaultErrorEntity
import kotlinx.coroutines.flow.Flow
import unnamed.DownloadSettings
import unnamed.Result as Either

interface DownloadSettingsRepository {
    val downloadSettingsFlow: Flow<DownloadSettings>
    suspend fun refreshDownloadSettings(): Either<DefaultErrorEntity, Unit>
    suspend fun updateDownloadQuality(model: DownloadQualityEntity): Either<DefaultErrorEntity, Unit>
    suspend fun updateIsWifiOnly(model: Boolean): Either<DefaultErrorEntity, Unit>
}
