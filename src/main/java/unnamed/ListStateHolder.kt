/*
 * State wrapper around a list that always reports itself as inactive.
 */
package unnamed

internal class ListStateHolder(override val list: StateList) : ListBackedState {
    override val isActive: Boolean
        get() = false

    override fun toString(): String = super.toString()
}
