/*
 * Semaphore built on SemaphoreBase from total and already-acquired permits, also typed as
 * ReleasableResource.
 */
package unnamed

internal class SemaphoreState(permits: Int, acquiredPermits: Int) : SemaphoreBase(permits, acquiredPermits), ReleasableResource
