package tv.molotov.android.tracking

import tv.molotov.android.mobile.template.RequestReason
import tv.molotov.model.tracking.ApiPageHolder

/**
 * An interface used to differentiate views which need some tracking operation, those ones must
 * implement of the methode to report data.
 */
interface TrackingAware {
    /**
     * Handle incoming data to report, taking the [RequestReason] into account.
     *
     * @param response the API page used to extract data to report
     * @param requestReason the reason of the request the page comes from
     */
    fun handleTracking(response: ApiPageHolder, requestReason: RequestReason)
}
