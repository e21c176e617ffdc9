/*
 * Reads feature configs and flags; a missing config comes back as null, but isEnabled always
 * answers with a Boolean.
 */
package tv.molotov.core.feature.data.datasource

import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

interface FeatureDataSource {
    suspend fun get(config: FeatureConfigEntity): String?
    suspend fun isEnabled(flag: FeatureFlagEntity): Boolean
}
