/*
 * Reads and writes player settings through Context preference helpers, plus one network call that
 * saves a chosen track. The hint and warning flags default to true and are only ever cleared to
 * false here. The "shown" flags are read under string-resource keys and default to false. Every
 * write goes through safe calls, so if editPreferences returns null the change is silently
 * skipped.
 */
package unnamed

import android.content.Context
import tv.molotov.model.player.TrackFilter
import tv.molotov.network.api.ApiCalls

object PlayerPreferences {

    fun clearAddPeopleHint(context: Context) {
        context.editPreferences()?.putBoolean("add_people_hint", false)?.apply()
    }

    fun clearCastNotAvailableWarning(context: Context) {
        context.editPreferences()?.putBoolean("cast_not_available_warning", false)?.apply()
    }

    fun clearDiscoverMode(context: Context) {
        context.editPreferences()?.putBoolean("discover_mode", false)?.apply()
    }

    fun getCastAppId(context: Context, defaultAppId: String): String? {
        return context.getStringPreference("cast_app_id", defaultAppId)
    }

    // No limit when on Wi-Fi and the limit is not applied to Wi-Fi
    fun getEffectiveMaxBitrate(context: Context): Int {
        // For example, on a Wi-Fi-only connection with apply_limit_to_wifi false this returns
        // Int.MIN_VALUE; set that flag to true and it returns the stored max_bitrate.
        return if (NetworkConnection.isWifiOnlyConnection(context) && !isWifiLimitApplied(context)) Int.MIN_VALUE else getMaxBitrate(context)
    }

    fun getMaxBitrate(context: Context): Int {
        // Unlike time_offline, no default is passed, so an unset value depends on
        // getIntPreference's own default.
        return context.getIntPreference("max_bitrate")
    }

    fun getTimeOffline(context: Context): Int {
        return context.getIntPreference("time_offline", 0)
    }

    fun isAddPeopleHintEnabled(context: Context): Boolean {
        return context.getBooleanPreference("add_people_hint", true)
    }

    fun isCastHintShown(context: Context): Boolean {
        // The key is a string resource, so changing that resource changes which stored value is
        // read.
        return context.getBooleanPreference(context.getString(R.string.pref_cast_hint_shown), false)
    }

    /** Whether the player shows the playing video's size, bitrate and frame rate (off by default). */
    fun isVideoQualityEnabled(context: Context): Boolean {
        return context.getBooleanPreference("video_quality_enabled", false)
    }

    fun isCastNotAvailableWarningEnabled(context: Context): Boolean {
        return context.getBooleanPreference("cast_not_available_warning", true)
    }

    fun isCastWarningShown(context: Context): Boolean {
        return context.getBooleanPreference(context.getString(R.string.pref_cast_warning_shown), false)
    }

    fun isDiscoverHintShown(context: Context): Boolean {
        return context.getBooleanPreference(context.getString(R.string.pref_discover_hint_shown), false)
    }

    fun isWifiLimitApplied(context: Context): Boolean {
        return context.getBooleanPreference("apply_limit_to_wifi", false)
    }

    fun isStreamOverWifi(context: Context): Boolean {
        return context.getBooleanPreference("stream_over_wifi", false)
    }

    fun resetTrackPreferences(context: Context) {
        // Clears the track keys in one edit, including force_drm_security_level, which nothing
        // else in this object reads or writes.
        context.editPreferences()?.remove("max_bitrate")?.remove("stream_over_wifi")?.remove("force_drm_security_level")?.apply()
    }

    fun saveChosenTrack(context: Context, tag: String, channelId: String?, filter: TrackFilter) {
        try {
            // A null channelId throws at !!, the catch logs it, and no request is sent.
            ApiCalls.switchTrack2(channelId!!, filter).let { voidCall ->
                voidCall.enqueue(ApiCallback(context, tag))
            }
        } catch (e: Exception) {
            // Only errors raised while building or enqueueing the call reach this log; the
            // request's own result goes to ApiCallback.
            Logger.error(e, "Error while saving chosen track")
        }
    }

    fun setApplyLimitToWifi(context: Context, applyToWifi: Boolean) {
        context.editPreferences()?.putBoolean("apply_limit_to_wifi", applyToWifi)?.apply()
    }

    fun setCastAppId(context: Context, castAppId: String) {
        context.editPreferences()?.putString("cast_app_id", castAppId)?.apply()
    }

    fun setMaxBitrate(context: Context, maxBitrate: Int) {
        context.editPreferences()?.putInt("max_bitrate", maxBitrate)?.apply()
    }

    fun setTimeOffline(context: Context, seconds: Int) {
        context.editPreferences()?.putInt("time_offline", seconds)?.apply()
    }

    fun setStreamOverWifi(context: Context, wifiOnly: Boolean) {
        // The value is stored as given under stream_over_wifi, which isStreamOverWifi reads back
        // with a default of false.
        context.editPreferences()?.putBoolean("stream_over_wifi", wifiOnly)?.apply()
    }

    fun isDownloadHintShown(context: Context): Boolean {
        return context.getBooleanPreference(context.getString(R.string.pref_download_hint_shown), false)
    }
}
