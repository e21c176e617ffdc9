/*
 * Reports the thread given at construction as the dispatcher's owner thread.
 */
package unnamed

class ThreadDispatcher(private val thread: Thread) : ThreadDispatcherBase() {
    override fun ownerThread(): Thread {
        return thread
    }

}
