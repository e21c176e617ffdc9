/*
 * Combines ax1 with x38<T> and also exposes a channel typed x38<T>.
 */
package unnamed

interface ListWithReadOnlyView<T> : ax1, x38<T> {

    val channel: x38<T>

}
