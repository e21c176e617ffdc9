/*
 * Callable abstraction answering whether a given feature flag is enabled.
 */
package tv.molotov.core.feature.domain.usecase

import tv.molotov.core.feature.domain.model.FeatureFlagEntity

interface IsFeatureFlagEnabledUseCase {
    suspend operator fun invoke(flag: FeatureFlagEntity): Boolean
}
