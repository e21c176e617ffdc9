/*
 * Runs numbered timeouts and calls the guest service when one expires. Each scheduled timeout
 * becomes a DelayedJob that is stored by id and handed to the dispatcher. When the dispatcher runs
 * it, the job launches a coroutine that waits, reports the timeout and removes its own entry.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class CoroutineEventLoop(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val guestService: GuestServiceTimeoutListener,
) {
    private val jobs = LinkedHashMap<Int, DelayedJob>()

    fun scheduleTimeout(timeoutId: Int, delay: Int) {
        val delayedJob = DelayedJob(timeoutId, delay)
        // put returns any job already held for this id, and that job is cancelled so only the
        // newest timeout for an id fires.
        jobs.put(timeoutId, delayedJob)?.cancel()
        dispatcher.dispatch(scope.coroutineContext, delayedJob)
    }

    fun cancelTimeout(timeoutId: Int) {
        jobs.remove(timeoutId)?.cancel()
    }

    private inner class DelayedJob(
        private val timeoutId: Int,
        private val delay: Int,
    ) : Runnable {
        private var cancelled = false
        private var job: Job? = null

        override fun run() {
            // The flag covers a cancel that arrives before the dispatcher runs the job, when no
            // coroutine exists yet to cancel.
            if (cancelled) {
                return
            }

            job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                delay(delay.toLong())
                scope.ensureActive()

                guestService.onTimeout(timeoutId)

                jobs.remove(timeoutId)
            }
        }

        fun cancel() {
            cancelled = true
            job?.cancel(CancellationCause.create())
        }
    }
}
