/*
 * Sends one TrackingEvent; because track suspends, callers must run it inside a coroutine.
 */
package tv.molotov.android.tracking

import unnamed.TrackingEvent

interface TrackingManager {
    suspend fun track(trackingEvent: TrackingEvent)
}
