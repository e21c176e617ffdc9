/*
 * Represents a state with no source that reports only whether it is active or new.
 */
package unnamed

internal class EmptyState(private val active: Boolean) : ActiveSource {
    override val activeSource: Source?
        get() = null

    override val isActive: Boolean
        get() = active

    override fun toString(): String {
        return "Empty{${if (isActive) "Active" else "New"}}"
    }
}
