/*
 * Contract for a data-layer source that supplies the list of feature flags.
 */
package tv.molotov.network.phoenix.util.feature.data.datasource

import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

interface FeatureSupportedDataSource {
    val featureSupportedList: List<FeatureSupportedEntity>
}
