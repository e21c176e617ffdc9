/*
 * Stores feature configs as strings and feature flags as booleans in one SharedPreferences, keyed
 * by each entity's key. Reads return null when nothing is stored. Each write puts every entry of
 * its map into one editor and applies it once.
 */
package unnamed

import android.content.SharedPreferences
import tv.molotov.core.feature.data.datasource.LocalFeatureDataSource
import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

internal class SharedPreferencesFeatureDataSource(private val preferences: SharedPreferences) : LocalFeatureDataSource {

    override suspend fun get(config: FeatureConfigEntity): String? =
        preferences.getString(config.key, null)

    /**
     * Returns null, not flag.defaultValue, when the key was never written, so callers can tell an
     * absent flag from a false one.
     */
    override suspend fun isEnabled(flag: FeatureFlagEntity): Boolean? =
        if (preferences.contains(flag.key)) {
            preferences.getBoolean(flag.key, flag.defaultValue)
        } else {
            null
        }

    override suspend fun setConfigs(configs: Map<FeatureConfigEntity, String>) {
        val editor = preferences.edit()
        for (config in configs) {
            editor.putString(config.key.key, config.value)
        }
        editor.apply()
    }

    override suspend fun setFlags(flags: Map<FeatureFlagEntity, Boolean>) {
        val editor = preferences.edit()
        for (flag in flags) {
            editor.putBoolean(flag.key.key, flag.value)
        }
        editor.apply()
    }
}
