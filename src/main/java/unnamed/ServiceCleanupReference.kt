/*
 * A phantom reference to a closable service, registered with the shared reference queue. Release
 * removes it from the registry and, when the handler's registry is not empty, unregisters the
 * service name from the endpoint.
 */
package unnamed

import java.lang.ref.PhantomReference

internal class ServiceCleanupReference(
    val endpoint: Endpoint,
    private val serviceName: String,
    private val callHandler: CallHandler,
    service: ClosableResource
) : PhantomReference<ClosableResource>(service, CrossReferenceRegistry.referenceQueue) {

    fun release() {
        CrossReferenceRegistry.references.remove(this)
        if (!callHandler.getRegistry().isEmpty()) {
            endpoint.serviceRegistry.unregister(serviceName)
        }
    }
}
