/*
 * Exposes CoroutineSuspendState's COROUTINE_SUSPENDED marker as a JVM-static companion property.
 */
package unnamed

private open class CoroutineIntrinsics2 : CoroutineIntrinsicsBase() {
    companion object {
        @JvmStatic
        val COROUTINE_SUSPENDED: Any get() = CoroutineSuspendState.COROUTINE_SUSPENDED
    }
}
