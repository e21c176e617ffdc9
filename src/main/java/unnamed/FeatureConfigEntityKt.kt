/*
 * Returns the receiver entity itself, unchanged, as an extension call.
 */
package unnamed

import tv.molotov.core.feature.domain.model.FeatureConfigEntity

fun FeatureConfigEntity.identity() = this
