/*
 * Accepts only tracking events named "cast_connected", as decided by matches.
 */
package unnamed

import tv.molotov.android.cyrillx.tracker.TrackingEvent
import android.content.Context

class CastConnectedTracker(
    private val context: Context,
) : EventFilterBase() {

    override fun onEvent(event: TrackingEvent) {
    }

    override fun matches(event: TrackingEvent?): Boolean {
        // A null event gives a null name, which never equals the string, so matches returns false.
        return event?.name == "cast_connected"
    }

    companion object {
        private val TAG = CastConnectedTracker::class.java.simpleName
    }
}
