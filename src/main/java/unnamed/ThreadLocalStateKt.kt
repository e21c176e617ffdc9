/*
 * Extension that pairs a ThreadLocal with an initial value in a ThreadLocalStateImpl.
 */
package unnamed

public fun <T : Any?> ThreadLocal<T>.createThreadLocalState(value: T): ThreadLocalState<T> = ThreadLocalStateImpl(value, this)
