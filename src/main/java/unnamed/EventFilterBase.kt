package unnamed

import tv.molotov.android.cyrillx.tracker.TrackingEvent

/**
 * A tracker registered with Tracker.addTracker: it gets every tracked event and handles those it
 * accepts. Subclasses override either accepts/handle, accepts/process or matches/onEvent; each
 * pair falls back on the next one.
 */
abstract class EventFilterBase {

    fun dispatch(event: TrackingEvent) {
        if (accepts(event)) {
            handle(event)
        }
    }

    protected open fun accepts(event: TrackingEvent?): Boolean = matches(event)

    protected open fun handle(event: TrackingEvent) = process(event)

    protected open fun process(event: TrackingEvent) = onEvent(event)

    open fun matches(event: TrackingEvent?): Boolean = false

    open fun onEvent(event: TrackingEvent) {}
}
