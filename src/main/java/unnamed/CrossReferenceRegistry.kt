/*
 * Keeps registered ServiceCleanupReference objects in a shared synchronized set and releases those
 * that appear on referenceQueue.
 */
package unnamed

import java.lang.ref.ReferenceQueue
import java.util.Collections

val references: MutableSet<ServiceCleanupReference> = Collections.synchronizedSet(mutableSetOf())
val referenceQueue: ReferenceQueue<ClosableResource> = ReferenceQueue()

fun cleanReferenceQueue() {
    while (true) {
        // Drains the queue until poll returns null; each polled entry must be a
        // ServiceCleanupReference or the cast throws.
        referenceQueue.poll()?.let { reference ->
            (reference as ServiceCleanupReference).release()
        } ?: break
    }
}

fun register(
    endpoint: Endpoint,
    serviceName: String,
    callHandler: CallHandler,
    service: ClosableResource
) {
    references.add(ServiceCleanupReference(endpoint, serviceName, callHandler, service))
}

fun removeByEndpoint(endpoint: Endpoint) {
    // Iterating a synchronized set needs the set's own lock, so removeAll runs inside it.
    synchronized(references) { references.removeAll { it.matches(endpoint) } }
}

private fun ServiceCleanupReference.matches(endpoint: Endpoint): Boolean =
    this.endpoint == endpoint
