/*
 * Holds a backend action together with its tracking type as one value.
 */
package unnamed

import tv.molotov.android.tracking.TrackingType
import tv.molotov.core.shared.domain.model.items.BackendActionEntity

data class TrackingEvent(
    val trackingAction: BackendActionEntity,
    val trackingType: TrackingType
)
