/*
 * Represents a cancelled continuation as an exceptional completion, using a CancellationException
 * that names the continuation when no cause is given. It also holds a resumed flag that
 * tryMarkResumed moves from 0 to 1 atomically through a shared field updater, so only one caller
 * can ever succeed.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation

/** Exceptional completion of a continuation that was cancelled. */
class ContinuationCancellation(
    continuation: Continuation<*>,
    cause: Throwable?,
    handled: Boolean
) : CompletedExceptionally(
    cause = cause ?: CancellationException("Continuation $continuation was cancelled normally"),
    handled = handled
) {

    @Volatile
    private var `_resumed$volatile` = 0

    private val resumedUpdater
        get() = RESUMED_UPDATER

    // Succeeds only for the first caller
    fun tryMarkResumed() = resumedUpdater.compareAndSet(this, 0, 1)

    companion object {
        // The updater finds the field by its literal name, so renaming the volatile field makes
        // class initialization fail.
        private val RESUMED_UPDATER: AtomicIntegerFieldUpdater<ContinuationCancellation> =
            AtomicIntegerFieldUpdater.newUpdater(ContinuationCancellation::class.java, "_resumed\$volatile")
    }
}
