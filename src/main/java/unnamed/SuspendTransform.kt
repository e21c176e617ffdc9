/*
 * Declares a sealed base for suspending conversions of a T value into an R result.
 */
package unnamed

sealed class SuspendTransform<T, R> {
    abstract suspend fun transform(value: T): R
}
