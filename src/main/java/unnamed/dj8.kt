/*
 * Extends CompletableFlow with a readable current value of type T.
 */
package unnamed

interface dj8<T> : CompletableFlow<T> {
    val value: T
}
