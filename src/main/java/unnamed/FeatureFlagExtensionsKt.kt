/*
 * Identity extension that returns the receiver FeatureFlagEntity itself, inlined at call sites.
 */
package unnamed

import tv.molotov.core.feature.domain.model.FeatureFlagEntity

@Suppress("NOTHING_TO_INLINE")
internal inline fun FeatureFlagEntity.toSelf(): FeatureFlagEntity = this
