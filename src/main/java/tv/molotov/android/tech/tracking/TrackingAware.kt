/*
 * Hands a page response and the RequestReason that caused the request to the implementer's
 * tracking logic.
 */
package tv.molotov.android.tech.tracking

import tv.molotov.android.ui.template.RequestReason
import tv.molotov.model.tracking.ApiPageHolder

interface TrackingAware {
    fun handleTracking(response: ApiPageHolder, reason: RequestReason)
}
