/*
 * A contract for items that expose an id, a label, and enabled and visible flags.
 */
package unnamed

interface Identifiable<T : ClosableResource> {
    fun isEnabled(): Boolean
    fun getLabel(): String
    fun isVisible(): Boolean
    fun getId(): String
}
