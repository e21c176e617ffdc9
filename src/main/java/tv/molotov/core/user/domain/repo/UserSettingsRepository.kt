/*
 * Contract for video quality settings: a stream that may emit null, plus a load and a save whose
 * results hold no settings, only Unit or a DefaultErrorEntity, so the settings are read through
 * the stream.
 */
package tv.molotov.core.user.domain.repo

import kotlinx.coroutines.flow.Flow
import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import tv.molotov.core.user.domain.model.settings.UserVideoQualitySettings
import unnamed.UserVideoQualityPreferences

interface UserSettingsRepository {
    fun getUserVideoQualityFlow(): Flow<UserVideoQualitySettings?>

    suspend fun getUserVideoQuality(): Result<DefaultErrorEntity, Unit>

    suspend fun setUserVideoQuality(userVideoQualityPreferencesEntity: UserVideoQualityPreferences?): Result<DefaultErrorEntity, Unit>
}
