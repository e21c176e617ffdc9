/*
 * Wraps a cancellation handler so it runs at most once, no matter how often or from which threads
 * invoke is called.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal class InvokeOnceHandler(
    private val handler: (cause: Throwable?) -> Unit
) : JobNodeBase() {
    override val onCancelling = true
    @Volatile private var `_invoked$volatile` = 0

    override fun invoke(cause: Throwable?) {
        // The atomic switch from 0 to 1 lets exactly one caller through, even under races, and
        // every later call does nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1))
            handler(cause)
    }

    companion object {
        /**
         * The field name string must match the volatile field exactly, or creating the updater
         * fails when the class initializes.
         */
        private val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked\$volatile")
    }
}
