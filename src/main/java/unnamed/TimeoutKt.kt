/*
 * Registers the clause of a SelectTimeout built from timeMillis on this builder, with block as its
 * handler.
 */
package unnamed

internal fun <R> SelectionBuilder<in R>.runWithTimeout(timeMillis: Long, block: suspend () -> R) {
    register(SelectTimeout(timeMillis).clause, block)
}
