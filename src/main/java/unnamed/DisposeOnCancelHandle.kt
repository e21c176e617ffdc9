/*
 * Job node that disposes its handle when cancelled and never reports completion as pending.
 */
package unnamed

internal class DisposeOnCancelHandle(
    private val handle: ds2
) : JobNodeBase() {
    override fun onCancelled(cause: Throwable?) {
        handle.dispose()
    }

    override fun isCompletionPending(): Boolean = false
}
