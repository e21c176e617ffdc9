package unnamed

import android.content.SharedPreferences
import tv.molotov.android.download.settings.core.data.datasource.DownloadSettingsDataSource
import tv.molotov.android.download.settings.core.domain.model.DownloadQualityEntity
import tv.molotov.core.request.error.DefaultErrorEntity

/**
 * The download settings kept on the device (the keys `DownloadPrefs` uses): the quality, high when
 * none is stored, and whether downloads wait for Wi-Fi, true when none is stored.
 */
class LocalDownloadSettingsDataSource(private val sharedPreferences: SharedPreferences) : DownloadSettingsDataSource {

    override suspend fun getDownloadQuality(): Result<DefaultErrorEntity, DownloadQualityEntity> =
        Result.Success(
            if (sharedPreferences.getString(KEY_QUALITY, QUALITY_HIGH) == QUALITY_HIGH) DownloadQualityEntity.HIGH
            else DownloadQualityEntity.LOW
        )

    override suspend fun getIsWifiOnly(): Result<DefaultErrorEntity, Boolean> =
        Result.Success(sharedPreferences.getBoolean(KEY_WIFI_ONLY, true))

    override suspend fun updateDownloadQuality(model: DownloadQualityEntity): Result<DefaultErrorEntity, Unit> {
        val code = if (model == DownloadQualityEntity.HIGH) QUALITY_HIGH else QUALITY_MEDIUM
        sharedPreferences.edit().putString(KEY_QUALITY, code).apply()
        return Result.Success(Unit)
    }

    override suspend fun updateIsWifiOnly(isWifiOnly: Boolean): Result<DefaultErrorEntity, Unit> {
        sharedPreferences.edit().putBoolean(KEY_WIFI_ONLY, isWifiOnly).apply()
        return Result.Success(Unit)
    }

    private companion object {
        const val KEY_QUALITY = "download_quality"
        const val KEY_WIFI_ONLY = "download_wifi_only"
        const val QUALITY_HIGH = "high"
        const val QUALITY_MEDIUM = "medium"
    }
}
