/*
 * Writable feature store whose isEnabled returns null for an unknown flag so callers can fall
 * back, with setters that take maps keyed by flag or config.
 */
package tv.molotov.core.feature.data.datasource

import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

interface LocalFeatureDataSource {

    suspend fun get(config: FeatureConfigEntity): String?
    suspend fun isEnabled(flag: FeatureFlagEntity): Boolean?

    suspend fun setFlags(flags: Map<FeatureFlagEntity, Boolean>)
    suspend fun setConfigs(configs: Map<FeatureConfigEntity, String>)
}
