/*
 * Enum whose toString returns its label instead of the constant name.
 */
package unnamed

enum class Direction(private val label: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String {
        return label
    }
}
