/*
 * Callable abstraction that resolves a feature configuration to its string value.
 */
package tv.molotov.core.feature.domain.usecase

import tv.molotov.core.feature.domain.model.FeatureConfigEntity

interface GetFeatureConfigUseCase {
    suspend operator fun invoke(config: FeatureConfigEntity): String
}
