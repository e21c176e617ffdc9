/*
 * Wraps an already known value as a deferred value.
 */
package unnamed

fun <T> ofValue(value: T): DeferredValue<T> = ConstantDeferredValue(value)
