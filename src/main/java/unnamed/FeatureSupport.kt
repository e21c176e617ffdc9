/*
 * Returns the same FeatureSupportedEntity instance unchanged, with no conversion.
 */
package unnamed

import tv.molotov.network.phoenix.util.feature.domain.model.FeatureSupportedEntity

fun FeatureSupportedEntity.toFeatureSupportedEntity(): FeatureSupportedEntity = this
