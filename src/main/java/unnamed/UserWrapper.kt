package unnamed

import tv.molotov.core.feature.domain.model.FeatureConfigEntity
import tv.molotov.core.feature.domain.model.FeatureFlagEntity

/**
 * The user as the API gives it: the account, its rights and the A/B testing's flags and configs.
 */
data class UserWrapper(
    val user: UserEntity,
    val rights: UserRights?,
    val configs: Map<FeatureConfigEntity, String>,
    val flags: Map<FeatureFlagEntity, Boolean>,
)
