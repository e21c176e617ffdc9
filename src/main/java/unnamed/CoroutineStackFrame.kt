/*
 * Interface for a frame linking to its calling frame, or null.
 */
package unnamed

internal interface CoroutineStackFrame {
    public val callerFrame: CoroutineStackFrame?
}
