/*
 * Converts feature config and flag maps into lists of DbFeatureConfig and FeatureFlag items, one
 * per map entry.
 */
package unnamed

import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

fun Map<FeatureConfigEntity, String>.toFeatureConfigItems() =
        toList().map { DbFeatureConfig(it.first.key, it.second) }

fun Map<FeatureFlagEntity, Boolean>.toFeatureFlagItems() =
        toList().map { FeatureFlag(it.first.key, it.second) }
