/*
 * Reads and writes video quality preferences. Only the write can fail, reporting a
 * DefaultErrorEntity instead of Unit.
 */
package tv.molotov.core.user.data.datasource

import tv.molotov.core.request.error.DefaultErrorEntity
import unnamed.Result
import unnamed.UserVideoQualityPreferences

interface UserSettingsDataSource {

    suspend fun getVideoQualitySettings(): UserVideoQualityPreferences

    suspend fun setVideoQualitySettings(
        userVideoQualityPreferencesDataModel: UserVideoQualityPreferences
    ): Result<DefaultErrorEntity, Unit>
}
