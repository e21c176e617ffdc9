/*
 * Domain-side contract exposing the feature-flag list; it is internal, so only this module can see
 * it.
 */
package tv.molotov.network.phoenix.util.feature.domain.repository

import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

internal interface FeatureSupportedRepository {
    val featureSupportedList: List<FeatureSupportedEntity>
}
