/*
 * Contract for reading a feature configuration value as text and checking whether a flag is
 * enabled.
 */
package tv.molotov.core.feature.domain.repository

import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

interface FeatureRepository {
    suspend fun get(config: FeatureConfigEntity): String
    suspend fun isEnabled(flag: FeatureFlagEntity): Boolean
}
