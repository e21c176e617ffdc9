/*
 * Constructor-style factory whose returned object forwards each flag check straight to
 * repository.isEnabled, adding no caching or default value.
 */
package tv.molotov.core.feature.domain.usecase

import tv.molotov.core.feature.domain.model.FeatureFlagEntity
import tv.molotov.core.feature.domain.repository.FeatureRepository

fun IsFeatureFlagEnabledUseCase(repository: FeatureRepository) =
    object : IsFeatureFlagEnabledUseCase {
        override suspend operator fun invoke(flag: FeatureFlagEntity): Boolean {
            return repository.isEnabled(flag)
        }
    }
