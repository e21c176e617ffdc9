/*
 * Sends a View-category tracking event named by the page's trackingId, adding the A/B testing
 * attributes before the page metadata, and logs the result. Any Exception is logged and not
 * rethrown.
 */
package unnamed

import unnamed.Logger
import tv.molotov.android.cyrillx.tracker.TrackingEvent
import tv.molotov.model.tracking.TrackPage

fun TrackPage.trackPage() {
    try {
        Tracker.track(
            TrackingEvent
                .Builder()
                .setCategory("View")
                .setName(trackingId)
                .putCustomAttributes(AbTestingConfig.abTestingMap)
                .putCustomAttributes(metadata)
                .build()
        )

        Logger.debug("track() - ${printDebug()}")
    } catch (e: Exception) {
        Logger.error("Error while tracking - ${printDebug()}")
    }
}
