/*
 * Reads the stored video-quality preferences, turns them into display settings and publishes them
 * on a shared flow; it also saves new preferences. Observers collect getUserVideoQualityFlow, then
 * call getUserVideoQuality to push the current stored value to them. The flow has no replay, so
 * only collectors already subscribed receive an emission. Saving does not emit, so observers see a
 * saved change only after the next getUserVideoQuality call.
 */
package tv.molotov.core.user.data.repo

import unnamed.Result
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.data.datasource.UserSettingsDataSource
import tv.molotov.core.user.domain.model.settings.UserVideoQualityEnumEntity
import unnamed.UserVideoQualityPreferences
import tv.molotov.core.user.domain.model.settings.UserVideoQualitySettings
import tv.molotov.core.user.domain.repo.UserSettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Implementation of [UserSettingsRepository].
 */
internal class UserSettingsRepositoryImpl(
    private val preferencesDataSource: UserSettingsDataSource
) : UserSettingsRepository {

    /**
     * With no subscribers, tryEmit drops the value yet reports success; with a slow subscriber,
     * the one extra slot holds a single pending value before tryEmit fails.
     */
    private val userVideoQualityFlow = MutableSharedFlow<UserVideoQualitySettings>(extraBufferCapacity = 1)

    override fun getUserVideoQualityFlow(): Flow<UserVideoQualitySettings?> = userVideoQualityFlow

    private fun mapPreferencesToSettings(userPreferencesVideoQuality: UserVideoQualityPreferences): UserVideoQualitySettings {
        val allValuesList = UserVideoQualityEnumEntity.values().toList()

        // The stored bitrate must match some entry, or the non-null assertion below throws. The cap
        // not applied on wifi means no limit there; streaming over wifi only means no mobile data.
        val isNoLimit = !userPreferencesVideoQuality.applyLimitToWifi
        var selectedQuality = allValuesList.firstOrNull { it.quality == userPreferencesVideoQuality.maxBitrate }
        // UNKNOWN always becomes UNLIMITED, and NONE survives only when the cap is off on wifi,
        // e.g. NONE with applyLimitToWifi true yields UNLIMITED.
        selectedQuality = when (selectedQuality) {
            UserVideoQualityEnumEntity.UNKNOWN -> UserVideoQualityEnumEntity.UNLIMITED
            UserVideoQualityEnumEntity.NONE -> {
                if (isNoLimit) UserVideoQualityEnumEntity.NONE else UserVideoQualityEnumEntity.UNLIMITED
            }
            else -> selectedQuality
        }

        return UserVideoQualitySettings(
            availablePreferences = allValuesList,
            isAllowedOn4g = !userPreferencesVideoQuality.streamOverWifi,
            isNoLimit = isNoLimit,
            quality = selectedQuality!!,
        )
    }

    override suspend fun getUserVideoQuality(): Result<DefaultErrorEntity, Unit> {
        val userPreferencesVideoQuality = preferencesDataSource.getVideoQualitySettings()
        // Success here means the emit fit the buffer, not that anyone received it.
        return if (userVideoQualityFlow.tryEmit(mapPreferencesToSettings(userPreferencesVideoQuality))) {
            Result.Success(Unit)
        } else {
            Result.Error(DefaultErrorEntity.ErrorWithMessage("Error occured while retrieving the video quality preference"))
        }
    }

    override suspend fun setUserVideoQuality(userVideoQualityPreferencesEntity: UserVideoQualityPreferences?): Result<DefaultErrorEntity, Unit> {
        // A null entity returns an error without touching the data source.
        userVideoQualityPreferencesEntity ?: return Result.Error(DefaultErrorEntity.ErrorWithMessage("No video quality preference to save"))
        // Any non-success from the data source becomes this generic error, dropping its own error.
        return if (preferencesDataSource.setVideoQualitySettings(userVideoQualityPreferencesEntity) is Result.Success) {
            Result.Success(Unit)
        } else {
            Result.Error(DefaultErrorEntity.ErrorWithMessage("Error occured while saving the video quality preference"))
        }
    }

}
