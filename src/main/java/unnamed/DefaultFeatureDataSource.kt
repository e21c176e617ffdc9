/*
 * Answers every feature flag and config lookup with the default value carried by the entity
 * itself, without consulting any other source.
 */
package unnamed

import tv.molotov.core.feature.data.datasource.FeatureDataSource
import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

class DefaultFeatureDataSource : FeatureDataSource {
    override suspend fun isEnabled(flag: FeatureFlagEntity): Boolean = flag.defaultValue
    override suspend fun get(config: FeatureConfigEntity): String = config.defaultValue
}
