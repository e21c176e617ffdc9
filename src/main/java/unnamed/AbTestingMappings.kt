/*
 * Turns an A/B testing network model into feature config and flag maps; a null field leaves its
 * key absent instead of storing a default.
 */
package unnamed

import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.user.api.model.AbTestingNetworkModel

fun AbTestingNetworkModel.toFeatureConfigs(): Map<FeatureConfigEntity, String> {
    return mutableMapOf<FeatureConfigEntity, String>().apply {
        optionsEurope?.let { put(FeatureConfigEntity.OPTIONS_EUROPE, it) }
    }
}

/**
 * Matching is case-insensitive: "TRUE" yields true, "no" yields false.
 */
fun AbTestingNetworkModel.toFeatureFlags(): Map<FeatureFlagEntity, Boolean> {
    return mutableMapOf<FeatureFlagEntity, Boolean>().apply {
        exploreTab?.let { put(FeatureFlagEntity.EXPLORE_TAB, it.lowercase() in ENABLED_VALUES) }
    }
}

private val ENABLED_VALUES = arrayListOf("yes", "enabled", "true")
