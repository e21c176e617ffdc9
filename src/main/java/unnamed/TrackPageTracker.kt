package unnamed

import unnamed.Logger as Logger2
import tv.molotov.android.cyrillx.tracker.TrackingEvent
import tv.molotov.model.tracking.TrackPage

fun TrackPage.trackPage() {
    // Any exception from tracking is logged and swallowed, so it never reaches the caller.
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

        Logger2.debug("track() - ${printDebug()}")
    } catch (e: Exception) {
        Logger2.error("Error while tracking - ${printDebug()}")
    }
}
