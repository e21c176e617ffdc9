package unnamed

/**
 * Queues the events a screen receives and applies them in their order when flushed: by
 * processPendingEvents, or at each live refresh tick.
 */
abstract class BaseEventAdapter<T> {
    private val pendingEvents = ArrayList<T>()

    abstract fun applyEvent(event: T)

    fun queueEvent(event: T) {
        synchronized(pendingEvents) { pendingEvents.add(event) }
    }

    fun processPendingEvents() {
        val events = synchronized(pendingEvents) { pendingEvents.toList().also { pendingEvents.clear() } }
        events.forEach { applyEvent(it) }
    }

    open fun onLiveRefresh() = processPendingEvents()
}
