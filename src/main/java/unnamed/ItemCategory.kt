/*
 * Pairs an optional category id with an optional label.
 */
package unnamed

internal data class ItemCategory(
        val id: String?,
        val label: String?
)
