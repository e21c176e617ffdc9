/*
 * An AutoCloseable whose close does nothing unless an implementer overrides it.
 */
package unnamed

interface ClosableResource : AutoCloseable {
    override fun close() {}
}
