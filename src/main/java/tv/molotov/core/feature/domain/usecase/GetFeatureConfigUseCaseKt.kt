/*
 * Factory named like the interface so it reads as a constructor; the returned object simply
 * delegates to repository.get.
 */
package tv.molotov.core.feature.domain.usecase

import tv.molotov.core.feature.domain.repository.FeatureRepository
import tv.molotov.core.feature.domain.model.FeatureConfigEntity

fun GetFeatureConfigUseCase(repository: FeatureRepository) =
    object : GetFeatureConfigUseCase {
        override suspend operator fun invoke(config: FeatureConfigEntity): String {
            return repository.get(config)
        }
    }
