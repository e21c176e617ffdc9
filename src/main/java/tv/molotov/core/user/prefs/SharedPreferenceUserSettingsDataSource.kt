/*
 * Reads and writes three video quality preferences in SharedPreferences and maps them to and from
 * UserVideoQualityPreferences. Reads fall back to a bitrate of 0 and to false for both flags when
 * a key was never stored. Writes put every value into one editor and commit it synchronously, so
 * the commit's boolean outcome becomes the returned Result.
 */
package tv.molotov.core.user.prefs

import android.content.SharedPreferences
import tv.molotov.core.request.error.DefaultErrorEntity
import tv.molotov.core.user.data.datasource.UserSettingsDataSource
import unnamed.Result
import unnamed.UserVideoQualityPreferences

/**
 * Save user settings into shared preferences
 */
class SharedPreferenceUserSettingsDataSource(
    private val sharedPreferences: SharedPreferences
) : UserSettingsDataSource {

    override suspend fun getVideoQualitySettings(): UserVideoQualityPreferences {
        val maxBitrate = sharedPreferences
            .getInt("max_bitrate", 0)
        val applyLimitToWifi = sharedPreferences
            .getBoolean("apply_limit_to_wifi", false)
        val streamOverWifi = sharedPreferences
            .getBoolean("stream_over_wifi", false)

        return UserVideoQualityPreferences(maxBitrate, applyLimitToWifi, streamOverWifi)
    }

    override suspend fun setVideoQualitySettings(userVideoQualityPreferencesDataModel: UserVideoQualityPreferences): Result<DefaultErrorEntity, Unit> {
        // All puts go into this one editor, so the values are written together by the single
        // commit below.
        val editor = sharedPreferences.edit()
        // A zero bitrate is not written, the stored value is kept
        if (userVideoQualityPreferencesDataModel.maxBitrate != 0) {
            editor.putInt("max_bitrate",
                userVideoQualityPreferencesDataModel.maxBitrate)
        }

        editor.putBoolean("apply_limit_to_wifi",
            userVideoQualityPreferencesDataModel.applyLimitToWifi)
        editor.putBoolean("stream_over_wifi",
            userVideoQualityPreferencesDataModel.streamOverWifi)

        // commit() writes synchronously and returns false when the write to storage fails, which
        // gives the caller a result to act on.
        val isSuccessful = editor.commit()

        return if (isSuccessful) {
            Result.Success(Unit)
        } else {
            // The message is fixed; the caller gets no detail about why the write failed.
            Result.Error(DefaultErrorEntity.ErrorWithMessage("Error while writing in shared preferences"))
        }
    }

    companion object
}
