/*
 * Invokable contract that answers whether a given feature flag is enabled.
 */
package tv.molotov.network.phoenix.util.feature.domain.usecase

import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

interface IsFeatureSupportedUseCase {
    operator fun invoke(element: FeatureSupportedEntity): Boolean
}
