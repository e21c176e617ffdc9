/*
 * Invokable contract that returns a list of feature flags.
 */
package tv.molotov.network.phoenix.util.feature.domain.usecase

import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

interface GetFeatureSupportedListUseCase {
    operator fun invoke(): List<FeatureSupportedEntity>
}
