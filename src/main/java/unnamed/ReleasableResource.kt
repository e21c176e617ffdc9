package unnamed

/**
 * Interface representing a shared resource.
 */
interface ReleasableResource {
    val size: Int

    val isAvailable: Boolean

    /**
     * Suspends, so it can only be called from a coroutine.
     */
    suspend fun acquire()

    fun release()
}
