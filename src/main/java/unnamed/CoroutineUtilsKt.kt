/*
 * Rejects a parallelism below 1 with IllegalArgumentException, and wraps a dispatcher in
 * NamedDispatcher only when the name is non-null.
 */
package unnamed

internal fun requirePositiveParallelism(parallelism: Int) {
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}

internal fun EventLoopDispatcher.withOptionalName(name: String?): EventLoopDispatcher =
    if (name != null) NamedDispatcher(this, name) else this
